/*
 * A horizontally scrolling strip of tabs driven by a ViewPager. setViewPager registers the strip
 * as a page listener and builds one tab per adapter page. Each tab is a vertical LinearLayout with
 * an optional icon first and the title last. Page changes, tab clicks and setCurrentTab all end in
 * updateTabStyles, which recolours the titles and reloads the icons. onDraw paints the indicator
 * under or behind the current tab according to indicatorStyle, and onPageSelected scrolls so the
 * selected tab is centred.
 */
package com.galvovex.jinrongshibao.widget.tabSlideLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling strip of tabs bound to a ViewPager: one tab per page (the adapter's page titles,
 * with an optional icon each), the current one in the select colour and marked by an indicator
 * (style 0 a line under it, 1 a triangle, 2 a block behind it).
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The only child of the scroll view; each of its children is one tab.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trianglePath = new Path();
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private List<String> unselectIcons = new ArrayList<>();
    private List<String> selectIcons = new ArrayList<>();
    /**
     * Chooses icon tinting in updateTabStyles: "0" tints to the text colour, "2" desaturates, and
     * any other value clears the filter.
     */
    private String iconColor = "1";
    private int currentTab;
    private int indicatorStyle;
    private int indicatorColor;
    private float indicatorWidth;
    private float indicatorHeight;
    private float tabPadding;
    private int textSelectColor;
    private int textUnselectColor;

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the tabs to the full width when they are fewer than the screen
        // can hold. setWillNotDraw(false) makes sure onDraw, which paints the indicator, is
        // called.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabSlideLayout);
        indicatorStyle = a.getInt(R.styleable.TabSlideLayout_tsl_indicator_style, 0);
        indicatorColor = a.getColor(R.styleable.TabSlideLayout_tsl_indicator_color, Color.parseColor("#E02020"));
        textSelectColor = a.getColor(R.styleable.TabSlideLayout_tsl_textSelectColor, Color.parseColor("#E02020"));
        textUnselectColor = a.getColor(R.styleable.TabSlideLayout_tsl_textUnselectColor, Color.parseColor("#666666"));
        a.recycle();
        // The height is chosen from the XML style: style 2's block is 26 dp tall and the line is 2
        // dp. setIndicatorStyle does not recompute it.
        indicatorHeight = dp(indicatorStyle == 2 ? 26 : 2);
        tabPadding = dp(10);
    }

    public void setViewPager(ViewPager viewPager) {
        // Binds without icons and keeps the pager's current page.
        setViewPager(viewPager, viewPager.getCurrentItem(), null, null, "1");
    }

    /**
     * Binds the pager; {@code iconColor} "0" tints the icons in the text colours, "2" shows them
     * grey, anything else keeps their own colours.
     */
    public void setViewPager(ViewPager viewPager, int currentTab, List<String> unselectIcons, List<String> selectIcons, String iconColor) {
        // Unregisters from any previous pager so a rebind does not leave two listeners updating
        // this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.unselectIcons = unselectIcons == null ? new ArrayList<String>() : unselectIcons;
        this.selectIcons = selectIcons == null ? new ArrayList<String>() : selectIcons;
        this.iconColor = iconColor;
        viewPager.addOnPageChangeListener(this);
        // The tabs must exist before setCurrentTab styles them and before onDraw looks up the
        // current one.
        notifyDataSetChanged();
        setCurrentTab(currentTab);
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            // An icon is added only when both lists have an entry for this index; updateTabStyles
            // relies on this when it calls get(i) on either list.
            if (i < unselectIcons.size() && i < selectIcons.size()) {
                ImageView icon = new ImageView(getContext());
                tab.addView(icon, new LinearLayout.LayoutParams((int) dp(22), (int) dp(22)));
            }
            TextView title = new TypefaceTextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setSingleLine(true);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the pager, whose onPageSelected callback then updates
                    // currentTab and the styles.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Skips setCurrentItem when the pager is already on this page. When the pager does change,
        // it calls back onPageSelected, which sets currentTab again to the same value.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            int color = selected ? textSelectColor : textUnselectColor;
            // The title is always the last child, whether or not there is an icon.
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            // With the block indicator (style 2), the selected title is white so it stays readable
            // on the coloured block.
            title.setTextColor(indicatorStyle == 2 && selected ? Color.WHITE : color);
            if (tab.getChildCount() > 1) {
                ImageView icon = (ImageView) tab.getChildAt(0);
                // Reloads the icon through Glide on every restyle, choosing the selected or
                // unselected URL for this tab.
                Glide.with(getContext()).load(selected ? selectIcons.get(i) : unselectIcons.get(i)).into(icon);
                if ("0".equals(iconColor)) {
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else if ("2".equals(iconColor)) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    icon.setColorFilter(new ColorMatrixColorFilter(matrix));
                } else {
                    icon.clearColorFilter();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // currentTab may be past the last tab, for example before the tabs are built; nothing is
        // drawn then.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(indicatorColor);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // A width of 0 means "span the tab minus its side padding", which is the title's area.
        float width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth() - 2 * tabPadding;
        int height = getHeight();
        if (indicatorStyle == 1) {
            trianglePath.reset();
            // The triangle has a 10 dp base on the bottom edge and its tip 4 dp up, centred under
            // the tab.
            trianglePath.moveTo(center - dp(5), height);
            trianglePath.lineTo(center, height - dp(4));
            trianglePath.lineTo(center + dp(5), height);
            trianglePath.close();
            canvas.drawPath(trianglePath, indicatorPaint);
        } else if (indicatorStyle == 2) {
            // Centres the block vertically and insets it 4 dp from each side of the tab; the
            // corner radius of half the height gives pill-shaped ends.
            float top = (height - indicatorHeight) / 2f;
            indicatorRect.set(tab.getLeft() + dp(4), top, tab.getRight() - dp(4), top + indicatorHeight);
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
        } else {
            // The default line sits on the bottom edge of the strip, centred on the tab.
            canvas.drawRect(center - width / 2f, height - indicatorHeight, center + width / 2f, height, indicatorPaint);
        }
    }

    /**
     * Returns unrounded pixels; callers that cast to int truncate.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        // Restyles the titles because style 2 turns the selected title white.
        this.indicatorStyle = indicatorStyle;
        updateTabStyles();
    }

    /** Width of the line indicator in dp; 0 spans the tab's title. */
    public void setIndicatorWidth(float indicatorWidthDp) {
        // Takes dp and stores pixels; passing 0 restores the default width that follows the title.
        this.indicatorWidth = dp(indicatorWidthDp);
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeightDp) {
        this.indicatorHeight = dp(indicatorHeightDp);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /** Padding on each side of a tab's title, dp. */
    public void setTabPadding(int tabPaddingDp) {
        // Applied to existing tabs and, through the field, to tabs built later; the indicator
        // width also shrinks by this padding on each side.
        this.tabPadding = dp(tabPaddingDp);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Sets the field directly rather than calling setCurrentTab, so the pager is not told
        // again about a change it reported.
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred: with the tab at left 300, width 100, and a strip 400
            // wide, this scrolls to 300 − 150 = 150. HorizontalScrollView clamps the result at
            // either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
