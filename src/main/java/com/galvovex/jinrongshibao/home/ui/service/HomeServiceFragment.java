/*
 * Shows a grid of service columns under one parent column and sends each tap to the screen or
 * dialog that its style calls for. initPresenters asks ServicePresenter for the columns of attId.
 * showServiceColumns then sizes the grid from the parent column's keyword JSON, refills the shared
 * columns list with the visible entries and installs a new adapter whose click listener dispatches
 * on columnStyle. showError swaps in an error layout, and a tap on it retries the load.
 * HomeMallPresenter serves two tap flows: the credits-mall url, which opens CreditActivity and
 * installs static callbacks, and a sign request answered in onCiticbankSign, which reads the saved
 * currentColumn.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.activity.BaoLiaoActivity;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.BaseFragment;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.reminder.ReminderManager2;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.model.CiticbankSignBean;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalActivity;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.political.ui.MyPoliticalListActivity;
import com.galvovex.jinrongshibao.service.presenter.ServicePresenter;
import com.galvovex.jinrongshibao.service.view.ServiceView;
import com.galvovex.jinrongshibao.sign.view.SignListener;
import com.galvovex.jinrongshibao.config.IntentJumper;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubListActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubMoreActivity;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.DividerItemDecoration;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 服务Fragment
 */
@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements ServiceView, HomeMallView, SignListener {
    /**
     * Grid of service columns. Its layout manager and span are set in showServiceColumns, so the
     * grid lays out nothing until the first response arrives.
     */
    @Bind(R.id.ww_home_service)
    RecyclerView wwHomeService;
    /**
     * Loading indicator. showLoading tints it from the theme before showing it.
     */
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * Error layout shown by showErrorOrContent(true). A tap on it runs onClick, which retries the
     * load.
     */
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.errorIv)
    ImageView errorIv;

    /**
     * Parent column id sent to ServicePresenter.loadColumns. readArguments sets it from
     * "thisAttID" and falls back to 0.
     */
    private int attId = 0;
    private ServicePresenter presenter;
    private String parentColumnName;
    /**
     * The list the grid shows. The adapter constructor assigns it back to this field, and
     * showServiceColumns clears and refills it in place, so item clicks index the same list the
     * adapter binds.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    private MyRecylerViewAdapter adapter;
    /**
     * Theme settings read while binding cells and showing states: gray mode, theme color and
     * placeholder image. Taken from the application context cast to ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Number of grid columns. It is 4 unless the parent column's keyword JSON gives "showCols". A
     * value of exactly 2 also switches cells to the two-column item layout.
     */
    private int columnSpan = 4;
    /**
     * Placeholder for the cell being bound. onBindViewHolder replaces it on every bind.
     */
    private Drawable placeholderDrawable;
    private HomeMallPresenter mallPresenter;
    /**
     * WebView of the credits page that asked for login, kept by onLoginClick.
     */
    private WebView creditWebView;
    /**
     * The last tapped column. onCiticbankSign reads it later, so it must still hold the column that
     * started the sign request.
     */
    NewColumn currentColumn;

    /**
     * Layout inflated for this fragment. It must contain the four ids bound to the fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // thisAttID is read with getInt, so callers must put it as an int; a String value under
        // that key yields 0. The "政情" branch below uses both keys this method reads, with matching
        // types.
        if (arguments.containsKey("thisAttID")) {
            attId = arguments.getInt("thisAttID");
        } else {
            attId = 0;
        }


        if (arguments.containsKey("theParentColumnName")) {
            parentColumnName = arguments.getString("theParentColumnName");
        } else {
            parentColumnName = "";
        }

        // getString can still return null when the key maps to null, so only a non-null value is
        // trimmed. A missing key has already given "".
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }

    }

    @Override
    protected void initPresenters() {
        // The load starts at once with attId, so readArguments must have run first; otherwise the
        // request goes out for column 0.
        presenter = new ServicePresenter(this);
        presenter.loadColumns(attId);

        // Needed only later, for the mall url and sign requests that taps start.
        mallPresenter = new HomeMallPresenter(this);
    }


    /**
     * Callback for a grid cell tap. The position is the holder's adapter position at the time of
     * the tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Registered through ButterKnife for the error layout only. The id check means only that view
     * triggers a reload.
     */
    @OnClick({R.id.layout_error})
    public void onClick(View v) {
        // Taps that ClickGuard.isFastClick() flags are dropped before any retry starts.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.layout_error) {
            // Shows the spinner and the grid again and hides the error layout before the reload,
            // so a second failure can switch back to the error state through showError.
            showErrorOrContent(false);
            presenter.loadColumns(attId);
        }
    }

    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {

        private OnItemClickListener listener = null;

        /**
         * Stores the given list in the fragment's columns field. showServiceColumns passes that
         * same list, so the field keeps pointing at one list.
         */
        public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
            HomeServiceFragment.this.columns = columns;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Only a span of exactly 2 uses the two-column item layout. Any other span, such as 3
            // or 4, inflates the default grid item.
            if (columnSpan == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item_tow, parent, false);
                Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onCreateViewHolder-0");
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false);
                Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onCreateViewHolder-1");
            }

            return (new MyViewHolder(view));
        }


        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            NewColumn column = columns.get(position);
            // Null entries are skipped, which leaves the holder's views as they were.
            if (column != null) {
                String faceSmallPic = column.imgUrl;

                // Chooses the placeholder on each bind. If the theme has a placeholder image and
                // the cached file exists under AppPaths.imageDir, that bitmap is loaded:
                // bitmap_md169.png for two columns, bitmap_md11.png otherwise. If not, the bundled
                // holder_big_169 or holder_big_11 drawable is used. The file bitmap is decoded
                // from disk on every bind.
                if (columnSpan == 2) {
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                    }
                } else {
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.imageDir + "/bitmap_md11.png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
                    }
                }

                // With an image url, Glide loads it center-cropped and shows the placeholder
                // meanwhile. An empty url shows only the placeholder.
                if (!StringUtils.isEmpty(faceSmallPic)) {
                    com.bumptech.glide.Glide.with(context).load(faceSmallPic).centerCrop().placeholder(placeholderDrawable).into(holder.homeServiceGriditemImage);
                    /***黑白***/
                    if (themeData.themeGray == 1) {
                        ImageFilters.applyGrayscale(holder.homeServiceGriditemImage);
                    }
                } else {
                    holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
                }

                // The title is set whether or not there is an image url.
                holder.homeServiceGriditemTitle.setText(column.columnName);
            }
        }


        @Override
        public int getItemCount() {
            // Returns 0 when the list is null instead of throwing.
            return columns == null ? 0 : columns.size();
        }


        /**
         * Cell holder. It binds its views through ButterKnife and reports taps to the adapter's
         * listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            public MyViewHolder(View view) {
                super(view);
                // Binding has to happen here, before any onBindViewHolder call writes to the two
                // bound views.
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
                // showServiceColumns sets the listener right after it installs the adapter.
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Does nothing when the indicator is not bound, for example after unbind has cleared it.
        if (contentInitProgressbar != null) {
            // The gray theme uses the one_key_grey color. Otherwise themeColor is parsed as a
            // color string, and Color.parseColor throws IllegalArgumentException if it cannot
            // parse it.
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
            }

            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 服务
     */
    @Override
    public void showServiceColumns(ColumnsResponse columbsResponse) {
        // The layout is set first. When the parent column's keyword is JSON with "showCols", that
        // value sets columnSpan. Example: {"showCols":2} gives two columns, no dividers and the
        // two-column cell layout. {"showCols":3} gives three columns with dividers and the default
        // cell.
        NewColumn headcolumn = columbsResponse.column;
        if (headcolumn != null) {
            String keyword = headcolumn.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject object = new JSONObject(keyword);
                    if (object != null && object.has("showCols")) {
                        // optInt yields 0 when the value is not a number. A span of 0 makes the
                        // GridLayoutManager constructor throw IllegalArgumentException, so the
                        // catch below lays out 4 columns while columnSpan stays 0 and cells use
                        // the default layout.
                        columnSpan = object.optInt("showCols");
                    }
                    if (columnSpan > 2) {
                        wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                    }
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, columnSpan));
                } catch (Exception e) {
                    wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
                }
            } else {
                // An empty keyword gets the default grid of dividers and 4 columns. A missing
                // parent column, below, gets the same.
                wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
            }
        } else {
            wwHomeService.addItemDecoration(new DividerItemDecoration(context));
            wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
        }

        // The list and adapter change only when the response has at least one column. Otherwise
        // the previous list and adapter stay in place.
        if (columbsResponse.columns != null && columbsResponse.columns.size() > 0) {
            ArrayList<NewColumn> temps = new ArrayList<>();
            columns.clear();
            for (int i = 0; i < columbsResponse.columns.size(); i++) {
                NewColumn column = columbsResponse.columns.get(i);
                // Only columns with isHide 0 are shown. For example, five columns of which two
                // have isHide 1 leave three cells.
                if (column.isHide == 0) {
                    temps.add(column);
                }
            }
            columns.addAll(temps);

            // A fresh adapter is built for each response and given the shared list.
            adapter = new MyRecylerViewAdapter(columns);
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());

            // Scroll reporting is wired after the adapter is set. It may add nothing, depending on
            // the checks in initScrollListener.
            initScrollListener();

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // Saved before anything else, because a sign request started below is answered
                    // later in onCiticbankSign, which reads this field.
                    currentColumn = columns.get(postion);
                    String keyword = currentColumn.keyword;
                    // Keyword JSON holding both wxUserName and wxPath overrides the column style:
                    // the mini program dialog opens and the handler stops. Bad JSON is printed,
                    // and the tap falls through to the style dispatch.
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject object = new JSONObject(keyword);
                            if (object.has("wxUserName") && object.has("wxPath")) {
                                String columnName = currentColumn.columnName;
                                String wxUserName = object.getString("wxUserName");
                                String wxPath = object.getString("wxPath");
                                IntentJumper.showMiniProgramDialog(context, columnName, wxUserName, wxPath);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    Intent liveIntent = new Intent();
                    Bundle bd = new Bundle();
                    // This fast-click check comes after the mini-program shortcut, which returns
                    // earlier, so that path is never throttled here.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Dispatches on columnStyle in order, and the first match wins. The
                    // hasSubColumn check sits between the styles. So a "新闻" column with
                    // hasSubColumn 2 opens HomeServiceViewPagerNewsListActivity, while a "生活"
                    // column with the same value still opens NewsColumnListActivity because its
                    // branch comes first.
                    if ("跳转App".equals(currentColumn.columnStyle)) {
                        // linkAppType 1 opens a mini program. Any other value offers to launch the
                        // app named by linkappAndroidpkg.
                        if (currentColumn.linkAppType == 1) {
                            // This particular mini program id needs a logged-in user and a
                            // server-side sign first. onCiticbankSign then opens it with the signed
                            // query.
                            if (currentColumn.linkmpUserName.equals("YOUR_MINI_PROGRAM_ID")) {
                                // When logged in, the mall presenter is asked for a sign, with
                                // this fragment as listener. When not, the login screen opens with
                                // a toast, and the tap ends there.
                                if (ReaderApplication.getInstace().isLogins) {
                                    mallPresenter.setSignListener(HomeServiceFragment.this);
                                    mallPresenter.loadSign();
                                } else {
                                    Intent intent1 = new Intent();
                                    intent1.setClass(context, NewLoginActivity.class);
                                    startActivity(intent1);

                                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));

                                }
                            } else {
                                IntentJumper.showMiniProgramDialog(context, currentColumn.columnName, currentColumn.linkmpUserName, currentColumn.linkmpPath);
                            }
                        } else {
                            IntentJumper.showLaunchAppDialog(context, currentColumn.linkappAndroidpkg, currentColumn.columnName);
                        }


                    }


                    else if ("电视".equals(currentColumn.columnStyle) || "广播".equals(currentColumn.columnStyle)) {
                        // Both styles convert the column to a ColumnBean and let ArticleNavigator
                        // open it.
                        ColumnClassifyResponse.ColumnBean bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(currentColumn);
                        ArticleNavigator.openColumn(context, bean);
                    } else if ("外链".equals(currentColumn.columnStyle)) {
                        // The column id travels here as a String.
                        bd.putString("url", currentColumn.linkUrl);
                        bd.putString("columnName", currentColumn.columnName);
                        bd.putString("columnID", currentColumn.columnID + "");
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(context, HomeServiceWebViewActivity.class);
                        activity.startActivity(liveIntent);

                    } else if ("生活".equals(currentColumn.columnStyle)) {
                        // Passes the column as converted by ExchangeColumnBean.exchangeNewColumn,
                        // not the NewColumn itself.
                        bd.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(context, com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity.class);
                        activity.startActivity(liveIntent);


                    } else if (currentColumn.hasSubColumn > 1) {
                        // More than one sub column opens the pager list. Exactly 1 or 0 continues
                        // to the style checks below.
                        bd.putString("thisAttID", "" + currentColumn.columnID);
                        bd.putString("columnName", "" + currentColumn.columnName);
                        bd.putSerializable("column", currentColumn);
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(activity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                        activity.startActivity(liveIntent);
                    } else if ("新闻".equals(currentColumn.columnStyle)) {
                        // Same extras as the pager branch, but the target is
                        // HomeServiceNewsListActivity.
                        bd.putString("thisAttID", "" + currentColumn.columnID);
                        bd.putString("columnName", "" + currentColumn.columnName);
                        bd.putSerializable("column", currentColumn);
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                        activity.startActivity(liveIntent);
                    } else if ("视频".equals(currentColumn.columnStyle)) {
                        bd.putString("columnName", "" + currentColumn.columnName);
                        // Copies the NewColumn into a Column, showColRead included. The later
                        // setClass replaces ServiceComonActivityK, so this intent opens
                        // VideoListFragmentActivity.
                        Column column = new Column();
                        column.setColumnStyle(currentColumn.columnStyle);
                        column.setColumnType(currentColumn.channelType);
                        column.setColumnId(currentColumn.columnID);
                        column.setColumnName(currentColumn.columnName);
                        column.setDescription(currentColumn.description);
                        column.setLinkUrl(currentColumn.linkUrl);
                        column.setColumnImgUrl(currentColumn.imgUrl);
                        column.setTopCount(currentColumn.topCount);
                        column.hasSubColumn = currentColumn.hasSubColumn;
                        column.setKeyword(currentColumn.keyword);
                        column.setFullNodeName(currentColumn.fullColumn);
                        column.showColRead = currentColumn.showColRead;
                        liveIntent.setClass(context, ServiceComonActivityK.class);
                        bd.putSerializable("column", column);
                        bd.putString("style", currentColumn.columnStyle);
                        bd.putString("thisAttID", "" + currentColumn.columnID);
                        bd.putString("columnName", currentColumn.columnName);
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(activity.getBaseContext(), VideoListFragmentActivity.class);
                        activity.startActivity(liveIntent);
                    } else if ("报料".equals(currentColumn.columnStyle)) {
                        // While ReminderManager2 reports an upload in progress, the screen stays
                        // closed and a toast asks the user to wait.
                        if (!ReminderManager2.getInstance().isUploading()) {
                            liveIntent.setClass(context, BaoLiaoActivity.class);
                            liveIntent.putExtra("isHomeLeft", true);
                            startActivity(liveIntent);
                        } else {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.baoliao_uploading_waiting));

                        }
                    } else if ("积分商城".equals(currentColumn.columnStyle)) {
                        // A HomeActivity host fetches the mall url itself. Any other host asks
                        // mallPresenter through loadMallUrl.
                        if (getActivity() != null && getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).getMalllUrlInfo();

                        } else {
                            loadMallUrl();
                        }
                    } else if ("读报".equals(currentColumn.columnStyle)) {
                        // Opens EpapaerActivity with leftOrTab "1" and with isHomeLeft and
                        // isBackVisible both true.
                        liveIntent.setClass(context, EpapaerActivity.class);
                        bd.putString("leftOrTab", "1");
                        bd.putBoolean("isHomeLeft", true);
                        bd.putBoolean("isBackVisible", true);
                        liveIntent.putExtras(bd);
                        startActivity(liveIntent);
                    } else if ("直播".equals(currentColumn.columnStyle)) {
                        // Same Column copy as the "视频" branch but without showColRead, sent to
                        // ServiceComonActivityK.
                        Column column = new Column();
                        column.setColumnStyle(currentColumn.columnStyle);
                        column.setColumnType(currentColumn.channelType);
                        column.setColumnId(currentColumn.columnID);
                        column.setColumnName(currentColumn.columnName);
                        column.setDescription(currentColumn.description);
                        column.setLinkUrl(currentColumn.linkUrl);
                        column.setColumnImgUrl(currentColumn.imgUrl);
                        column.setTopCount(currentColumn.topCount);
                        column.hasSubColumn = currentColumn.hasSubColumn;
                        column.setKeyword(currentColumn.keyword);
                        column.setFullNodeName(currentColumn.fullColumn);
                        liveIntent.setClass(context, ServiceComonActivityK.class);
                        bd.putSerializable("column", column);
                        bd.putString("style", currentColumn.columnStyle);
                        bd.putString("thisAttID", "" + currentColumn.columnID);
                        bd.putString("columnName", currentColumn.columnName);
                        liveIntent.putExtras(bd);
                        startActivity(liveIntent);
                    } else if ("政情".equals(currentColumn.columnStyle)) {
                        // These extras match what readArguments reads: an int thisAttID and
                        // theParentColumnName.
                        liveIntent.setClass(context, HomePoliticalActivity.class);
                        bd.putInt("thisAttID", currentColumn.columnID);
                        bd.putString("theParentColumnName", currentColumn.columnName);
                        liveIntent.putExtras(bd);
                        startActivity(liveIntent);
                    } else if ("服务".equals(currentColumn.columnStyle) || "服务分类".equals(currentColumn.columnStyle) || "问答+".equals(currentColumn.columnStyle)
                            || "话题+".equals(currentColumn.columnStyle)) {
                        // These four styles share ServiceComonActivityK, with a Column holding
                        // only id, name, style, image and type.
                        Column column = new Column();
                        column.setColumnId(currentColumn.columnID);
                        column.setColumnName(currentColumn.columnName);
                        column.setColumnStyle(currentColumn.columnStyle);
                        column.setColumnImgUrl(currentColumn.imgUrl);
                        column.setColumnType(currentColumn.channelType);
                        liveIntent.setClass(context, ServiceComonActivityK.class);
                        bd.putSerializable("column", column);
                        bd.putString("style", currentColumn.columnStyle);
                        bd.putString("thisAttID", "" + currentColumn.columnID);
                        bd.putString("columnName", currentColumn.columnName);
                        liveIntent.putExtras(bd);
                        startActivity(liveIntent);
                    } else if ("问政".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // Matched case-insensitively, unlike the other styles. Opens
                        // MyPoliticalListActivity through context with isMyPolitical false.
                        bd.putString("columnName", currentColumn.columnName);
                        bd.putBoolean("isMyPolitical", false);
                        bd.putSerializable("column", currentColumn);
                        liveIntent.putExtras(bd);
                        liveIntent.setClass(context, MyPoliticalListActivity.class);
                        context.startActivity(liveIntent);
                    } else if ("关联订阅".equals(currentColumn.columnStyle)) {
                        // colSubType picks the target, and each branch sets its own class and
                        // extras. Type 1 sends a converted Column whose columnId is replaced by
                        // the related subscription id.
                        if (currentColumn.colSubType == 1) {
                            liveIntent.setClass(getActivity(), SubListActivityK.class);
                            Column column = ExchangeColumnBean.exchangeNewColumn(currentColumn);
                            column.columnId = Integer.valueOf(currentColumn.getColSubRelID());
                            bd.putSerializable("column", column);
                            liveIntent.putExtras(bd);
                        }
                        if (currentColumn.colSubType == 2) {
                            liveIntent.setClass(getActivity(), SubHomeMoreActivityK.class);
                            liveIntent.putExtra("click_from", "service_h5");
                            liveIntent.putExtra("cid", currentColumn.colSubRelID + "");
                        }
                        if (currentColumn.colSubType == 3) {
                            liveIntent.setClass(getActivity(), SubMoreActivity.class);
                            liveIntent.putExtra("click_from", "service_h5");
                            liveIntent.putExtra("cid", currentColumn.getColSubRelID() + "");
                        }
                        if (currentColumn.colSubType == 4) {    //去订阅详情
                            // The Subscribe_style integer resource chooses the detail screen: 0
                            // gives SubDetailActivityK, and any other value gives
                            // NewSubDetailActivityK.
                            if (context.getResources().getInteger(R.integer.Subscribe_style) == 0)
                                liveIntent.setClass(getActivity(), SubDetailActivityK.class);
                            else
                                liveIntent.setClass(getActivity(), NewSubDetailActivityK.class);
                            liveIntent.putExtra("click_from", "service_h5");
                            liveIntent.putExtra("cid", currentColumn.getColSubRelID() + "");
                            // logourl is "" for a null imgUrl. Otherwise it is imgUrl plus a
                            // 480x480 fill-resize query, and only urls not ending in .gif or .GIF
                            // get the extra webp format step. Example: a.png gets the suffix
                            // ending in format,webp, while a.GIF gets the one without it.
                            liveIntent.putExtra("logourl", currentColumn.imgUrl == null ? "" : currentColumn.imgUrl.toString() + (currentColumn.imgUrl != null && (currentColumn.imgUrl.toString().endsWith(".gif") || currentColumn.imgUrl.toString().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp") + "");
                        }
                        getActivity().startActivity(liveIntent);
                    }
                }
            });
        }
    }


    @Override
    public void showError(String error) {
        // Any load error switches to the error layout; the message itself is not shown.
        showErrorOrContent(true);
    }


    /**
     * true hides the spinner, shows the error layout and hides the grid. false shows the spinner
     * and the grid and hides the error layout, as happens before a retry.
     */
    public void showErrorOrContent(boolean isShowError) {
        if (isShowError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            //灰色主题下错误图置灰
            if (themeData.themeGray == 1) {
                // A ColorMatrix with saturation 0 turns the error image gray.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(f);
            }
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 列表滚动时通知父页面滚动方向
     */
    private void initScrollListener() {
        // Reporting is on only when the isAutoCheckLocationColumn flag resource is true, the
        // parent fragment is a NewsViewPagerFragment, and that parent has listenChildScroll set.
        // Otherwise no listener is added.
        if (!getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) {
            return;
        }
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final NewsViewPagerFragment pagerFragment = (NewsViewPagerFragment) getParentFragment();
            if (!pagerFragment.listenChildScroll) {
                return;
            }
            wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dy above 0 reports false, and dy of 0 or less reports true. Example: dy 12
                    // calls onChildScrolled(false), and dy -5 calls onChildScrolled(true).
                    if (dy > 0) {
                        pagerFragment.onChildScrolled(false);
                    } else {
                        pagerFragment.onChildScrolled(true);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from ServicePresenter after the base class teardown.
        presenter.detachView();

    }

    @Override
    public void getHomeMallUrl(String encodeRedirectUrl) {
        // An empty url is ignored. Otherwise CreditActivity opens with the url, and the static
        // CreditActivity.creditsListener is set to callbacks bound to this fragment.
        if (!StringUtils.isEmpty(encodeRedirectUrl)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreditActivity.class);
            intent.putExtra("url", encodeRedirectUrl);
            startActivity(intent);
            initCreditsListener();
        }
    }

    private void initCreditsListener() {
        // Replaces the static listener, so the fragment that opened the mall most recently
        // receives the callbacks.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {

            @Override
            public void onCopyCode(WebView mWebView, String userId) {
                // Copies the trimmed userId, then shows a dialog repeating it, with yes and no
                // buttons in the theme color and the app typeface.
                copyToClipboard(userId, context);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title(getString(R.string.home_quan_title));

                builder.content(getString(R.string.home_quan_already_title) + userId);
                builder.positiveText(getString(R.string.base_yes));
                builder.buttonColor(context.getResources().getColor(R.color.theme_color));
                builder.negativeText(getString(R.string.base_no));
                builder.buttonColor(context.getResources().getColor(R.color.theme_color));
                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());

                builder.show();

            }

            @Override
            public void onLoginClick(WebView mWebView, String loginUrl) {
                Logger.logInfo("initCreditsListener", "-initCreditsListener-" + loginUrl);
                // Acts only when logged out: it keeps the WebView, sets its user agent, opens
                // login with isMallCredit true and the redirect url, and shows a toast. When
                // logged in, the call does nothing.
                if (!readApp.isLogins) {
                    creditWebView = mWebView;
                    creditWebView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isMallCredit", true);
                    bundle1.putString("redirect", loginUrl);
                    intent.putExtras(bundle1);
                    startActivity(intent);

                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));

                }

            }

            @Override
            public void onCreditsUpdated(WebView mWebView, String aliInfo) {
                ToastUtil.showShort(context, getString(R.string.home_jifen_total_title) + aliInfo);

                // Shows the new total from aliInfo, then tracks the account uid with
                // ActivationTracker when an account is available.
                Account account = getAccountInfo();

                if (account != null)
                    ActivationTracker.getInstance().track(account.getUid() + "");
            }

            //分享
            @Override
            public void onShare(WebView webView, String title, String url, String desc, String imgUrl) {
                // The share title is the jfmall_share_desc format filled in with the app name. The
                // page's desc, url and title go to ShareHelper along with it.
                String shareTitle = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareHelper.getInstance(context).share(shareTitle, desc, "", url, title, null);
            }
        };
    }

    /**
     * Trims the text before putting it on the clipboard through the system ClipboardManager.
     */
    public void copyToClipboard(String str, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(str.trim());
    }

    public void loadMallUrl() {
        // Refreshes the inherited account field before deciding. Logged in with an account, the
        // request carries the uid and an empty dtuId; otherwise both ids are empty strings.
        account = getAccountInfo();
        if (readApp.isLogins && account != null) {
            String dtuId = "";

            mallPresenter.loadMallUrl(account.getUid() + "", dtuId);

        } else {

            mallPresenter.loadMallUrl("", "");
        }
    }

    @Override
    public void onCiticbankSign(CiticbankSignBean citicbankSignBean) {
        try {
            // The sign result is appended to the column's path as a query. Example: linkmpPath
            // "pages/a", encryptBody "E" and sign "S" give "pages/a?encryptBody=E&sign=S", and the
            // dialog then opens linkmpUserName at that path.
            String dataJson = "?encryptBody=" + citicbankSignBean.getEncryptBody() + "&sign=" + citicbankSignBean.getSign();
            String url = currentColumn.linkmpPath + dataJson;
            String linkmpPath = currentColumn.linkmpPath;

            IntentJumper.showMiniProgramDialog(context, currentColumn.columnName, currentColumn.linkmpUserName, url);

        } catch (Exception e) {
            // Any failure here, such as a null bean or no saved column, is printed, and no dialog
            // opens.
            e.printStackTrace();
        }
    }
}
