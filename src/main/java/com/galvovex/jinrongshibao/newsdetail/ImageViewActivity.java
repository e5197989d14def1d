/*
 * Displays an article's image gallery in a swipeable pager, with a caption area, a page counter
 * and a bottom bar for comments, praise, collect, share and image download. Input arrives from
 * readArguments and from a sticky ImageDetailEvent, which EventBus delivers once initViews
 * registers the activity. initData always asks ArticleDetailPresenter for the gallery, which
 * answers through getImageViewData and getArticleStatCount. Unless fromType is "from_event", it
 * also builds pages at once from the event's image list. Both paths fill the shared imageEntities
 * list and rebuild ImagePagerAdapter through showImageAt or setupPager, after which page callbacks
 * keep imageUrl, titles and counters in step with the visible page. Praise and collect post stat
 * events through EventRepository and switch between paired buttons by visibility.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.AdvBean;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.comment.ui.CommentActivity;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.ReadStatusStore;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.jinrongshibao.newsdetail.model.CollectStore;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.newsdetail.model.ImageDetailEvent;
import com.galvovex.jinrongshibao.newsdetail.presenter.ArticleDetailPresenter;
import com.galvovex.jinrongshibao.newsdetail.view.ImageViewView;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.MediaScanner;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.ImageViewPager;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements ImageViewView so the presenter can deliver data and loading states here. It also
 * implements OnPageChangeListener so the pager reports scrolls and selections; showImageAt and
 * setupPager register it.
 */
public class ImageViewActivity extends BaseActivity implements ImageViewView, ViewPager.OnPageChangeListener {
    @Bind(R.id.image_viewpager)
    ImageViewPager imageViewpager;
    /**
     * Bound by raw id; the same number is R.id.layout_error, which onClick's switch matches.
     */
    @Bind(2131297134)
    View layoutError;
    /**
     * Shown inside the error layout; showError greys it with a zero-saturation filter when the
     * theme is gray.
     */
    @Bind(2131298562)
    ImageView errorIv;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @Bind(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @Bind(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownload;
    @Bind(R.id.tv_page_header)
    TypefaceTextView tvPageHeade;
    @Bind(R.id.tv_img_detail_title_ad)
    TextView tvImgDetailTitleAd;
    @Bind(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent;
    @Bind(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @Bind(R.id.content_botom)
    LinearLayout contentBotom;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @Bind(R.id.img_btn_comment_publish)
    ImageButton imgBtnCommentPublish;
    @Bind(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    ImageButton imgDetailPraise;
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;
    @Bind(R.id.tv_detail_praise_num)
    TypefaceTextView tvDetailPraiseNum;
    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @Bind(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    /**
     * The four slide animations are recreated by initAnimations on every bar toggle in
     * setButtonBarInvisible.
     */
    private Animation slideDownOut;
    private Animation slideDownIn;
    private Animation slideUpOut;
    private Animation slideUpIn;
    /**
     * True while the title header, caption and bottom bars are shown and the download bar is
     * hidden. setButtonBarInvisible flips it on each tap on a non-ad page.
     */
    private boolean barsVisible = true;
    private Call call;
    private ImagePagerAdapter pagerAdapter;
    public String columnFullName = "";
    /**
     * Mirrors whether this user has praised the article. It is set from getArticleStatCount and
     * from the praise callbacks, and while it is true praise() sends nothing.
     */
    private boolean praised = false;
    private int columnId;
    private int newsId;
    /**
     * Defaults to "from_activity" and is replaced by the sticky event. In initData the value
     * "from_event" skips building pages from imageItems.
     */
    private String fromType = "from_activity";
    /**
     * The image list carried by the sticky event. initData turns it into pages when fromType is
     * not "from_event", and setCollected's fallback reads it by pager index.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageItems;
    private ArticleDetailPresenter presenter;
    /**
     * Backing list for the pager adapter and for every caption lookup. getImageViewData fills it
     * from the response plus at most one ad page, and initData replaces it with entries built from
     * imageItems.
     */
    private ArrayList<ImageViewDetailResponse.ImagesEntity> imageEntities;
    /**
     * A value of 1 means comments are closed: showLoading hides the comment entry and
     * onPageScrolled never opens comments.
     */
    private int discussClosed = 0;
    /**
     * Start page taken from the sticky event; getImageViewData falls back to page 0 when it is out
     * of range.
     */
    private int imageIndex = 0;
    private String newsTitle;
    private String newsAbstract;
    private int commentCount = 0;
    /**
     * Number of onPageScrolled callbacks seen on the last page. It is reset to 0 by data loads,
     * pager rebuilds, readArguments, onResume and the comment trigger itself.
     */
    private int swipeCount;
    /** Set once the last-page swipe has opened the comments; cleared when this screen resumes. */
    private boolean commentOpened;
    /**
     * URL of the image on the current page, refreshed by onPageSelected and the loaders; download,
     * share and collect read it.
     */
    private String imageUrl;
    /**
     * Last position seen in onPageScrolled; setButtonBarInvisible uses it to decide whether the
     * tapped page is an ad.
     */
    private int currentPosition = 0;
    /**
     * Window screenshot taken for sharing, kept together with rootView, whose drawing cache
     * produced it; distroyWxBitmap releases both.
     */
    private Bitmap wxBitmap;
    private View rootView;
    private ImageViewDetailResponse detailResponse;
    private int praiseCount;
    /**
     * Title line limit for non-ad pages. It starts at 20 and is replaced by the title's measured
     * line count in showImageAt, because ad pages clamp the same view to one line and it must be
     * restored afterwards.
     */
    private int titleMaxLines = 20;
    /**
     * Text and icon tint, chosen once in initViews from the theme settings.
     */
    private int themeColor;
    /**
     * Title from the sticky event, used whenever detailResponse has not arrived.
     */
    private String fallbackTitle;
    /**
     * Set from the "isFromGeTui" argument. The back control and the back key then close through
     * fromGetuiFinish instead of finish.
     */
    private boolean fromGetui;
    /**
     * The application context is cast to ThemeData when the activity is constructed, so the
     * application class must implement it or creating this activity throws ClassCastException.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Replaces the static listener on CreditActivity on each call, so later callbacks use the
     * context, activity and columnCode of the last caller.
     */
    public static void initCreditActivity(final Context context, final Activity activity, final String columnCode) {
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView webView, String url, String weburl, String title, String original_url) {
                // The share description is a format string filled with the app name; nothing is
                // shared when the title or url is empty.
                String shareDesc = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                if (StringUtils.isEmpty(title) || StringUtils.isEmpty(url)) {
                    return;
                }
                NewShareAlertDialog shareDialog = new NewShareAlertDialog(context, "", activity, title, shareDesc, "0", "-1", columnCode, columnCode, weburl, null, url, null);
                shareDialog.setShowPoster(false);
                shareDialog.show();
            }

            @Override
            public void onCopyCode(WebView webView, String url) {
            }

            @Override
            public void onCreditsUpdated(WebView webView, String url) {

            }

            @Override
            public void onLoginClick(WebView webView, String visit_url) {
                // Acts only for a user who is not logged in. It passes the visited url as
                // "redirect" together with the "isMallCredit" flag.
                if (!ReaderApplication.getInstace().isLogins) {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", visit_url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                }
            }
        };
    }

    /**
     * Sticky, so an event posted before this activity existed is delivered on the main thread as
     * soon as initViews registers. Removing it afterwards keeps the next gallery screen from
     * receiving the same event.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void getNewDetailImgData(ImageDetailEvent event) {
        this.newsId = event.getNewsId();
        this.fromType = event.getFromType();
        this.fallbackTitle = event.getNewsTitle();
        this.imageIndex = event.getIndex();
        this.imageItems = event.getImageItems();
        this.columnId = event.columnId;
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Every animation uses type 1, Animation.RELATIVE_TO_SELF, so values are fractions of the
     * view's own size, each run over 300 ms. slideDownIn moves Y from -1.0 to 0, entering from one
     * own height above, and slideUpOut goes from 0 to -1.0. slideUpIn goes from 1.0 to 0, and
     * slideDownOut from 0 to 1.0.
     */
    private void initAnimations() {
        this.slideDownIn = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
        this.slideDownIn.setDuration(300L);
        this.slideUpOut = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
        this.slideUpOut.setDuration(300L);
        this.slideUpIn = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        this.slideUpIn.setDuration(300L);
        this.slideDownOut = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        this.slideDownOut.setDuration(300L);
    }


    /**
     * Requires a logged-in user. A first praise posts event type "2" for newsId. A repeat only
     * shows the already-praised toast, and a logged-out user is sent to the login screen.
     */
    private void praise() {
        if (ReaderApplication.getInstace().isLogins) {
            if (!praised) {
                EventRepository.getInstance().postEvent(newsId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse response) {
                        if (response != null && response.isSuccess()) {
                            // The praise is kept in the store, then the button is forced to
                            // praised whenever the count parses.
                            praised = CollectStore.getInstance().savePraise(newsId + "");
                            showPriseBtn(praised);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));

                            // A missing or unparsable count in the response falls into onFailure
                            // below instead of leaving the old number on screen.
                            try {
                                int countPraise = response.getCountPraise();
                                tvDetailPraiseNum.setText(countPraise + "");
                                showPriseBtn(true);
                                ClickTracker.getInstance().trackPraise(columnFullName, newsId + "");
                            } catch (Exception e) {
                                onFailure(null);
                            }


                        } else {
                            onFailure(null);
                        }
                    }

                    // Records the praise in CollectStore and raises the local count by one. With
                    // praiseCount 7 from the arguments the label becomes 8, and a second failure
                    // would make it 9.
                    @Override
                    public void onFailure(EventResponse error) {
                        praised = CollectStore.getInstance().savePraise(newsId + "");
                        showPriseBtn(praised);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                        tvDetailPraiseNum.setText(++praiseCount + "");

                    }

                    @Override
                    public void onFinish() {

                    }
                });

            } else {
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.had_prise));
            }
        } else {

            // No login flags are set here, unlike for the comment buttons in onClick.
            Intent lIntent = new Intent();
            lIntent.setClass(mContext, NewLoginActivity.class);
            startActivity(lIntent);
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }


    }

    /**
     * Nothing happens when imageUrl is null or empty. The saved name is the last "/" segment:
     * "a/b/pic.jpg" gives "pic.jpg", and because split drops trailing empty strings, "a/b/" gives
     * "b".
     */
    private void downloadImage() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadImage-imageUrl:" + imageUrl);
        String fileUrl = null;
        if (imageUrl != null && !imageUrl.equals("")) {
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.setting_down));
            fileUrl = imageUrl;
            String[] urls = fileUrl.split("/");
            final String fileName = urls[urls.length - 1];
            HttpClient2.getInstance().downloadFile(imageUrl, fileName, new RequestCallback<String>() {
                @Override
                public void onSuccess(final String result) {
                    // result holds the saved file path; a null or empty result ends silently with
                    // no toast.
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadImage-result:" + result);

                    if (result != null && !result.equals("")) {
                        // UI work is posted with runOnUiThread so it runs on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The album copy needs ready external storage, but the media scan
                                // and the success toast run either way.
                                if (DeviceUtil.isExternalStorageReady()) {
                                    AppPaths.copyToAlbum(fileName, result, mContext);
                                }
                                MediaScanner.scanFile(mContext, result);
                                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.setting_down_success));
                            }
                        });
                    }

                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.down_fail_2));
                        }
                    });
                }

                @Override
                public void onFinish() {

                }
            });
        }

    }

    // Marks the article as read when read tracking is available.
    private void markRead() {
        // isRead is read back only for the log line.
        if (ReadStatusStore.isEnabled(mContext)) {
            ReadStatusStore.markRead(mContext, newsId);
            boolean isRead = ReadStatusStore.isRead(mContext, newsId);
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--isRead--" + isRead);
        }
    }


    /**
     * Non-sticky, so only events posted while the activity is registered arrive. Nothing happens
     * unless both a screenshot and its root view exist, and the optional message is toasted only
     * in that case. The drawing cache is dropped before the bitmap is recycled. shareShow calls
     * this directly with an empty message to free the previous capture.
     */
    @Subscribe(
            sticky = false,
            threadMode = ThreadMode.MAIN
    )
    public void distroyWxBitmap(EventMessages.ShareImageEvent event) {
        if (event != null) {
            if (rootView != null && wxBitmap != null) {
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
                if (!wxBitmap.isRecycled()) {
                    wxBitmap.recycle();
                    wxBitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)) {
                    ToastUtil.showShort(mContext, event.message);
                }
            }

        }
    }

    /**
     * A null bean is ignored. Non-zero isPraise and isCollect mean yes, and praised is updated too
     * so praise() refuses a repeat.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
        if (articalStatCountBean != null) {
            commentNumTV.setText(String.valueOf(articalStatCountBean.getCountDiscuss()));
            tvDetailPraiseNum.setText(String.valueOf(articalStatCountBean.getCountPraise()));
            this.praised = articalStatCountBean.getIsPraise() != 0;
            showPriseBtn(articalStatCountBean.getIsPraise() != 0);
            showCollectBtn(articalStatCountBean.getIsCollect() != 0);
        }
    }

    public void showException(String msg) {

    }

    @Override
    public void getImageViewData(ImageViewDetailResponse resultObject) {
        // Reset so the last-page comment trigger needs fresh swipes after new data.
        swipeCount = 0;
        //图集数据解析
        if (resultObject != null && resultObject.getImages() != null && resultObject.getImages().size() > 0) {
            detailResponse = resultObject;
            imageEntities = (ArrayList<ImageViewDetailResponse.ImagesEntity>) resultObject.getImages();


            //广告
            List<AdvBean> advBeans = resultObject.adv;
            // Only the first ad whose end time ArticleParser still accepts is appended, as a page
            // after the images with imageType 1 marking it. With 5 images, an expired first ad and
            // a valid second ad, the second ad becomes page index 5.
            if (advBeans != null && advBeans.size() > 0) {
                for (AdvBean advBean : resultObject.adv) {
                    boolean isValidTime = ArticleParser.isValidEndTime(advBean.endTime);
                    if (!isValidTime) {
                        continue;
                    }
                    ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();
                    entity.setImageUrl(advBean.imgUrl);
                    entity.advTitle = advBean.title;
                    entity.advID = advBean.advID;
                    entity.contentUrl = advBean.contentUrl;
                    entity.type = advBean.type + "";
                    entity.imageType = 1;
                    entity.adSubscript = advBean.adSubscript;
                    imageEntities.add(entity);
                    break;
                }
            }

            // imageIndex is used when it is inside the list, else page 0; imageIndex 4 with 3
            // entries falls back to 0.
            if (imageIndex != 0) {
                if (imageEntities.size() > imageIndex) {
                    imageUrl = imageEntities.get(imageIndex).getImageUrl();
                    showImageAt(imageIndex);
                } else {
                    imageUrl = imageEntities.get(0).getImageUrl();
                    showImageAt(0);
                }
            } else {
                imageUrl = imageEntities.get(0).getImageUrl();
                showImageAt(0);
            }
            // Data is on screen: progress and error are hidden and the bottom bars appear. The
            // download bar stays hidden until a tap toggles it.
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);

        } else if (resultObject != null) {
            // No gallery images but ads are present, so the pager shows ad pages only, starting an
            // empty list if none existed.
            List<AdvBean> advBeans = resultObject.adv;
            if (advBeans != null && advBeans.size() > 0) {
                if (imageEntities == null) {
                    imageEntities = new ArrayList<>();
                }
                for (AdvBean bean : resultObject.adv) {
                    boolean isValidTime = ArticleParser.isValidEndTime(bean.endTime);
                    if (!isValidTime) {
                        continue;
                    }
                    ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();
                    entity.setImageUrl(bean.imgUrl);
                    entity.advTitle = bean.title;
                    entity.advID = bean.advID;
                    entity.contentUrl = bean.contentUrl;
                    entity.type = bean.type + "";
                    entity.imageType = 1;
                    imageEntities.add(entity);
                    break;
                }

                if (imageIndex != 0) {
                    if (imageEntities.size() > imageIndex) {
                        imageUrl = imageEntities.get(imageIndex).getImageUrl();
                        showImageAt(imageIndex);
                    } else {
                        imageUrl = imageEntities.get(0).getImageUrl();
                        showImageAt(0);
                    }
                } else {
                    imageUrl = imageEntities.get(0).getImageUrl();
                    showImageAt(0);
                }
                setProgressVisible(View.GONE);
                layoutError.setVisibility(View.GONE);
                contentBotom.setVisibility(View.VISIBLE);
                llDetailBottom.setVisibility(View.VISIBLE);
                layoutDetailDownloadImage.setVisibility(View.GONE);
            } else {
                // No images and no ads: only the error layout is hidden, and progress and bars
                // keep their previous state.
                layoutError.setVisibility(View.GONE);
            }

        } else {
            layoutError.setVisibility(View.GONE);

        }

        // Runs for every response, including null.
        commitDataShowAnalysis(this.columnFullName, this.newsId + "");

    }

    @Override
    public void showError(String error) {
        // Progress is hidden before the error layout appears; tapping the error layout re-runs
        // initData through onClick.
        this.setProgressVisible(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(filter);
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        // Content and bars hide while loading. With discussClosed 1 the comment entry becomes
        // INVISIBLE, keeping its space. Otherwise the count shows only when the string resource
        // isShowDiscussCount is "1".
        this.setProgressVisible(View.VISIBLE);
        contentBotom.setVisibility(View.GONE);
        llDetailBottom.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDetailDownloadImage.setVisibility(View.GONE);
        if (discussClosed == 1) {
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);
            if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        this.setProgressVisible(View.GONE);
    }


    @Override
    protected void initData() {
        // Needs the presenter created in initViews; a tap on the error layout calls this method
        // again.
        presenter.loadArticle(presenter.buildArticleUrl(this.newsId, this.columnId));
        presenter.loadArticleStatCount(String.valueOf(this.newsId));

        if (fromType.equals("from_activity")) {
            presenter.loadArticle(presenter.buildArticleUrl(this.newsId, this.columnId));
            presenter.loadArticleStatCount(String.valueOf(this.newsId));
        }

        // With "from_event" only the network load fills the pager. Otherwise pages are built here
        // at once, and the progress bar is hidden without waiting.
        if (fromType.equals("from_event")) {
            presenter.loadArticle(presenter.buildArticleUrl(this.newsId, this.columnId));
        } else {

            setProgressVisible(View.GONE);
            imageEntities = new ArrayList<>();

            if (imageItems != null && imageItems.size() > 0) {
                // An entity is added for every item, even one with an empty url, so page indexes
                // stay equal to imageItems indexes, which setCollected relies on.
                for (int i = 0; i < imageItems.size(); i++) {
                    NewsDetailResponse.ImagesBean.ImagearrayBean imgInfo = imageItems.get(i);
                    String imageUrl = imageItems.get(i).imageUrl;
                    String summary = imageItems.get(i).summary;
                    ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();

                    if (imageUrl != null && !imageUrl.equals("")) {
                        entity.setImageUrl(imageUrl);
                        if (!(summary == null || summary.equals(""))) {
                            entity.setSummary(summary);
                        }
                    }

                    imageEntities.add(entity);

                }
            }
            // Opens the pager at the event's start index.
            setupPager(imageIndex);
        }

        // These run on every initData call: credit behaviour, the read mark, a view event of type
        // "0" posted without a callback, and the comment count from the arguments when it is
        // positive.
        commitJifenUserBehavior(newsId);
        markRead();
        EventRepository.getInstance().postEvent(newsId + "", "0", "0", "0", null);
        if (commentCount > 0) {
            commentNumTV.setText(commentCount + "");
        }
    }

    @Override()
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }


    /**
     * Called many times per drag. On the last page each callback adds one to swipeCount, and the
     * callback that finds it at 3 or more opens CommentActivity in read mode, so from a fresh
     * count the fourth callback there triggers it. commentOpened then blocks repeats until
     * onResume, and closed comments never trigger it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.logDebug("onPageScrolled", position + " : " + positionOffset + " : " + positionOffsetPixels);
        if (imageEntities != null && position == imageEntities.size() - 1) {
            if (swipeCount >= 3 && discussClosed != 1 && !commentOpened) {
                commentOpened = true;
                Intent commentInstent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", false);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                bundle.putInt("articleType", 1);
                commentInstent.putExtras(bundle);
                startActivity(commentInstent);
                swipeCount = 0;
                currentPosition = position;
                return;
            }
            swipeCount++;
        }
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.logDebug("onPageScrollStateChanged", state + " :  : ");
    }

    /**
     * Labels are one-based: position 2 of 6 shows "3/6" and "3/". Ad pages show their subscript
     * and a one-line advTitle. Other pages get the gallery or fallback title with titleMaxLines
     * restored.
     */
    @Override
    public void onPageSelected(int position) {
        tvPageHeade.setText(position + 1 + "/" + imageEntities.size());  //此处设置图片个数
        tvPageHeaderSingle.setText((position + 1) + "/");
        ImageViewDetailResponse.ImagesEntity imagesEntity = this.imageEntities.get(position);
        tvImgDetailContent.setText(imagesEntity.getSummary());
        if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
            tvImgDetailTitleAd.setVisibility(View.VISIBLE);
            tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
            this.tvImgDetailTitle.setText(imagesEntity.advTitle);
            this.tvImgDetailTitle.setMaxLines(1);
        } else {
            tvImgDetailTitle.setText(this.detailResponse != null ? this.detailResponse.getTitle() : fallbackTitle);
            tvImgDetailTitleAd.setVisibility(View.GONE);
            tvImgDetailTitle.setMaxLines(titleMaxLines);
        }
        // Keeps imageUrl on the visible page for download, share and collect.
        imageUrl = this.imageEntities.get(position).getImageUrl();
        // Returns the caption scroll to its top area for each new page.
        textImageScrollview.scrollTo(1, 1);
    }


    /**
     * On an ad page a tap opens the ad's target; on any other page it toggles the header, caption
     * and bottom bars.
     */
    public void setButtonBarInvisible() {

        Logger.logVerbose("imageType:", currentPosition + "");
        // The size check keeps get() inside the list. An entity counts as an ad only with
        // imageType 1 and a non-empty advTitle.
        if (imageEntities.size() > currentPosition && imageEntities.get(currentPosition).imageType == 1 && StringUtils.isNotEmpty(imageEntities.get(currentPosition).advTitle)) {
            ImageViewDetailResponse.ImagesEntity imagesEntity = this.imageEntities.get(currentPosition);
            Logger.logVerbose("imageType:", imagesEntity.advTitle);
            // Rapid taps on an ad are dropped by ClickGuard.
            if (!ClickGuard.isFastClick()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", imagesEntity.advTitle);
                bundle.putString("article_type", "8");
                bundle.putInt("news_id", imagesEntity.advID); //文章id
                bundle.putString("leftImageUrl", imagesEntity.getImageUrl());//图片的url
                intent.putExtras(bundle);
                String advUrl = imagesEntity.contentUrl;

                // A contentUrl containing "duiba" opens CreditActivity, appending "&uid=" and the
                // account uid when an account exists, after initCreditActivity installs its
                // listener. Any other non-empty url opens LinkNewsDetailActivity, and an empty url
                // opens nothing.
                if (advUrl != null
                        && advUrl.toLowerCase() != null
                        && advUrl.contains("duiba")) {
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    if (account != null) {
                        advUrl += "&uid=" + account.getUid();
                    }
                    intent.putExtra("url", advUrl);
                    Logger.logDebug("duiba url", advUrl);
                    intent.setClass(mContext,
                            CreditActivity.class);
                    initCreditActivity(mContext, this, this.newsId + "");
                    mContext.startActivity(intent);
                } else if (advUrl != null && !advUrl.equals("")) {
                    intent.setClass(mContext,
                            LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    mContext.startActivity(intent);
                }


            }

        } else {
            // Running animations are cleared first so a quick second tap starts from the new
            // state.
            initAnimations();
            tvPageHeade.clearAnimation();
            contentBotom.clearAnimation();
            layoutDetailDownloadImage.clearAnimation();
            textImageScrollview.clearAnimation();
            if (this.barsVisible) {
                // The caption becomes INVISIBLE rather than GONE, keeping its layout space while
                // the bars slide away and the download bar enters from below.
                tvPageHeade.setVisibility(View.GONE);
                textImageScrollview.setVisibility(View.INVISIBLE);
                contentBotom.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
                layoutDetailDownloadImage.setVisibility(View.VISIBLE);
                this.barsVisible = false;
                contentBotom.setAnimation(this.slideDownOut);
                layoutDetailDownloadImage.setAnimation(this.slideUpIn);
                textImageScrollview.setAnimation(this.slideDownOut);
                tvPageHeade.setAnimation(this.slideUpOut);

            } else {
                tvPageHeade.setVisibility(View.VISIBLE);
                textImageScrollview.setVisibility(View.VISIBLE);
                contentBotom.setVisibility(View.VISIBLE);
                llDetailBottom.setVisibility(View.VISIBLE);
                layoutDetailDownloadImage.setVisibility(View.GONE);

                this.barsVisible = true;
                contentBotom.setAnimation(this.slideUpIn);
                layoutDetailDownloadImage.setAnimation(this.slideDownOut);
                textImageScrollview.setAnimation(this.slideUpIn);
                tvPageHeade.setAnimation(this.slideDownIn);
            }

        }
    }

    /**
     * Creates one ImageViewerFragment per entry of imageEntities and passes the entry as the
     * "imgEntity" argument. The Serializable cast means ImagesEntity must be Serializable, or
     * getItem throws ClassCastException.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter() {
            super(ImageViewActivity.this.getSupportFragmentManager());
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            args.putSerializable("imgEntity", (Serializable) imageEntities.get(position));
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public int getCount() {
            return imageEntities.size();
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so fragments already added are reported as gone and
         * rebuilt when the adapter is refreshed; others use the default.
         */
        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                return -2;
            }
            return super.getItemPosition(object);
        }


    }

    /**
     * Missing args keep the field defaults. A "magic_window_id" extra that is non-empty and not
     * the text "null" replaces newsId, so "123" gives 123. A non-numeric value is caught and
     * printed, leaving newsId as read.
     */
    @Override
    protected void readArguments(Bundle args) {

        if (args != null) {
            columnId = args.getInt("column_id");
            newsId = args.getInt("news_id");
            newsTitle = args.getString("news_title");
            newsAbstract = args.getString("news_abstract");
            String fullNodeName = args.getString("fullNodeName");
            int theParentColumnId = args.getInt("theParentColumnId");
            praiseCount = args.getInt("countPraise");
            String contentUrl = args.getString("contentUrl");
            discussClosed = args.getInt("discussClosed");
            commentCount = args.getInt("countComment");
            this.columnFullName = args.getString("columnFullName");
            this.fromGetui = args.getBoolean("isFromGeTui", false);
        }
        swipeCount = 0;
        Intent intent = getIntent();
        try {
            String link = intent.getStringExtra("magic_window_id");
            if (link != null && !link.equalsIgnoreCase("null") && link.length() > 0) {
                newsId = Integer.parseInt(link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        // Registering here is what triggers delivery of the sticky ImageDetailEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        this.presenter = new ArticleDetailPresenter(this);
        // A themeGray of 1 uses the grey colour, 0 parses themeColor, and any other value uses the
        // default theme colour. Color.parseColor throws IllegalArgumentException on an unparseable
        // string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }

        commentNumTV.setTextColor(themeColor);
        tvDetailPraiseNum.setTextColor(themeColor);
        // Each icon is tinted with themeColor and combined with its untinted original through
        // BitmapUtil.buildStateDrawable; the share icon below gets the same treatment.
        Drawable drawableCommentPublishNormal = getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal);
        Bitmap bitmapCommentPublish = BitmapUtil.drawableToBitmap(drawableCommentPublishNormal);
        bitmapCommentPublish = BitmapUtil.tintBitmap(bitmapCommentPublish, themeColor);
        BitmapDrawable bitmapDrawableCommentPublish = new BitmapDrawable(bitmapCommentPublish);
        Drawable listDrawableCommentPublish = BitmapUtil.buildStateDrawable(
                mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                bitmapDrawableCommentPublish,
                bitmapDrawableCommentPublish,
                bitmapDrawableCommentPublish
        );
        imgBtnCommentPublish.setBackgroundDrawable(listDrawableCommentPublish);

        Drawable drawableSharePressNormal = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
        Bitmap bitmapShare = BitmapUtil.drawableToBitmap(drawableSharePressNormal);
        bitmapShare = BitmapUtil.tintBitmap(bitmapShare, themeColor);
        BitmapDrawable bitmapDrawableShare = new BitmapDrawable(bitmapShare);
        Drawable listDrawableShare = BitmapUtil.buildStateDrawable(
                mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                bitmapDrawableShare,
                bitmapDrawableShare,
                bitmapDrawableShare
        );
        imgBtnDetailShare.setBackgroundDrawable(listDrawableShare);
        tvImgDetailTitleAd.setTextColor(themeColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected int getThemeStyleId() {
        return R.style.ImageViewTheme;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.tuji);
    }

    /**
     * The listed ids are literal numbers, while the switch matches R.id constants. ClickGuard adds
     * a second fast-click filter on top of the binder's debouncing.
     */
    @OnClick({2131297134, 2131297281, 2131296907, 2131296908, 2131296925, 2131296926, 2131296913, 2131296909, 2131296910, 2131296912})
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.lldetail_back:
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.img_btn_detail_photo_download_news:
                    downloadImage();
                    break;
                // Not logged in with anonymous comments off goes to login with the "isdetail" and
                // "isRedirectLogin" flags. A logged-in account with uType above 0, no mobile and
                // isMustBingPhone "1" goes to phone binding. Otherwise the comment input opens,
                // and all three cases start through the single startActivity below.
                case R.id.img_btn_comment_publish: {
                    Intent intent = new Intent();
                    if (!readApp.isLogins && !mContext.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
                        intent.setClass(mContext, NewLoginActivity.class);
                        Bundle loginbundle = new Bundle();
                        loginbundle.putBoolean("isdetail", true);
                        loginbundle.putBoolean("isRedirectLogin", true);
                        intent.putExtras(loginbundle);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                    } else {
                        if (this.getAccountInfo() != null && this.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(this.getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            intent.putExtras(bundle);
                            intent.setClass(mContext, NewRegisterActivity2.class);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));

                        } else {
                            intent.setClass(mContext, CommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isInput", true);
                            bundle.putInt("newsid", newsId);
                            bundle.putString("topic", newsTitle);
                            bundle.putInt("sourceType", 0);
                            bundle.putInt("articleType", 1);
                            bundle.putString("columnFullName", columnFullName);
                            intent.putExtras(bundle);
                        }
                    }
                    startActivity(intent);
                }
                break;
                case R.id.img_btn_commont_viewer: {
                    // Reading comments needs an account or anonymous commenting enabled; otherwise
                    // the login screen opens with the same flags as for writing.
                    if (getAccountInfo() != null || mContext.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
                        Intent commentInstent = new Intent(mContext, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isInput", false);
                        bundle.putInt("newsid", newsId);
                        bundle.putString("topic", newsTitle);
                        bundle.putInt("sourceType", 0);
                        bundle.putInt("articleType", 1);
                        bundle.putString("columnFullName", columnFullName);
                        commentInstent.putExtras(bundle);
                        startActivity(commentInstent);
                    } else {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        Bundle loginbundle = new Bundle();
                        loginbundle.putBoolean("isdetail", true);
                        loginbundle.putBoolean("isRedirectLogin", true);
                        intent.putExtras(loginbundle);
                        startActivity(intent);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                    }
                }
                break;
                case R.id.img_detail_praise: {
                    praise();
                }
                break;
                // The cancel button also calls praise(); with praised true it only shows the
                // already-praised toast.
                case R.id.img_detail_praise_cancle: {
                    praise();
                }
                break;
                case R.id.img_btn_detail_collect: {
                    setCollected(true);
                }
                break;
                case R.id.img_btn_detail_collect_cancle: {
                    setCollected(false);
                }
                break;
                case R.id.img_btn_detail_share: {
                    shareShow();
                }
                break;
                // Tapping the error layout retries the whole load.
                case R.id.layout_error: {
                    initData();
                }
                break;


            }

        }
    }

    public void setProgressVisible(int visible) {
        // Returns without changing visibility when themeData or its themeColor is null, even in
        // the gray theme, so the progress bar then keeps its current state. Otherwise it is first
        // tinted grey or with the parsed theme colour.
        if (this.themeData == null || this.themeData.themeColor == null) {
            return;
        }

        if (this.themeData.themeGray != 1) {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(this.themeData.themeColor)));
        } else {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.one_key_grey)));
        }
        contentInitProgressbar.setVisibility(visible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the last-page comment trigger with a fresh swipe count each time the screen
        // returns.
        commentOpened = false;
        swipeCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops both EventBus subscribers from reaching a destroyed activity;
        // presenter.cancel() runs last, after the back analytics.
        EventBus.getDefault().unregister(this);
        if (this.call != null) {
            this.call.cancel();
            this.call = null;
        }
        commitDataBackAnalysis(this.columnFullName, this.newsId + "");
        if (this.presenter != null) {
            presenter.cancel();
        }
    }

    public void shareShow() {
        // Nothing is shared before detailResponse arrives, so pages built only from imageItems
        // cannot be shared.
        if (this.detailResponse != null) {
            if (getResources().getBoolean(R.bool.isShowWxMinProgram)) {
                // With the mini-program flag, the previous capture is released and the whole
                // window is captured from its drawing cache.
                distroyWxBitmap(new EventMessages.ShareImageEvent(false, ""));
                wxBitmap = Bitmap.createBitmap(this.getWindow().getDecorView().getRootView().getWidth(), this.getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                rootView = this.getWindow().getDecorView().getRootView();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();
                wxBitmap = rootView.getDrawingCache();
            }


            // The link is the configured web url plus "/news_detail?newsid=", newsId, "_" and the
            // post_sid string, so newsId 42 gives "/news_detail?newsid=42_" followed by that
            // string.
            String shareUrl = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            // The capture is cropped to its height minus the status bar (2340 minus 80 gives 2260)
            // before compression; without a capture, a null bitmap and height 0 are passed.
            NewShareAlertDialog alert = new NewShareAlertDialog(mContext, this.columnFullName, this,
                    detailResponse.getTitle(),
                    newsAbstract, "0", "0", newsId + "", newsId + "", imageUrl,
                    BitmapUtil.compressBitmap(BitmapUtil.cropBitmap(wxBitmap, wxBitmap != null ? wxBitmap.getHeight() - getStatusBarHeight() : 0, true)), shareUrl, null);
            alert.setShowPoster(mContext.getResources().getBoolean(R.bool.isShowNewsPoster));
            alert.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was opened from a push, the back key is consumed and routed to
        // fromGetuiFinish.
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up the pager from imageItems and keeps every page in memory (offscreen limit = item
     * count). The caption comes from the entity at itemIndex, or entity 0 when itemIndex is out
     * of range.
     */
    private void setupPager(int itemIndex) {
        // A new adapter is built on each call. The offscreen limit uses imageItems' size, which
        // matches imageEntities because initData adds one entity per item. Removing and then
        // adding the listener keeps this activity registered once.
        pagerAdapter = new ImagePagerAdapter();

        imageViewpager.setAdapter(pagerAdapter);
        if (imageItems != null && imageItems.size() > 0) {
            imageViewpager.setOffscreenPageLimit(imageItems.size());
        }

        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(itemIndex);
        textImageScrollview.scrollTo(1, 1);

        if (imageEntities != null && imageEntities.size() > 0) {
            ImageViewDetailResponse.ImagesEntity entity = imageEntities.get(itemIndex >= 0 && itemIndex < imageEntities.size() ? itemIndex : 0);
            tvImgDetailContent.setText(entity.getSummary());
            if (entity.imageType == 1 && StringUtils.isNotEmpty(entity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitleAd.setText(entity.adSubscript);
                this.tvImgDetailTitle.setText(entity.advTitle);
            } else {
                tvImgDetailTitle.setText(this.detailResponse != null ? this.detailResponse.getTitle() : fallbackTitle);
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }

            tvPageHeade.setText(imageIndex + 1 + "/" + imageEntities.size());
        }

        tvPageHeaderSingle.setText(imageIndex + "");
        swipeCount = 0;
    }

    /**
     * Rebuilds the adapter each call and keeps this activity registered as page listener only
     * once, so repeated calls do not duplicate page callbacks. An index past the end leaves the pager
     * at its default page.
     */
    private void showImageAt(int position) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (imageEntities.size() > 0) {
            imageViewpager.setOffscreenPageLimit(imageEntities.size());
        }
        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        if (position < imageEntities.size()) {
            imageViewpager.setCurrentItem(position);
        }

        if (imageEntities != null && imageEntities.size() > 0) {
            // The first entity's summary is set here, then replaced by the branch below for the
            // chosen page.
            tvImgDetailContent.setText(imageEntities.get(0).getSummary());
        }

        String pageIndex = "1/";
        if (position == 0) {
            if (imageEntities != null && imageEntities.size() > 0) {
                ImageViewDetailResponse.ImagesEntity entity = imageEntities.get(0);
                tvImgDetailContent.setText(entity.getSummary());
                if (entity.imageType == 1 && StringUtils.isNotEmpty(entity.advTitle)) {
                    tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                    tvImgDetailTitleAd.setText(entity.adSubscript);
                    this.tvImgDetailTitle.setText(entity.advTitle);
                } else {
                    tvImgDetailTitle.setText(this.detailResponse != null ? this.detailResponse.getTitle() : fallbackTitle);
                    tvImgDetailTitleAd.setVisibility(View.GONE);
                    // Measures how many lines the full title needs once it is laid out and stores
                    // the count in titleMaxLines for onPageSelected. It then removes itself, and
                    // returning false skips that one frame.
                    tvImgDetailTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            titleMaxLines = tvImgDetailTitle.getLineCount();
                            tvImgDetailTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                }

            }
        } else {
            // Position 2 of 6 gives "3/" here, so the header reads "3/6", the single label "3/"
            // and the sum "6".
            pageIndex = position + 1 + "/";
            if (imageEntities != null && position < imageEntities.size()) {
                ImageViewDetailResponse.ImagesEntity entity = imageEntities.get(position);
                if (entity != null) {
                    tvImgDetailContent.setText(entity.getSummary());
                    if (entity.imageType == 1 && StringUtils.isNotEmpty(entity.advTitle)) {
                        tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                        tvImgDetailTitleAd.setText(entity.adSubscript);
                        this.tvImgDetailTitle.setText(entity.advTitle);
                    } else {
                        tvImgDetailTitle.setText(this.detailResponse != null ? this.detailResponse.getTitle() : fallbackTitle);
                        tvImgDetailTitleAd.setVisibility(View.GONE);
                    }

                }
            }
        }

        tvPageHeade.setText(pageIndex + imageEntities.size());  //此处设置图片个数
        tvPageHeaderSingle.setText(pageIndex + "");
        tvPageHeaderSum.setText(imageEntities.size() + "");
        swipeCount = 0;
    }


    private void setCollected(boolean isAction) {
        // On low-end devices a destroyed activity returns at once.
        if (DeviceUtil.isLowEndDevice() && isDestroyed()) return;
        if (ReaderApplication.getInstace().isLogins) {
            //收藏
            if (isAction) {
                // When no current image url is known, the first gallery image is used.
                if (this.imageUrl == null || this.imageUrl.length() <= 0) {
                    if (this.detailResponse != null && this.detailResponse.getImages() != null && this.detailResponse.getImages().size() > 0) {
                        if (this.detailResponse.getImages() != null && this.detailResponse.getImages().size() > 0) {
                            this.imageUrl = this.detailResponse.getImages().get(0).getImageUrl();
                        }
                    }
                }

                // Collect sends type "6" when the gallery title or a fallback title with a positive
                // newsId is known. In the fallback branch imageItems must be non-null.
                if (this.detailResponse != null
                        && this.detailResponse.getTitle() != null) {
                    this.sendCollectStat("6");
                } else if (!StringUtils.isEmpty(fallbackTitle) && newsId > 0) {
                    String imageUrl = imageItems.get(imageViewpager.getCurrentItem()).imageUrl;
                    ClickTracker.getInstance().trackCollect(this.columnFullName, this.newsId + "");
                    this.sendCollectStat("6");
                }

            } else {
                // Uncollecting posts type "7" without the title checks above.
                this.sendCollectStat("7");
            }

        } else {
            Intent lIntent = new Intent();
            lIntent.setClass(mContext, NewLoginActivity.class);
            startActivity(lIntent);
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }

    }

    /**
     * Posts statType for newsId. For "6" the button state and toast follow response.isSuccess(),
     * and for "7" the button returns to uncollected on any success callback. A failure callback
     * only toasts and leaves the buttons as they were.
     */
    private void sendCollectStat(final String statType) {
        EventRepository.getInstance().postEvent(newsId + "", "0", statType, "0", new RequestCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse response) {
                boolean isSuc = response.isSuccess();
                if ("6".equalsIgnoreCase(statType)) {
                    showCollectBtn(isSuc);
                    ClickTracker.getInstance().trackCollect(columnFullName, newsId + "");
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                            isSuc ? getResources().getString(R.string.collect_success)
                                    : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(statType)) {
                    showCollectBtn(false);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                            getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onFailure(EventResponse error) {
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                        getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * true shows the praised (cancel) button and hides the praise button. The praised icon is
     * re-tinted with themeColor on every call.
     */
    public void showPriseBtn(boolean show) {
        imgDetailPraise.setVisibility(show ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(show ? View.VISIBLE : View.GONE);
        Drawable drawablePriseCancle = getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press);
        Bitmap bitmapPriseCancle = BitmapUtil.drawableToBitmap(drawablePriseCancle);
        bitmapPriseCancle = BitmapUtil.tintBitmap(bitmapPriseCancle, themeColor);
        BitmapDrawable bitmapDrawablePriseCancle = new BitmapDrawable(bitmapPriseCancle);
        imgDetailPraiseCancle.setBackgroundDrawable(bitmapDrawablePriseCancle);
    }

    /**
     * Same pairing for collect, with the collected icon re-tinted on every call.
     */
    public void showCollectBtn(boolean show) {
        imgBtnDetailCollect.setVisibility(show ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(show ? View.VISIBLE : View.GONE);
        Drawable drawableCollectCancle = getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press);
        Bitmap bitmapCollectCancle = BitmapUtil.drawableToBitmap(drawableCollectCancle);
        bitmapCollectCancle = BitmapUtil.tintBitmap(bitmapCollectCancle, themeColor);
        BitmapDrawable bitmapDrawableCollectCancle = new BitmapDrawable(bitmapCollectCancle);
        imgBtnDetailCollectCancle.setBackgroundDrawable(bitmapDrawableCollectCancle);
    }


}
