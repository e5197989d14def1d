/*
 * Wraps a RollPagerView that fills a FrameLayout and feeds it from an inner PagerAdapter reading
 * the shared items list. setData replaces that list and notifies the adapter, which then rebuilds
 * every page. Each page holds on to its own map for the click callback. onMeasure fixes the height
 * from the offered width and the ratio, so the carousel keeps its shape whatever the parent
 * allows.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.bean.Column;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The carousel at the top of a news list: up to {@code headerSize} articles, each its picture
 * (pic1) with its title, width / height = {@code ratio}, rolling by itself; a tap hands the
 * article to the {@link OnHeaderItemClickListener}.
 */
public class NewHeaderView extends FrameLayout {
    public RollPagerView rollPagerView;
    private final int headerSize;
    private final double ratio;
    private final OnHeaderItemClickListener listener;
    /**
     * Backing list the adapter reads by position; only setData changes it.
     */
    private final List<HashMap<String, String>> items = new ArrayList<>();
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identities is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured as final so a tap reports the map this page was built from.
            final HashMap<String, String> item = items.get(position);
            FrameLayout page = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            Glide.with(getContext()).load(item.get("pic1")).into(image);
            page.addView(image);
            TextView title = new TypefaceTextView(getContext());
            title.setText(item.get("title"));
            title.setTextColor(Color.WHITE);
            // Half-transparent black behind white text keeps the title readable over any picture.
            title.setBackgroundColor(0x80000000);
            title.setSingleLine(true);
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone, so notifyDataSetChanged makes the pager destroy and
            // rebuild all pages instead of keeping pages built from the old list.
            return POSITION_NONE;
        }
    };

    public NewHeaderView(Context context, int headerSize, int columnIndex, Double ratio, boolean hideAllCounts,
                         Column column, OnHeaderItemClickListener listener) {
        super(context);
        this.headerSize = headerSize;
        // ratio is unboxed here, so a null Double throws NullPointerException.
        this.ratio = ratio;
        this.listener = listener;
        rollPagerView = new RollPagerView(context);
        rollPagerView.setAdapter(adapter);
        addView(rollPagerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The header's articles; at most headerSize are shown. */
    public void setData(List<HashMap<String, String>> articles) {
        items.clear();
        // Copies at most headerSize leading articles: with headerSize 5, eight articles give the
        // first five and three articles give all three.
        items.addAll(articles.subList(0, Math.min(headerSize, articles.size())));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is forced to exactly width / ratio, truncated toward zero: a 1080px width with
        // ratio 2.0 gives 540px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY));
    }
}
