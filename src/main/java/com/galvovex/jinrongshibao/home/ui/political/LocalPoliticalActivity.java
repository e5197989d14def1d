/*
 * Shows the child columns of one local political column as a grid of image and title cells.
 * readArguments takes the column id. initViews builds the adapter over the columns list and
 * chooses the placeholder image, and initData requests the child columns. A successful response is
 * appended to columns, the adapter is refreshed and the title is set. The success path uses the
 * adapter from initViews, so that adapter must exist when a reply arrives. Tapping a cell opens
 * LocalPoliticalDetailActivity with that column's id and name.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewInCircle;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPoliticalActivity extends BaseActivity {
    @Bind(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * The adapter's constructor reassigns this field to the list it is given, here the same list.
     * getCount, getView and the click handler all index into it.
     */
    public ArrayList<NewColumn> columns = new ArrayList<NewColumn>();
    private int localPoliticalId;
    /**
     * Set in initViews and used for every cell, both while an image loads and when a column has no
     * image URL.
     */
    private Drawable placeholderDrawable;
    /**
     * The application object must be a ThemeData. initViews may change its themeGray, and any code
     * reading the same object sees that change.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private LocalPoliticalAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.local_political_activity_title);
    }

    @Override
    protected void initData() {
        loadColumns();

    }

    private void loadColumns() {

        HttpClient2.getInstance().getColumns(String.valueOf(localPoliticalId), "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Empty or unparsable responses and empty column lists leave the grid unchanged;
                // only the indicator is hidden.
                if (!StringUtils.isEmpty(response)) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        // Appends to the existing list rather than replacing it.
                        columns.addAll(columnsResponse.columns);
                        adapter.notifyDataSetChanged();
                        setTitle(columnsResponse.column.columnName);
                    }
                }
                // The Timer task runs off the UI thread, so hiding the indicator is posted back
                // with runOnUiThread. The 500 ms delay keeps the indicator on screen that long
                // after the reply.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);

            }

            @Override
            public void onFinish() {//请求完成调用

            }

            @Override
            public void onFail(String fail) {//请求失败调用
                // Failure only logs and hides the indicator the same way; nothing is retried and
                // the grid stays empty.
                Logger.logInfo(TAG, TAG + "-getLocalPoliticalColumnsInfo-onFail:" + fail);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void readArguments(Bundle bundle) {

        // getInt yields 0 when the key is absent, and 0 is then sent as the column id.
        localPoliticalId = bundle.getInt("localPoliticalID");
    }

    @Override
    protected void initViews() {

        if (DeviceUtil.isTranslucentStatusSupported()) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent-status flag is added and then cleared, so its net state is unset,
            // while the next line sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Theme 0 with no color string is switched to 2, so Color.parseColor below is reached
            // only with a non-empty themeColor.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            // the resolved header color is not used further
            if (themeData.themeGray == 1) {
                getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                Color.parseColor(themeData.themeColor);
            } else {
                getResources().getColor(R.color.theme_color);
            }

            getStatusBarHeight();

        }

        adapter = new LocalPoliticalAdapter(columns);
        gvHomeLocalPolitical.setAdapter(adapter);

        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                // The grid position indexes columns directly, since the grid adds no header cells.
                bundle.putInt("localColumnId", columns.get(position).columnID);
                bundle.putString("localColumnName", columns.get(position).columnName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A placeholder file under AppPaths.rootDir is used when the theme names one and the file
        // exists. Otherwise the bundled holder_big_169 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(
                AppPaths.rootDir + "/bitmap_md169.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(
                    AppPaths.rootDir + "/bitmap_md169.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    public class LocalPoliticalAdapter extends BaseAdapter {

        public LocalPoliticalAdapter(ArrayList<NewColumn> columnsItems) {
            columns = columnsItems;
        }

        @Override
        public int getCount() {
            // A null list gives 0 cells.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // A new cell is inflated and its holder stored in the view tag. A reused cell gets its
            // holder back from the tag, so field binding runs only once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_local_political_grid_item, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            NewColumn item = columns.get(position);
            if (item != null) {
                holder.homePoliticalGriditemTitle.setText(item.columnName);
                if (!StringUtils.isEmpty(item.imgUrl)) {
                    // A fixed query string is appended to the image URL before loading. The image
                    // is center-cropped, with the placeholder shown until it arrives.
                    Glide.with(context).load(item.imgUrl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp").placeholder(placeholderDrawable).centerCrop().into(holder.homePoliticalGriditemImage);
                } else {
                    holder.homePoliticalGriditemImage.setImageDrawable(placeholderDrawable);
                }

                // In the gray theme, each cell's image is passed through the grayscale filter
                // after it is set.
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(holder.homePoliticalGriditemImage);
                }
            }

            return convertView;
        }

        class MyViewHolder {
            @Bind(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @Bind(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;

            /**
             * ButterKnife.bind fills both fields from this cell view once, when the holder is
             * created.
             */
            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
