/*
 * Shows a column's articles as a pull-to-refresh grid of image-and-title tiles, and opens the
 * matching article screen on tap. The column comes from the arguments and must be set before
 * initView runs, because initView reads its keyword JSON to size the grid, then installs the
 * adapter and starts a ColumnPresenter with this fragment as its view. Pages arrive through
 * setNewsData and appendNewsData, and setPagingInfo stores the cursor that loadNextData sends back
 * for the next page. dataList is shared by the adapter and the tap handler. As the mall view, a
 * non-empty mall URL opens CreditActivity and installs a static credits listener for sharing,
 * coupon copying and login.
 */
package com.galvovex.jinrongshibao.bookcase.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.BaseFragment;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.columns.presenter.ColumnPresenter;
import com.galvovex.jinrongshibao.columns.view.ColumnView2;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceBookCaseFragment extends BaseFragment implements HomeMallView, ColumnView2, XRecyclerView.LoadingListener {

    /**
     * Callback for a tap on a grid tile; position is the holder's adapter position at tap time.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Adapter over the outer dataList, where each entry is one article map whose pic1 and title
     * keys fill a tile. It reads the outer showCols, theme and mContext, so it works only inside a
     * live fragment instance.
     */
    public class MyRecylerViewAdapter extends
            RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {
        /**
         * Stays null until setOnItemClickListener is called, and taps are ignored while it is
         * null.
         */
        private OnItemClickListener listener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @Bind(R.id.item_parent_layout)
            LinearLayout item_parent_layout;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The whole tile view is the click target, not just the image or the title.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts tiles straight from the shared dataList, so every change to that list must be
            // followed by notifyDataSetChanged, as setNewsData and appendNewsData do.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // showCols has already been clamped to 3 or 4 by initView. A value of 3 picks the
            // three-column item layout, and any other value picks the four-column one.
            View v = showCols == 3 ? LayoutInflater.from(mContext).inflate(R.layout.home_service_bookcase_grid_item, viewGroup,
                    false) : LayoutInflater.from(mContext).inflate(R.layout.home_service_bookcase_grid4_item, viewGroup,
                    false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
            HashMap<String, String> map = dataList.get(i);
            if (map != null) {
                String picUrl = map.get("pic1");
                String title = map.get("title");

                // The same default drawable serves as the Glide placeholder while an image loads,
                // and as the image itself when pic1 is empty or missing.
                defaultDrawable = mContext.getResources().getDrawable(R.drawable.logo_normal_34);
                if (!StringUtils.isEmpty(picUrl)) {
                    Glide.with(mContext).load(picUrl).placeholder(defaultDrawable).into(myViewHolder.homeServiceGriditemImage);
                    // In the gray theme, the grayscale filter is applied to the image view right
                    // after the load starts.
                    if (theme.themeGray == 1) {
                        ImageFilters.applyGrayscale(myViewHolder.homeServiceGriditemImage);
                    }
                } else {
                    myViewHolder.homeServiceGriditemImage.setImageDrawable(defaultDrawable);
                }
                myViewHolder.homeServiceGriditemTitle.setText(title);
            }

        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    @Bind(R.id.news_list_fragment)
    XRecyclerView newsListFragment;

    private MyRecylerViewAdapter adapter;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    private String parentColumnName;

    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.error_iv)
    ImageView errorIv;
    private Drawable defaultDrawable;
    /**
     * Keeps the mall page's WebView, captured in onLoginClick when the user is not logged in.
     */
    private WebView webView;
    private NewColumn column;
    private BasePresenter presenter;
    /**
     * Paging cursor passed to ColumnPresenter.loadPage. It starts at 0, -1 and 0, and each
     * setPagingInfo call replaces all three values together.
     */
    private int lastDocId = 0;
    private int cursorFlag = -1;
    private int cursorExtra = 0;
    /**
     * Application context cast to ThemeData; a themeGray value of 1 switches images and indicators
     * to gray.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Number of grid columns. It is 3 unless the column keyword JSON sets showCols, and initView
     * clamps it to 3..4 before the layout manager or the adapter uses it.
     */
    private int showCols = 3;
    /**
     * Shared backing list for the adapter and the tap handler. setNewsData replaces its contents
     * and appendNewsData extends it.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    /**
     * Requests the page after the last one received, using the cursor stored by setPagingInfo.
     * presenter must already be the ColumnPresenter created in initView.
     */
    private void loadNextData() {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG +
                "-getNextData-thisLastdocID:" + lastDocId);
        ((ColumnPresenter) presenter).loadPage(lastDocId, cursorFlag, cursorExtra);
    }

    /**
     * Creates the adapter and its tap handler. The handler reads the tapped map's articleType and
     * hands the map to the matching ArticleNavigator screen.
     */
    private void initAdapter() {
        adapter = new MyRecylerViewAdapter();
        newsListFragment.setAdapter(adapter);
        newsListFragment.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is raised to 1; positions from 1 up map to dataList[position - 1].
                if (position-1 < 0) position = 1;

                // This is the live dataList entry, so the columnFullColumn key added below stays
                // on it afterwards.
                HashMap<String, String> thisArticleItem = dataList.get(position-1);
                String articleType = MapUtils.getString(thisArticleItem, "articleType");
                // Items without an articleType are ignored, and no click is tracked for them.
                if (articleType != null) {
                    // Falls back to the empty string when the column has no name.
                    String columnName = "";
                    if (!StringUtils.isEmpty(column.columnName)) {
                        columnName = column.columnName;
                    }
                    thisArticleItem.put("columnFullColumn", columnName);
                    // Types 0 and 7 open as news, 4 and 8 as links with the type passed along, 1
                    // as images, 2 as video, 3 as special, 6 as live and 16 as a question. Any
                    // other type opens nothing but is still tracked below.
                    if (articleType.equalsIgnoreCase("0")) {
                        ArticleNavigator.openNewsArticle(mContext, thisArticleItem, column.columnID);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        ArticleNavigator.openVideoArticle(mContext, thisArticleItem);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        ArticleNavigator.openImageArticle(mContext, thisArticleItem, column.columnID);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ArticleNavigator.openSpecialArticle(mContext, thisArticleItem);
                    } else if (articleType.equalsIgnoreCase("4")) {
                        ArticleNavigator.openLinkArticle(mContext, thisArticleItem, articleType);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        ArticleNavigator.openLiveArticle(mContext, thisArticleItem);
                    } else if (articleType.equals("7")) {
                        ArticleNavigator.openNewsArticle(mContext, thisArticleItem, column.columnID);
                    } else if (articleType.equals("8")) {
                        ArticleNavigator.openLinkArticle(mContext, thisArticleItem, articleType);
                    } else if (articleType.equals("16")) {
                        // discussClosed defaults to 0 when its key is empty. A present
                        // discussClosed and the fileID must parse as integers, or Integer.valueOf
                        // throws NumberFormatException.
                        int discussClosed = 0;
                        if (!StringUtils.isEmpty(MapUtils.getString(thisArticleItem, "discussClosed"))) {
                            discussClosed = Integer.valueOf(MapUtils.getString(thisArticleItem, "discussClosed"));
                        }
                        ArticleNavigator.openQuestionArticle(mContext, Integer.valueOf(MapUtils.getString(thisArticleItem, "fileID")),
                                discussClosed, MapUtils.getString(thisArticleItem, "title"),
                                MapUtils.getString(thisArticleItem, "content"), column.columnID, false);
                    }

                    // Tracking runs after navigation for every item that has a type, using the
                    // possibly empty column name.
                    ClickTracker.getInstance().trackArticleClick(columnName, MapUtils.getString(thisArticleItem, "fileID"));
                }
            }
        });
    }

    /**
     * Installs the mall callbacks in CreditActivity's static creditsListener, replacing any
     * earlier listener. It runs just after getHomeMallUrl starts the mall activity.
     */
    private void initCreditsListener() {
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView webView, String url, String image, String title, String subtitle) {
                // The share text is the jfmall_share_desc format string with the app name filled
                // in. The title, image and URL come from the mall page.
                String tTitle = ReaderApplication.getInstace().getResources().getString(R.string.app_name);
                String content = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), tTitle);
                ShareHelper.getInstance(mContext).share(content, title, "", image, url, null);
            }

            @Override
            public void onCopyCode(WebView webView, String goodsId) {
                // The goods ID is copied to the clipboard, where copyToClipboard trims it, and is
                // appended untrimmed to the home_quan_already_title text in the dialog.
                String url = goodsId;
                copyToClipboard(url, mContext);

                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.title(getString(R.string.home_quan_title));
                builder.content(getString(R.string.home_quan_already_title) + goodsId);
                builder.positiveText(getString(R.string.base_yes));
                builder.positiveColor(mContext.getResources().getColor(R.color.theme_color));

                builder.negativeText(getString(R.string.base_no));
                builder.positiveColor(mContext.getResources().getColor(R.color.theme_color));
                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                builder.show();
            }

            @Override
            public void onLoginClick(WebView webView, String url) {
                Logger.logInfo("initCreditsListener", "-initCreditsListener-" + url);
                // Logged-in users get no action here. Otherwise the WebView is kept and given the
                // app user agent, and the login screen opens with isMallCredit set and the mall
                // URL as the redirect.
                if (!readApp.isLogins) {
                    //未登陆跳转登陆页面
                    HomeServiceBookCaseFragment.this.webView = webView;
                    HomeServiceBookCaseFragment.this.webView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                }

            }

            @Override
            public void onCreditsUpdated(WebView webView, String msg) {
                // msg is shown after the total-credits label, and activation is tracked only when
                // getAccount returns an account.
                ToastUtil.show(mContext, getString(R.string.home_jifen_total_title) + msg);

                Account account = getAccount();
                if (account != null) {
                    ActivationTracker.getInstance().track(account.getUid() + "");
                }
            }
        };
    }

    /**
     * Both the layout manager and the adapter's item layout read showCols, so its final value is
     * settled before either is created.
     */
    private void initView() {
        newsListFragment.setRefreshProgressStyle(22);
        newsListFragment.setLoadingMoreProgressStyle(22);

        newsListFragment.setNestedScrollingEnabled(true);
        newsListFragment.setLoadingListener(this);
        // The gray theme uses the one_key_grey colour. Otherwise themeColor is parsed as a colour
        // string, and Color.parseColor throws IllegalArgumentException if it is not one.
        if (((ThemeData) ReaderApplication.applicationContext).themeGray == 1) {
            newsListFragment.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            newsListFragment.setLoadingColor(Color.parseColor(((ThemeData) ReaderApplication.applicationContext).themeColor));
        }
        // keyword may hold JSON such as {"showCols":5}, which gives 5, clamped to 4. A value of 2,
        // or a non-numeric one for which optInt returns 0, becomes 3. Invalid JSON is printed and
        // the default of 3 is kept.
        if (column != null && !StringUtils.isEmpty(column.keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(column.keyword);
                if (jsonObject.has("showCols")) {
                    showCols = jsonObject.optInt("showCols");
                    if (showCols < 3) showCols = 3;
                    else if (showCols > 4) showCols = 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        newsListFragment.setLayoutManager(new GridLayoutManager(mContext, showCols));

        initAdapter();
        // The presenter is built from the column converted with NewColumn2ColumnBean, with this
        // fragment as its view, and onStart is called right after.
        presenter = new ColumnPresenter(mContext, this, Column.NewColumn2ColumnBean(column), readApp);
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a ColumnPresenter is released here; presenter is still null if initView never ran.
        if (presenter != null && presenter instanceof ColumnPresenter) ((ColumnPresenter) presenter).onDestroy();
    }

    @Override
    public void getHomeMallUrl(String url) {
        // An empty URL does nothing. Otherwise the mall opens and its callbacks are installed.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            initCreditsListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_bookcase_fragment;
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenterAndView() {
        // Creates the mall presenter with this fragment as its view before the column list is
        // built.
        new HomeMallPresenter(this);
        initView();
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // ClickGuard drops rapid repeat taps before the switch.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_error:
                // Hiding the error brings the list back and shows the progress indicator before
                // the refresh request goes out.
                setErrorVisible(false);
                reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network connection, a toast is shown and no page is requested.
        if (NetworkUtil3.isNetworkAvailable(mContext))
            loadNextData();
        else
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil3.isNetworkAvailable(mContext)) {
            Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG +
                    "-onMyRefresh-");
            // presenter is null-checked, so a pull before initView has run only logs.
            if (null != presenter) ((ColumnPresenter) presenter).refresh();
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            // No request is made here, so no data callback will end the pull-to-refresh animation;
            // this call ends it directly.
            newsListFragment.refreshComplete();
        }
    }

    @Override
    public void showCloseApp() {

    }

    /**
     * The error text is ignored; any error just swaps in the error layout.
     */
    @Override
    public void showError(String error) {
        setErrorVisible(true);
    }

    @Override
    public void showLoading() {
        // Null-checked because unbind clears the bound progress view.
        if (null != contentInitProgressbar) {
            if (((ThemeData) ReaderApplication.applicationContext).themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                contentInitProgressbar.setIndicatorColor(Color.parseColor(((ThemeData) ReaderApplication.applicationContext).themeColor));
            }
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setColumnList(ArrayList<NewColumn> arrayList) {

    }

    @Override
    public void setLoadState(boolean isLoading, boolean isSuccess) {

    }

    @Override
    public void setNewsData(ArrayList<HashMap<String, String>> arrayList) {
        // Data is dropped unless the fragment is attached, added and not being removed, so a
        // response that arrives after the screen is left changes nothing.
        if (!isDetached() && isAdded() && !isRemoving()) {
            if (mContext != null) {
                // A non-empty page replaces dataList. An empty page shows the error layout instead
                // and leaves the old items in place.
                if (arrayList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(arrayList);

                    if (layoutError != null)
                        layoutError.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showError("");
                }

                // The current time in milliseconds is stored under key_news_column_update_time_
                // plus the column ID whenever a context is present, even for an empty page.
                mCache.put("key_news_column_update_time_" + column.columnID,
                        System.currentTimeMillis() + "");
                // Ends the refresh animation in both cases.
                if (null != newsListFragment) newsListFragment.refreshComplete();
            }
        }
    }

    @Override
    public void appendNewsData(ArrayList<HashMap<String, String>> arrayList) {
        if (!isDetached() && isAdded() && !isRemoving()) {
            if (mContext != null) {
                // An empty page adds nothing, but load-more is still ended below.
                if (arrayList.size() > 0) {
                    Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG +
                            "-getNextData-" + arrayList.size());
                    dataList.addAll(arrayList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (null != newsListFragment) newsListFragment.loadMoreComplete();
            }
        }
    }

    @Override
    protected void onFragmentHidden() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    /**
     * With true, this hides the progress indicator, shows the error layout, grays the error image
     * in the gray theme and hides the list. With false, it shows the progress indicator and the
     * list and hides the error. Both bound views must still be present.
     */
    public void setErrorVisible(boolean isError) {
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1)
                ImageFilters.applyGrayscale(errorIv);
            newsListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            newsListFragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retries by asking the ColumnPresenter to refresh, so the result comes back through
     * setNewsData.
     */
    @Override
    protected void reload() {
        ((ColumnPresenter) presenter).refresh();
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args.containsKey("thisAttID")) {
            args.getInt("thisAttID");
        }
        // parentColumnName is the empty string when the argument is absent, and is trimmed when it
        // is present.
        if (args.containsKey("theParentColumnName")) {
            parentColumnName = args.getString("theParentColumnName");
        } else {
            parentColumnName = "";
        }
        if (parentColumnName != null)
            parentColumnName = parentColumnName.trim();

        // column is read here and is later used by initView, the presenter and the tap handler.
        column = (NewColumn) args.getSerializable("NewColumn");
    }

    /**
     * Stores the cursor for the next loadNextData call; isSuccess is only logged.
     */
    @Override
    public void setPagingInfo(boolean isSuccess, int lastDocID, int cursorFlag, int cursorExtra) {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG +
                "-setHasMoretData-" + isSuccess + "," + lastDocID);
        this.lastDocId = lastDocID;
        this.cursorFlag = cursorFlag;
        this.cursorExtra = cursorExtra;
    }

    /**
     * Trims the text before placing it on the system clipboard as plain text.
     */
    public void copyToClipboard(String text, Context context) {

        ClipboardManager cm = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text.trim());
    }
}
