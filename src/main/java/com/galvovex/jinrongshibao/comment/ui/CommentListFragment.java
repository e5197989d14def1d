/*
 * Shows the comments of one article as one list, with hot comments first and then normal ones,
 * plus pull-to-refresh, paging at the bottom and, for video items, a header with details, related
 * items, ads, sharing and praise. loadData and refreshComments send a hot request and a normal
 * request through the presenter. Each callback marks its half as loaded, and whichever arrives
 * second merges both lists and rebuilds the adapter. Bottom paging sends only a normal request
 * with the server cursor and offset, and appends its rows without a merge. Video fields must be
 * set before the first non-empty result, because the header is built only then.
 */
package com.galvovex.jinrongshibao.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.CommentBaseFragment;
import com.galvovex.jinrongshibao.bean.AdvBean;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.comment.adapter.CommentAdapter;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.comment.view.CommentView;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService;
import com.galvovex.jinrongshibao.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.jinrongshibao.newsdetail.model.CollectStore;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.newsdetail.model.LivingHeaderEvent;
import com.galvovex.jinrongshibao.discuss.presenter.CommentListPresenter;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.util.HtmlUtil;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.videoPlayer.adapter.RelatedAdapter;
import com.galvovex.jinrongshibao.videoPlayer.bean.VideoDetailResponse;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.jinrongshibao.view.NonScrollListView;
import com.galvovex.jinrongshibao.widget.FooterView;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewInCircle;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, bottom-reached, presenter view, reply and header click listener, so all
 * of those callbacks land on this instance and share its fields.
 */
public class CommentListFragment extends CommentBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, CommentView, CommentAdapter.OnReplyListener, View.OnClickListener {

    /**
     * Filled by the generated binder; these view fields are null before binding and after unbind.
     */
    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @Bind(R.id.iv_no_data)
    ImageView ivNoData;
    @Bind(R.id.tv_no_data_living)
    TypefaceTextView tv_no_data_living;
    @Bind(R.id.iv_no_data_living)
    ImageView iv_no_data_living;
    @Bind(R.id.living_no_data_layout)
    LinearLayout living_no_data_layout;

    /**
     * Strip above the list that the touch listener slides upward by at most its own height.
     */
    @Bind(R.id.listview_top)
    TextView listview_top;

    /**
     * Rebuilt on every merge over the newly merged list.
     */
    private CommentAdapter commentAdapter;

    private int newsId;
    private String topic;
    private int sourceType;

    private Account account;

    /**
     * Server paging cursor: reset to "0" on refresh and replaced by setHasMoretData after each
     * normal load.
     */
    private String lastFileId = "0";
    private CommentListPresenter presenter = null;

    /**
     * List handed to the adapter; each merge replaces it, and a page load extends it in place.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();

    /**
     * Raw hot and normal results are kept apart so that each merge can rebuild the shown list from
     * both.
     */
    private ArrayList<NewsComment.ListEntity> hotCommentList = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalCommentList = new ArrayList<>();

    /**
     * Join flags: each is set by its callback, and once both are true the merge runs;
     * mergeComments and showComments clear them for the next round.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    /**
     * hasMore comes from the server; isRefreshing and isLoadingMore tell the callbacks whether to
     * replace the lists or extend them.
     */
    private boolean hasMore = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * True from loadData until the first merge, while the list stays hidden behind the progress
     * bar.
     */
    private boolean isFirstLoad = false;
    private FooterView footerView = null;
    /**
     * Upper bound on the hot comments shown. A merge lowers it to the number received and never
     * raises it, so after a result of 2 hot comments, later merges show at most 2.
     */
    private int hotCount = 3;

    private boolean isLivingPage;
    /**
     * Offset of the next normal page, set to the number of normal comments already held.
     */
    private int rowNumber = 0;
    /**
     * Set by requestRefreshFromTop; the scroll listener runs the refresh once the list is idle at
     * position 0.
     */
    private boolean pendingRefresh = false;
    /**
     * Touch tracking for sliding listview_top: the y at press, the y of the previous move event,
     * and the last move's delta, whose sign decides what happens on release.
     */
    private float touchDownY = 0;
    private float lastTouchY = 0;
    private float scrollDeltaY;
    private int themeColor;
    /**
     * Updated only by the scroll listener installed in ScrollListToLineY; the jump to the first
     * comment happens only while it is true.
     */
    private boolean isScrollIdle = true;

    /*********视频播放页***********/
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Video data from the arguments or from the details event; the header reads it when it is
     * built.
     */
    private String abstractText;
    private String publishTime;
    private String sourceId;
    private String itemFlag;
    private List<VideoDetailResponse.RelatedEntity> relatedList;
    private List<AdvBean> advList;
    private String shareDesc;
    private String editor;
    private ShareHelper shareHelper;
    private String clickCount, praiseCount;
    private String shareUrlValue;
    /**
     * Ensures the video header is added to the list only once; later merges keep the same header.
     */
    private boolean headerAdded = false;
    private TypefaceTextViewInCircle titleView;
    private TypefaceTextView adTitleView;
    private ImageView newsImageView, greatNormalIcon, cancelGreatIcon;
    private TypefaceTextView likeCountView;
    private RelatedAdapter relatedAdapter;
    private boolean isVideoDetails;
    /**
     * Local praise state, loaded from CollectStore when the header is built and updated after a
     * praise call.
     */
    private boolean isPraised = false;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * Reads the launch arguments. The click count, publish time and praise count are read only for
     * video details, and they feed the header text.
     */
    @Override
    protected void parseArguments(Bundle arguments) {
        newsId = arguments.getInt("newsid");
        topic = arguments.getString("topic");
        editor = arguments.getString("editor");
        abstractText = arguments.getString("abstractX");
        boolean canReply = arguments.getBoolean("canReply", true);

        sourceType = arguments.getInt("sourceType");
        Boolean isInput = arguments.getBoolean("isInput", false);
        if (arguments.containsKey("livingaid")) {
            String livingAid = arguments.getString("livingaid");
        }
        if (arguments.containsKey("isLivingPage")) {
            isLivingPage = arguments.getBoolean("isLivingPage");
        }

        /***********视频信息********/
        isVideoDetails = arguments.getBoolean("isVideoDeatils");
        if (isVideoDetails) {
            clickCount = arguments.getString("countClick");
            publishTime = arguments.getString("publishTime");
            praiseCount = arguments.getString("countPraise");
        }

    }

    /**
     * A login change reloads both lists from the first page.
     */
    @Override
    protected void onLoginChanged(boolean loginChanged) {
        refreshComments();
    }

    /**
     * Registers for bus events and sets up the footer, colours, list listeners and touch handler;
     * onDestroyView undoes the registration.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // Hands the share helper the sourceId held at this moment; values that arrive later from
        // the video events are not passed on here.
        shareHelper.setShareInfo(sourceId, newsId + "", "0", "3");
        account = getAccountInfo();
        if (account != null) {
            String userId = "" + account.getUid();
        }
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        // Colour choice: themeGray 1 uses the grey resource, 0 parses the configured colour
        // string, and any other value uses the default theme colour.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            // Color.parseColor throws if themeColor is not a valid colour string, so this branch
            // needs a well-formed value.
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        lvCommentList.setLoadingColor(themeColor);
        footerView.setGrayColor(themeColor);
        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        commitCommentPresenter = new CommitCommentPresenter(this);

        //滚回顶部且有待执行的刷新时，自动刷新一次
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                        lvCommentList.setRefreshing();
                        onRefresh();
                        // Clearing the flag after the call stops later idle events at the top from
                        // refreshing again.
                        pendingRefresh = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Slides listview_top with the finger and, on an upward release, asks the living page to
        // collapse its header.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events are handled only while the fragment is attached and the strip exists;
                // otherwise returning true consumes the touch, so the list ignores it.
                if (!isDetached() && isAdded() && listview_top != null) {
                    float y = event.getY();
                    float translationY = listview_top.getTranslationY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //记录按下时候的坐标
                            touchDownY = y;
                            lastTouchY = touchDownY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Example: strip height 100 and translation -30. A move of -50 gives
                            // -80, which lies inside [-100, 0], so it is applied. A move of -80
                            // gives -110, so the strip stays where it is.
                            float moveY = y - lastTouchY;
                            float moveY1 = translationY + moveY;
                            if (moveY1 <= 0 && moveY1 >= -listview_top.getHeight()) {
                                // 设置移动位置
                                listview_top.setTranslationY(moveY1);
                            }
                            //记录滑动的最后的Y坐标
                            lastTouchY = y;
                            // Only the last move's delta is kept, so the release check looks at
                            // the final direction rather than the total drag.
                            scrollDeltaY = moveY;
                            break;
                        case MotionEvent.ACTION_UP:
                            //上滑后松手时只发送一次事件
                            if (scrollDeltaY < 0) {
                                // The static flag makes repeated upward releases post a single
                                // collapse event until something resets the flag.
                                if (!DetailLivingFragment.isHeaderCollapsed) {
                                    DetailLivingFragment.isHeaderCollapsed = true;
                                    LivingHeaderEvent livingHeaderEvent = new LivingHeaderEvent();
                                    livingHeaderEvent.type = 1;
                                    EventBus.getDefault().post(livingHeaderEvent);
                                }
                            }
                            break;
                    }
                    // Returning false leaves the event to the list, so scrolling and
                    // pull-to-refresh still work.
                    return false;
                }
                return true;
            }
        });

    }

    @Override
    protected void loadData() {
        // The presenter is created here, so the load methods need loadData to have run first;
        // onDestroy detaches it.
        presenter = new CommentListPresenter(this);
        presenter.start();
        isFirstLoad = true;
        // The list stays hidden until the first merge shows it and hides the progress bar.
        lvCommentList.setVisibility(View.GONE);
        // Both halves are requested; whichever callback arrives second performs the merge.
        loadHotComments();
        rowNumber = 0;
        loadComments();
    }

    @Override
    public void onGetBottom() {
        isRefreshing = false;
        isLoadingMore = true;
        if (hasMore) {
            rowNumber = normalCommentList.size();
            loadComments();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the shared flag lets the next upward release post a collapse event again.
        DetailLivingFragment.isHeaderCollapsed = false;
        refreshComments();
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {
        if (list != null && list.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                hotCommentList.clear();
                commentList.clear();
            }
            hotCommentList.addAll(list);
        } else {
            if (isRefreshing) {
                hotCommentList.clear();
                commentList.clear();
            }
        }
        hotLoaded = true;
        // Merges only if the normal half has already arrived; otherwise getNomalCommentsData does
        // it.
        if (normalLoaded && hotLoaded) {
            Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            showComments(commentList);
        }

    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list) {

        // The page flag is captured before it is cleared below, because it decides the join flag
        // afterwards.
        boolean pageLoad = isLoadingMore;
        if (list != null && list.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                normalCommentList.clear();
                commentList.clear();
            }
            normalCommentList.addAll(list);
            // On a page load the new rows also go straight into the shown list and the spinner
            // stops. On refresh or first load they wait for the merge.
            if (isLoadingMore) {
                Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                // The page is appended to the shown list in place.
                commentList.addAll(list);
                lvCommentList.onRefreshComplete();
            }
        } else {
            if (isRefreshing) {
                normalCommentList.clear();
                commentList.clear();
            }
            // Ends the pull or page spinner when the server returns no rows.
            lvCommentList.onRefreshComplete();
        }
        // A page load asks for no hot comments and its rows were appended to the shown list
        // above, so it takes no part in the join.
        normalLoaded = !pageLoad;
        // The merge happens only if hot has already arrived.
        if (normalLoaded && hotLoaded) {
            Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            showComments(commentList);
        }

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

        // Recomputes the colour on each call, so a theme change made since initView reaches the
        // spinners. The centre progress bar is shown only on first load; the footer spinner is
        // shown on every request.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        footerView.setGrayColor(themeColor);
        if (isFirstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMore) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Stores the server's paging answer: the cursor for the next page, and whether the footer
     * stays.
     */
    @Override
    public void setHasMoretData(boolean hasMoretData, String lastFileID) {
        this.hasMore = hasMoretData;
        this.lastFileId = lastFileID;
        updateFooter(hasMoretData);
    }

    /**
     * Logged-out users go to login. Logged-in users of a type above 0 with no mobile number go to
     * phone binding when the isMustBingPhone resource is "1". Everyone else gets the reply dialog
     * addressed to the comment's author.
     */
    @Override
    public void onReplyClick(Object commentData) {
        Intent intent = new Intent();
        if (readApp.isLogins) {

            if (getLoginAccount() != null && getLoginAccount().getuType() > 0 && StringUtils.isBlank(getLoginAccount().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                startActivity(intent);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
            } else {
                // commentData must be a NewsComment.ListEntity; any other type throws
                // ClassCastException here.
                NewsComment.ListEntity newsComment = (NewsComment.ListEntity) commentData;
                String replyTips = getResources().getString(R.string.base_replay) + LinkUtil.getDisplayName(newsComment.getUserName());
                setReplyData(newsComment.getCommentID(), newsId, topic, replyTips);
                setIsReply(true);
                // setReplyData and setIsReply run first so that the dialog opens in reply mode for
                // this comment.
                commentDialog.showDialog();
            }
        } else {
            intent.setClass(mContext, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }
    }

    private void updateFooter(boolean hasMoretData) {
        if (hasMoretData) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            // The count check stops the same footer from being added twice when successive pages
            // report more data.
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * Clears the join and refresh flags, then either builds a new adapter over the list or shows
     * the empty state.
     */
    private void showComments(ArrayList<NewsComment.ListEntity> mCommentData) {
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + ":mCommentData:" + mCommentData.size());
        if (mCommentData.size() > 0) {
            // On a video page the first non-empty result also adds the header; both video branches
            // pass an extra true to the adapter.
            if (!headerAdded && isVideoDetails) {
                lvCommentList.addHeaderView(createHeaderView());
                headerAdded = true;
                commentAdapter = new CommentAdapter(mContext, mCommentData, hotCount, this, true);
            } else if (isVideoDetails) {
                commentAdapter = new CommentAdapter(mContext, mCommentData, hotCount, this, true);
            } else {
                commentAdapter = new CommentAdapter(mContext, mCommentData, hotCount, this);
            }
            lvCommentList.setAdapter(commentAdapter);

            // Hiding the empty texts and image clears any empty state left by an earlier result.
            tvNoData.setVisibility(View.GONE);
            tv_no_data_living.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
        } else {

            if (isVideoDetails) {
                tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                ivNoData.setImageResource(R.drawable.no_data_img_video);
            } else {
                tvNoData.setText(getResources().getString(R.string.no_comment_data));
                tvNoData.setText(getResources().getString(R.string.no_mycomment_data));
            }
            // Living pages use their own empty views; other pages use the generic text and image
            // and hide the living layout.
            if (isLivingPage) {
                tv_no_data_living.setVisibility(View.VISIBLE);
                iv_no_data_living.setVisibility(View.VISIBLE);
                living_no_data_layout.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.VISIBLE);
                living_no_data_layout.setVisibility(View.GONE);
            }
            if (themeData.themeGray == 1) {
                //对图片进行滤镜效果
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the no-data image greyscale when the grey theme is on.
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                ivNoData.setColorFilter(grayColorFilter);
            }

        }
    }

    /**
     * If the list is already at the top, the refresh runs now. Otherwise the scroll listener runs
     * it when scrolling stops at position 0, because pendingRefresh stays set.
     */
    public void requestRefreshFromTop() {
        lvCommentList.scrollToTop();
        pendingRefresh = true;
        if (lvCommentList.getFirstVisiblePosition() == 0) {
            lvCommentList.setRefreshing();
            onRefresh();
        } else {
            lvCommentList.scrollToTop();
        }
    }

    /**
     * Resets the cursor and offset to the first page and requests both halves, so the callbacks
     * replace the lists rather than append. Video pages also post an EventMessages with code 2001
     * on the bus.
     */
    public void refreshComments() {
        isRefreshing = true;
        isLoadingMore = false;
        lastFileId = "0";
        rowNumber = 0;
        loadHotComments();
        loadComments();
        if (isVideoDetails) {
            EventBus.getDefault().post(new EventMessages(2001, "刷新"));
        }
    }

    private void loadHotComments() {
        // Hot requests send no cursor or offset.
        String url = buildHotCommentsUrl(newsId, sourceType);
        presenter.requestHotComments(url);
    }

    private void loadComments() {
        // Uses the current cursor and offset, so callers must set rowNumber and lastFileId first.
        String url = buildCommentsUrl(newsId, sourceType, lastFileId, rowNumber);
        presenter.requestComments(url);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops the ad rotation messages once the views are gone;
        // unregistering matches the registration in initView.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was created in loadData; detaching it drops its link to this view before
        // the field is cleared.
        presenter.detachView();
        presenter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoDetailsData(EventMessages.VideoDetailsEvent detailsEvent) {
        if (detailsEvent != null) {
            sourceId = detailsEvent.sourceId;
            itemFlag = detailsEvent.itemFlag;
            shareDesc = detailsEvent.shareDesc;
            relatedList = detailsEvent.relatedList;
            advList = detailsEvent.advList;
            clickCount = detailsEvent.clickCount;
            abstractText = detailsEvent.abstractText;
        }
    }

    /**
     * Direct path for the same data; unlike the bus handler, it needs a non-null event.
     */
    public void setVideoDetails(EventMessages.VideoDetailsEvent detailsEvent) {
        sourceId = detailsEvent.sourceId;
        itemFlag = detailsEvent.itemFlag;
        shareDesc = detailsEvent.shareDesc;
        relatedList = detailsEvent.relatedList;
        advList = detailsEvent.advList;
        clickCount = detailsEvent.clickCount;
        abstractText = detailsEvent.abstractText;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollListToLineY(EventMessages eventMessages) {

        if (eventMessages != null && eventMessages.message.equals("滑动")) {
            lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        isScrollIdle = true;
                        if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            lvCommentList.setRefreshing();
                            onRefresh();
                            pendingRefresh = false;
                        }
                    } else {
                        isScrollIdle = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            if (isScrollIdle) {
                // Posting defers the jump to a later main-thread message instead of running it
                // during event delivery.
                lvCommentList.post(new Runnable() {
                    @Override
                    public void run() {
                        //滚动到第一条评论
                        lvCommentList.setSelection(lvCommentList.getHeaderViewsCount());
                    }
                });
            }
        }
    }

    @Override
    public void onVisibleLazy() {
    }

    @Override
    public void onInvisibleLazy() {
    }

    /**
     * Builds the hot-comments query from the sid resource, the root id and the source type.
     * Example: rootID 12 and sourceType 0 end the query with &rootID=12&sourceType=0.
     */
    public String buildHotCommentsUrl(int rootID, int sourceType) {
        String url = "https://api.newsreader.example/api/getHotComments?&" + getResources().getString(R.string.sid) + "&rootID=" + rootID + "&sourceType=" + sourceType;
        return url;
    }

    public String buildCommentsUrl(int rootID, int sourceType, String lastFileID, int rowNumberr) {
        // Adds the paging cursor and offset; a first page sends lastFileID=0 and rowNumber=0.
        String url = "https://api.newsreader.example/api/getComments?&" + getResources().getString(R.string.sid) + "&rootID=" + rootID + "&sourceType=" + sourceType + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumberr;
        return url;
    }

    /**
     * Clears the join flags, shows the list on first load and ends a pull refresh. It then returns
     * a new list of up to hotCount hot comments, flagged as hot, followed by all normal comments.
     * Example: 5 hot and 10 normal with hotCount 3 give 13 rows, and the first 3 are flagged.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hots, ArrayList<NewsComment.ListEntity> normals) {
        Logger.log(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "AAA-getCommentData-0-" + commentList.size());

        normalLoaded = false;
        hotLoaded = false;
        if (isFirstLoad) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isFirstLoad = false;
        }
        if (isRefreshing) {
            lvCommentList.onRefreshComplete();
        }

        ArrayList<NewsComment.ListEntity> mergeList = new ArrayList<>();

        if (hots != null && hots.size() > 0) {
            // Caps hotCount at the number received; with 2 hot comments it becomes 2.
            hotCount = hotCount <= hots.size() ? hotCount : hots.size();
            for (int i = 0; i < hotCount; i++) {
                hots.get(i).setIsHotComment(true);
                mergeList.add(hots.get(i));
            }
        } else {
            // A result with no hot comments sets hotCount to 0, and since it is only ever lowered,
            // later merges show no hot rows.
            hotCount = 0;
        }

        if (normals != null && normals.size() > 0) {
            mergeList.addAll(normals);
        }

        return mergeList;
    }

    /**
     * Fills the related list and opens a tapped item. Article type 2 opens the video details
     * screen when the isUseNewOriginalVideDetails flag is on; anything else opens the news detail
     * screen.
     */
    private void setupRelatedList(NonScrollListView listView) {
        relatedAdapter = new RelatedAdapter(mContext, relatedList);
        listView.setAdapter(relatedAdapter);
        relatedAdapter.setOnItemClickListener(new RelatedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, VideoDetailResponse.RelatedEntity entity) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", entity.getTitle());
                bundle.putInt("news_id", entity.getRelId());
                bundle.putInt("column_id", entity.getColumnID());

                if (entity.getArticleType() == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
                    bundle.putString("article_type", String.valueOf(2));
                    intent.setClass(mContext, VideoDetailsActivity.class);
                } else {
                    intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the video header and fills the title, editor, tag, click count, time, praise state,
     * abstract, related items and ads from the fields set earlier. Share and praise clicks go to
     * onClick. The views it stores in fields are used later by praise and ad rotation.
     */
    private View createHeaderView() {
        View headview = LayoutInflater.from(mContext).inflate(R.layout.video_top_layout, null);

        TextView topicText = (TypefaceTextView) headview.findViewById(R.id.videoplayer_title);
        TextView editorText = (TypefaceTextView) headview.findViewById(R.id.videoplayer_editor);
        TextView itemFlagText = (TypefaceTextView) headview.findViewById(R.id.video_item_flag);
        TextView clickCountText = (TypefaceTextView) headview.findViewById(R.id.see_count);
        ImageView eyeView = (ImageView) headview.findViewById(R.id.videoplayer_eye);
        TextView publishTimeText = (TypefaceTextView) headview.findViewById(R.id.video_create_time);
        cancelGreatIcon = (ImageView) headview.findViewById(R.id.img_cancel_great);
        greatNormalIcon = (ImageView) headview.findViewById(R.id.img_great_nor);
        likeCountView = (TypefaceTextView) headview.findViewById(R.id.like_count);
        View spliteView = headview.findViewById(R.id.splite_line);
        View spliteView1 = headview.findViewById(R.id.splite_line_big1);
        FrameLayout webframelLayout = (FrameLayout) headview.findViewById(R.id.webviewFrameLayout);
        LinearLayout wechatmomentsLayout = (LinearLayout) headview.findViewById(R.id.btn_share_wechatmoments);
        ImageView wechatmovmentImg = (ImageView) headview.findViewById(R.id.wechatmoments_img);
        LinearLayout wechatLayout = (LinearLayout) headview.findViewById(R.id.btn_share_wechat);
        ImageView wechatImg = (ImageView) headview.findViewById(R.id.wechat_img);
        LinearLayout qqLayout = (LinearLayout) headview.findViewById(R.id.btn_share_qq);
        ImageView qqImg = (ImageView) headview.findViewById(R.id.qq_img);
        LinearLayout sinaLayout = (LinearLayout) headview.findViewById(R.id.btn_share_sina);
        ImageView sinaImg = (ImageView) headview.findViewById(R.id.sina_img);

        titleView = (TypefaceTextViewInCircle) headview.findViewById(R.id.tv_news_item_title);
        adTitleView = (TypefaceTextView) headview.findViewById(R.id.tv_news_item_title_ad);
        newsImageView = (ImageView) headview.findViewById(R.id.img_news_item_image);
        LinearLayout adLayout = (LinearLayout) headview.findViewById(R.id.news_list_ad_par_lay);
        FrameLayout relatedFrameLayout = (FrameLayout) headview.findViewById(R.id.related_framelayout);
        TextView relatedTv = (TypefaceTextView) headview.findViewById(R.id.related_tv);
        NonScrollListView relatedListview = (NonScrollListView) headview.findViewById(R.id.listview_related);
        View spliteView2 = headview.findViewById(R.id.splite_line_big);

        topicText.setText(this.topic);

        if (themeData.themeGray == 1) {
            ImageFilters.setGray(wechatmovmentImg);
            ImageFilters.setGray(wechatImg);
            ImageFilters.setGray(qqImg);
            ImageFilters.setGray(sinaImg);
        }

        if (!StringUtils.isBlank(editor)) {
            editorText.setText(editor);
            editorText.setVisibility(View.VISIBLE);
        } else {
            editorText.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(itemFlag)) {
            itemFlagText.setText(itemFlag);
            itemFlagText.setVisibility(View.VISIBLE);
        } else {
            itemFlagText.setVisibility(View.GONE);
        }

        //点击数为0时
        if (Integer.valueOf(clickCount) == 0) {
            clickCountText.setVisibility(View.GONE);
            eyeView.setVisibility(View.GONE);
        } else {
            // Example: clickCount 1500 shows 999+ and 42 shows 42. clickCount must be a numeric
            // string, since Integer.valueOf throws otherwise.
            clickCountText.setText(Integer.valueOf(clickCount) > 999 ? "999+" : clickCount);
            clickCountText.setVisibility(View.VISIBLE);
            eyeView.setVisibility(View.VISIBLE);
        }

        publishTimeText.setText(publishTime);
        likeCountView.setText(praiseCount);
        refreshPraiseState();

        // The share image is taken from the abstract HTML before the check for an empty abstract.
        shareUrlValue = HtmlUtil.getImageUrl(abstractText);
        if (StringUtils.isEmpty(abstractText)) {
            webframelLayout.setVisibility(View.GONE);
        } else {
            webframelLayout.setVisibility(View.VISIBLE);
            // removeAllViews before adding keeps a single WebView in the frame.
            webframelLayout.removeAllViews();
            WebView webView = new WebView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
            webView.loadDataWithBaseURL("", abstractText, "text/html", "utf-8", null);
            webframelLayout.addView(webView);
        }

        // The related section is shown only for a non-empty list.
        if (relatedList != null && relatedList.size() > 0) {
            relatedFrameLayout.setVisibility(View.VISIBLE);
            relatedTv.setVisibility(View.VISIBLE);
            spliteView2.setVisibility(View.VISIBLE);
            setupRelatedList(relatedListview);
        } else {
            relatedFrameLayout.setVisibility(View.GONE);
            relatedTv.setVisibility(View.GONE);
            spliteView2.setVisibility(View.GONE);
        }

        // With no ads the ad block is hidden. One ad is shown once. Several ads start a rotation
        // whose first tick, at delay 0, shows the first one.
        if (advList == null || advList.size() == 0) {
            adLayout.setVisibility(View.GONE);
            spliteView1.setVisibility(View.GONE);
        } else {
            if (advList.size() == 1) {
                showAdItem(0);
                adLayout.setVisibility(View.VISIBLE);
                spliteView1.setVisibility(View.VISIBLE);
                adTitleView.setTextColor(themeColor);
            } else {
                //轮播
                startAdRotation();
                adLayout.setVisibility(View.VISIBLE);
                spliteView1.setVisibility(View.VISIBLE);
                adTitleView.setTextColor(themeColor);
            }
        }

        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastClick drops rapid repeat taps, so the ad detail opens once.
                if (ClickGuard.isFastClick()) return;
                openAdDetail();
            }
        });
        wechatmomentsLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        cancelGreatIcon.setOnClickListener(this);
        greatNormalIcon.setOnClickListener(this);
        return headview;
    }

    Handler handler;
    private List<AdvBean> mImageList = new ArrayList<>();
    /**
     * Ad rotation state: the message code shared by the timer and the handler, and the index of
     * the ad on screen, which is -1 before the first tick.
     */
    private int what = 1;
    private int index = -1;

    /**
     * The timer thread only sends messages. The handler, created here on the calling thread's
     * looper, advances the index and updates the views there. Example with 3 ads: the index goes
     * -1, 0, 1, 2, 0, one step every 3000 ms, starting at once.
     */
    private void startAdRotation() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == what) {
                    index++;
                    if (index > advList.size() - 1) {
                        index = 0;
                    }
                    showAdItem(index);
                }
                return false;
            }
        });
        adTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
            }
        };
        //第一个参数是要执行的task，第二个参数是首次执行前等待的时间，第三个参数是任务间隔时间
        adTimer.schedule(task, 0, 3000);
    }

    /**
     * Shows ad i in the header: its title, its subscript and a resized image loaded by Glide with
     * a placeholder; the image is greyed under the grey theme. i must be a valid index into
     * advList.
     */
    private void showAdItem(int i) {
        AdvBean itemsEntity = advList.get(i);
        titleView.setText(itemsEntity.title);
        adTitleView.setText(itemsEntity.adSubscript);
        if (mContext != null) {
            RequestManager requestManager = Glide.with(mContext);
            //GIF 图不转成 webp 格式
            String imageUrl = itemsEntity.imgUrl + ((itemsEntity.imgUrl != null && (itemsEntity.imgUrl.endsWith(".gif") || itemsEntity.imgUrl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp");

            requestManager.load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_31)
                    .into(newsImageView);
        }
        if (themeData.themeGray == 1) {
            ImageFilters.setGray(newsImageView);
        }
    }

    /**
     * Set only when several ads rotate; cancelled and cleared in onDestroyView.
     */
    private Timer adTimer = null;

    //广告详情
    private void openAdDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", this.topic);
        bundle.putString("article_type", String.valueOf(8));
        bundle.putInt("news_id", newsId);
        // Opens the ad on screen, which is the current index once rotation has ticked and 0
        // otherwise; 0 also covers the single-ad case, where index stays -1.
        int selectId = 0;
        if (advList.size() != 0 && index != -1) {
            selectId = index;
        }
        bundle.putString("leftImageUrl", advList.get(selectId).imgUrl);
        bundle.putInt("discussClosed", 0);
        intent.putExtras(bundle);
        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_wechatmoments:
                shareHelper.share(shareUrlValue, topic, "", shareDesc, shareHelper.getShareUrl(newsId, mContext), ShareSDK.getPlatform(WechatMoments.NAME));
                break;
            case R.id.btn_share_wechat:
                shareHelper.share(shareUrlValue, topic, "", shareDesc, shareHelper.getShareUrl(newsId, mContext), ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.btn_share_qq:
                shareHelper.share(shareUrlValue, topic, "", shareDesc, shareHelper.getShareUrl(newsId, mContext), ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.btn_share_sina:
                shareHelper.share(shareUrlValue, topic, "", shareDesc, shareHelper.getShareUrl(newsId, mContext), ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.img_cancel_great:
                praise(false);
                break;
            case R.id.img_great_nor:
                // A tap after a praise is ignored here; the praised icon instead calls
                // praise(false), which only shows a notice.
                if (!isPraised) {
                    praise(true);
                }
                break;
            case R.id.like_count:
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "like_count");
                break;
        }
    }

    /**
     * With true, posts the praise event. A successful response records the praise locally, swaps
     * the icons and shows the server's count. A failed response, or an error while showing that
     * count, falls back to onError.
     */
    public void praise(boolean shouldPraise) {
        if (shouldPraise) {
            EventRepository.getInstance().postEvent(newsId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse t) {
                    if (t != null && t.isSuccess()) {
                        // isPraised takes the value that savePraise returns.
                        isPraised = CollectStore.getInstance().savePraise(newsId + "");
                        updatePraiseIcon(isPraised);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                        try {
                            int praiseCount = t.getCountPraise();
                            likeCountView.setText(praiseCount + "");
                            ClickTracker.getInstance().trackPraise(sourceId, newsId + "");
                        } catch (Exception e) {
                            onError(null);
                        }
                    } else {
                        onError(null);
                    }
                }

                @Override
                public void onError(EventResponse t) {
                    isPraised = CollectStore.getInstance().savePraise(newsId + "");
                    updatePraiseIcon(isPraised);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                    int count;
                    try {
                        count = Integer.parseInt(praiseCount);
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                    likeCountView.setText((count + 1) + "");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "您已经点过赞了");
        }
    }

    /**
     * Reads the stored praise for this article so the header opens with the right icon.
     */
    private void refreshPraiseState() {
        isPraised = CollectStore.getInstance().isPraised(newsId + "");
        updatePraiseIcon(isPraised);
    }

    public void updatePraiseIcon(boolean isPraised) {
        // Exactly one of the two icons is visible: the normal one before a praise and the cancel
        // one after it.
        greatNormalIcon.setVisibility(!isPraised ? View.VISIBLE : View.GONE);
        cancelGreatIcon.setVisibility(!isPraised ? View.GONE : View.VISIBLE);
    }
}
