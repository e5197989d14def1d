/*
 * Lets a user write a new article or edit an existing one: a title, an HTML body shown read-only
 * in a WebView, title images in one of three layouts, a topic and interest labels, then publish it
 * or save it as a draft. The body is written in a separate editor activity and comes back as an
 * EventBus ArticleContentEvent handled by getArticalContent. Title images move from the picker
 * (request 188) to the cropper (cropRequestCode) and then into replaceImage, which writes to
 * whichever path field imageSlot selects. On confirm, showPublishDialog uploads local images
 * first, then the video if one is needed, and only then calls submitArticle with
 * creationSubmitData. New articles are cached as a draft under saveDataKey when the user leaves
 * with something entered; in edit mode (articleBean non-null) no draft is kept and an
 * EditorStateEvent is posted instead.
 */
package com.galvovex.jinrongshibao.creation.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.log.LogUtils;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.audio.bean.AudioArticleBean;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.classTag.bean.ClassTagBean;
import com.galvovex.jinrongshibao.common.AccountManager;
import com.galvovex.jinrongshibao.common.CreationConstants;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.TopicNavigator;
import com.galvovex.jinrongshibao.common.UserPrefs;
import com.galvovex.jinrongshibao.creation.beans.CreationConfigBean;
import com.galvovex.jinrongshibao.creation.beans.CreationSubmitBean;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.tags.ClassTagRepository;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionButton;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionMenu;
import com.galvovex.jinrongshibao.publish.adapter.LabelAdapter;
import com.galvovex.jinrongshibao.api.repository.CreationRepository;
import com.galvovex.jinrongshibao.videoupload.presenter.VideoUploader;
import com.galvovex.jinrongshibao.videoupload.view.VideoUploadListener;
import com.galvovex.jinrongshibao.upload.presenter.ImageUploader;
import com.galvovex.jinrongshibao.upload.view.ImageUploadListener;
import com.galvovex.jinrongshibao.socialHub.ArticalPublishContentActivity2;
import com.galvovex.jinrongshibao.util.CropperActivity;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.DrawableUtils;
import com.galvovex.jinrongshibao.util.FileTypeUtil;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.util.StatusBarUtils;
import com.galvovex.jinrongshibao.util.StringUtil;
import com.galvovex.jinrongshibao.view.CustomGridView;
import com.galvovex.jinrongshibao.widget.PickerStyles;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;

/**
 * The class implements the picker's bridge interface, so picker results can arrive through
 * onSelectFinish as well as onActivityResult; both end up in the request-188 branch.
 */
public class PublishCreationPage2Activity extends BaseActivity implements com.luck.picture.lib.basic.IBridgePictureBehavior {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;

    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    /**
     * Spinner positions 0, 1 and 2 are the same numbers as titleImageType: single small image,
     * single big image, three images.
     */
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;

    /**
     * Shows the body read-only; taps on it are intercepted in initViews and open the full editor.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;

    @BindView(R.id.red_dot)
    TextView red_dot;
    /**
     * Second WebView loaded with the same HTML as editor; its only job here is to report the
     * page's scrollHeight so editor can be given a matching pixel height.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;

    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.label_gridview)
    CustomGridView label_gridview;

    @BindView(R.id.label_layout)
    RelativeLayout label_layout;

    /**
     * 编辑器内容
     */
    private String content;

    /**
     * Created anew on every confirm that has local images, so each publish attempt uses its own
     * upload listener.
     */
    private ImageUploader imageUploader;
    /**
     * Built once in initViews; its onVideoUploaded callback continues the submit chain after a
     * video upload.
     */
    private VideoUploader videoUploader;

    /**
     * Request code for CropperActivity; onActivityResult routes crop results on this value,
     * separate from 188 (picker) and 18811 (topic).
     */
    protected int cropRequestCode = 1002;
    /**
     * Width-to-height ratio read from app config as a string; it sizes the single-image frame and
     * is handed to the cropper. Empty means the cropper gets a fallback string and a float of 0.
     */
    private String singleImageRatio;
    private String threeImageRatio;
    /**
     * Read from the launch bundle and forwarded unchanged to submitCreation.
     */
    private boolean isSubList;

    /**
     * Committed path of the small single title image; either a local file or a remote URL. Whether
     * it contains "http" decides if it must be uploaded before submit.
     */
    private String singleImagePath = "";
    private String singleBigImagePath = "";
    /**
     * Temp paths keep the file chosen in the picker before cropping, so "re-crop" in launchCropper
     * can start again from the original instead of the cropped output.
     */
    private String singleImageTempPath = "";
    private String singleBigImageTempPath = "";
    private String threeImagePath1 = "";//第一个
    private String threeImagePath2 = "";//第二个
    private String threeImagePath3 = "";//第三个
    private String threeImageTempPath1 = "";//第一个
    private String threeImageTempPath2 = "";//第二个
    private String threeImageTempPath3 = "";//第三个
    /**
     * True only while titleImageType is 1; tapping the single-image frame uses it to pick between
     * the small and big path and slot 0 or 1.
     */
    private boolean isBigPicMode;
    /**
     * Which menu array the current image dialog shows: 0 remote image, 1 local image, 2 no image.
     * The dialog callback reads this field to read the tapped item.
     */
    private int imageSourceMode;
    /**
     * Target slot for the next picked or cropped image: 0 small single, 1 big single, 2 to 4 the
     * three-image frames in order.
     */
    private int imageSlot;/* 需要填充的槽 */
    /**
     * Current title layout, kept equal to the spinner position. Its value decides which path
     * fields are checked, saved, posted and submitted.
     */
    private int titleImageType = 0;
    /**
     * Local files still to upload, keyed "pic1", "pic2", "pic3" or "thumbTail". Cleared before
     * each confirm, so a failed attempt leaves nothing behind for the next one.
     */
    private LinkedHashMap<String, String> pendingImages = new LinkedHashMap<>();
    private MaterialDialog publishDialog;
    /**
     * Zero means no topic; checkUseSave, the draft restore and topic_delete all treat 0 as
     * "unset".
     */
    private long topicId = 0;
    /**
     * Submission payload: restored from the draft cache, or new in initViews. Publish fills it in
     * just before upload.
     */
    CreationSubmitBean creationSubmitData;
    boolean isVideoMode = false;
    /**
     * Longest press in milliseconds that still counts as a tap on the editor WebView;
     * lastClickTime holds the ACTION_DOWN time it is measured against.
     */
    private int clickIntervalMs = 200;
    private long lastClickTime;
    /**
     * Set when an image or video upload starts and cleared when the image upload fails or the
     * submit call returns. While it is set, no new publish dialog opens and confirm does nothing.
     */
    private boolean isUploading = false;
    private ProgressDialog progressDialog;
    LabelAdapter labelAdapter;
    String labelIdsText = "";
    /**
     * Selected label ids, mapping each id to its string form; being a map keyed by id, selecting
     * the same label twice keeps one entry. getLabelIds joins the values for submit.
     */
    public HashMap<Integer, String> labelIDMap = new HashMap<>();
    private boolean heightMeasured;
    /**
     * 音频稿件信息
     */
    private AudioArticleBean articleBean;
    /**
     * mCache key shared by saveData (writes) and initViews (reads); the stored bean's saveFlag
     * marks it as a real draft.
     */
    private String saveDataKey = "save_creation_data";
    /**
     * initViews already calls initOSS, so the first onResume skips it and only later resumes call
     * it again.
     */
    private boolean isFirstResume = true;

    @Override
    protected boolean isToolbarShown() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "发布文章";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_creation_page2;

    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.activity_publish_creation_older_page2;
    }

    /**
     * The "changeData" article switches the page into edit mode. Almost every method branches on
     * articleBean being non-null.
     */
    @Override
    protected void readArguments(Bundle b) {
        if (b != null) {
            Bundle bundle = b;
            articleBean = (AudioArticleBean) bundle.getSerializable("changeData");
            isSubList = bundle.getBoolean("isSubList", false);
        }
    }

    /**
     * Decides whether leaving should store a draft. In edit mode it always returns false.
     * Otherwise it returns true if any of these is set: body, trimmed title, topic, or an image
     * for the current layout. Example: with layout 2 and only threeImagePath2 set, isHasImage
     * stays true and the method returns true. An unknown layout value counts as having no image.
     */
    public boolean checkUseSave() {
        if (this.articleBean != null) {
            return false;
        }
        String editorContent = this.content;
        String titleStr = this.edt_article_title.getText().toString().trim();
        boolean isHasImage = true;
        if (this.titleImageType == 0) {
            isHasImage = !StringUtil.isBlank(this.singleImagePath);
        } else {
            if (this.titleImageType != 1) {
                if (this.titleImageType != 2) {
                    isHasImage = false;
                } else if (StringUtil.isBlank(this.threeImagePath1) && StringUtil.isBlank(this.threeImagePath2) && StringUtil.isBlank(this.threeImagePath3)) {
                    isHasImage = false;
                }
            } else {
                isHasImage = !StringUtil.isBlank(this.singleBigImagePath);
            }
        }
        if (!StringUtil.isBlank(editorContent) || !StringUtil.isBlank(titleStr) || isHasImage || this.topicId != 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    /**
     * Setup order matters: sizes come first, then the draft or the server default topic, then
     * isVideoMode. The spinner is built only after titleImageType is final, and loadEditArticle
     * runs after that so its setSelection calls override the spinner's initial choice.
     */
    @Override
    protected void initViews() {
        // Registration is guarded because registering the same subscriber twice with EventBus
        // throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A color int of 0 is fully transparent, so in dark mode the dashed placeholder frames
        // lose their fill color.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(0x0);
            ((GradientDrawable) three_dash1.getBackground()).setColor(0x0);
            ((GradientDrawable) three_dash2.getBackground()).setColor(0x0);
            ((GradientDrawable) three_dash3.getBackground()).setColor(0x0);
        }
        // Only onVideoUploaded acts; progress and error callbacks are left empty, so video
        // failures are handled through handleUploadFailure.
        videoUploader = new VideoUploader(mContext, new VideoUploadListener() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showMessage(String message) {

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public void showNetError() {

            }

            @Override
            public void onUploadStateChanged(boolean isSuccess) {

            }

            @Override
            public void onVideoUploaded(String fileUrl) {
                // A non-empty URL completes the video step: it is stored as videoHttpPath, the
                // "uploading video" dialog is hidden, and the article is submitted.
                if (!StringUtil.isEmpty(fileUrl)) {
                    JSONObject o = new JSONObject();
                    try {
                        o.put("url", fileUrl);
                        creationSubmitData.videoHttpPath = fileUrl;
                        showUploadProgress(1, true);
                        submitArticle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty URL is treated as a failed upload and handed back to the uploader.
                    videoUploader.handleUploadFailure();
                }
            }

            @Override
            public void onUploadProgress(long uploaded, int percentage) {

            }
        });
        videoUploader.init();
        // mutate() gives this ImageView its own drawable state, so later changes to it don't
        // affect other views that use the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());

        fa_artical_operation.setClosedOnTouchOutside(true);
        // Frame height is width divided by the ratio. Example: if width comes to 300 px and the
        // ratio is "1.5", height is 200 px. The base width is 100 dp, or 120 dp in the older
        // layout.
        singleImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtil.isBlank(singleImageRatio)) {
            ViewGroup.LayoutParams layoutParams = single_image_layout.getLayoutParams();
            Float mRatio = Float.valueOf(singleImageRatio);
            layoutParams.width = DensityUtil.dip2px(mContext, readApp.olderVersion ? 120f : 100f);
            layoutParams.height = (int) (layoutParams.width / mRatio);
            single_image_layout.setLayoutParams(layoutParams);
        }
        // The three frames share one size, computed from the first frame with the same width/ratio
        // rule.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtil.isBlank(threeImageRatio)) {
            Float mRatio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams layoutParams = three_framelayout1.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, !readApp.olderVersion ? 100f : 120f);
            layoutParams.height = (int) (layoutParams.width / mRatio);
            three_framelayout1.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = three_framelayout2.getLayoutParams();
            layoutParams2.width = layoutParams.width;
            layoutParams2.height = layoutParams.height;
            three_framelayout2.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = three_framelayout3.getLayoutParams();
            layoutParams3.width = layoutParams.width;
            layoutParams3.height = layoutParams.height;
            three_framelayout3.setLayoutParams(layoutParams3);
        }
        initOSS();
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
        }
        // When the toolbar uses the theme color, the status bar is made translucent and view1 is
        // sized to the status bar height so the toolbar color shows behind it.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setStatusBarTranslucent(this);
            ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
            layoutParams.height = readApp.staBarHeight;
            view1.setLayoutParams(layoutParams);

        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        String background = readApp.configBean.TopOldSetting.toolbar_bg;
        // Color.parseColor returns -1 for opaque white, so a white toolbar switches the status bar
        // to dark text.
        if (-1 == Color.parseColor(background)) {
            setStatusBarTextDark();
        }

        // A draft is restored only for a new article and only if saveFlag is set; otherwise
        // creationSubmitData starts empty and the server's default topic is fetched.
        creationSubmitData = (CreationSubmitBean) mCache.getAsObject(saveDataKey);
        if (articleBean == null && creationSubmitData != null && creationSubmitData.saveFlag) {
            edt_article_title.setText("" + creationSubmitData.title);
            titleImageType = creationSubmitData.titleImageType;

            // The cached label map becomes the live selection. A null map is replaced so later
            // put/remove calls have a map to work on.
            labelIDMap = creationSubmitData.currentLabelID;
            if (labelIDMap == null) {
                labelIDMap = new HashMap<>();
            }
            topicId = creationSubmitData.topicID;
            String topicName = creationSubmitData.topicName;
            // The topic is shown only when both the name and a non-zero id were saved.
            if (!StringUtil.isBlank(topicName) && topicId != 0) {
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }

            content = creationSubmitData.content;
            // The saved body goes through getArticalContent, the same path as editor results, so
            // it gets the same attribute stripping, styling and both-WebView loading.
            if (!StringUtil.isEmpty(content)) {
                EventMessages.ArticleContentEvent resultEvent = new EventMessages.ArticleContentEvent(content, content);
                getArticalContent(resultEvent);
            }
            // bigPic is checked before titleImageType, so a draft saved with bigPic 1 always
            // restores into the big single layout.
            if (creationSubmitData.bigPic == 1) {
                singleBigImagePath = creationSubmitData.pic1;
                titleImageType = 1;
                isBigPicMode = true;
                Glide.with(mContext).load(singleBigImagePath).into(single_image);
            } else if (creationSubmitData.titleImageType == 2) {
                threeImagePath1 = creationSubmitData.pic1;
                threeImagePath2 = creationSubmitData.pic2;
                threeImagePath3 = creationSubmitData.pic3;
                titleImageType = 2;
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = creationSubmitData.pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
        } else {
            // New article with no draft: a fresh bean, plus a server request that may set a
            // default topic. onFail leaves the topic empty.
            creationSubmitData = new CreationSubmitBean();
            new CreationRepository(mContext).getCreationConfig((String) UserPrefs.getAccountInfo().get("uid"), new ResultCallback<com.galvovex.jinrongshibao.creation.beans.CreationConfigBean>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(com.galvovex.jinrongshibao.creation.beans.CreationConfigBean result) {

                }

                @Override
                public void onSuccess(com.galvovex.jinrongshibao.creation.beans.CreationConfigBean creationConfigBean) {
                    if (creationConfigBean != null) {
                        topic_tv.setText(creationConfigBean.topicTitle);
                        if (!StringUtil.isBlank(creationConfigBean.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = creationConfigBean.topicID;
                    }
                }
            });
        }

        // Video mode comes from article type 2 when editing, or from the bean's flag otherwise.
        // setupTitleImageSpinner uses it to choose the option list.
        if (articleBean != null) {
            this.isVideoMode = articleBean.getArticleType() == 2;
            titleImageType = articleBean.titleImageType;
        } else {
            isVideoMode = creationSubmitData.isVideoArticle;
        }

        setupTitleImageSpinner();
        article_content_hint.setVisibility(View.VISIBLE);
        // Without a body only the hint is shown; getArticalContent switches the two views when
        // content arrives.
        if (StringUtil.isBlank(content)) {
            editor.setVisibility(View.GONE);
        }
        // The listener returns true for every event, so the WebView never scrolls or selects by
        // itself. A press counts as a tap when ACTION_UP comes less than clickIntervalMs after
        // ACTION_DOWN.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at 1000 ms and up at 1150 ms gives 150 < 200, so the
                        // editor opens; a 300 ms hold does nothing.
                        long currentTime = System.currentTimeMillis();
                        // 判断是否为快速点击
                        if (currentTime - lastClickTime < clickIntervalMs) {
                            // 快速点击，打开编辑器页面
                            openEditor();
                        }
                        break;
                }
                return true;
            }
        });
        editor_height.setWebChromeClient(new WebChromeClient());
        // Each time the measuring WebView finishes loading, editor is resized from the reported
        // page height.
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!heightMeasured) {
                    // scrollHeight is in CSS pixels; the callback receives it as a string, which
                    // must be numeric before it is used.
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String v) {
                            if (!StringUtil.isBlank(v) && StringUtil.isNumeric(v)) {
                                int height = Integer.valueOf(v);
                                ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                // Converts CSS pixels to device pixels. Example: a reported "400"
                                // with density 2.75 gives a 1100 px tall editor.
                                layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                                editor.setLayoutParams(layoutParams);
                            }
                        }
                    });
                }
            }

        });
        // Enables JavaScript and the other settings on the measuring WebView so the scrollHeight
        // query can run.
        configureWebView(editor_height);
        loadEditArticle();
        loadInterestTags();

    }

    /**
     * 请求兴趣标签，判断是否需要展示
     */
    private void loadInterestTags() {
        // In edit mode the article's existing labels are copied into labelIDMap first, so the grid
        // opens with them checked.
        if (articleBean != null) {
            if (articleBean.getLabels().size() > 0) {
                for (int i = 0; i < articleBean.getLabels().size(); i++) {
                    AudioArticleBean.labelsBean labelBean = articleBean.getLabels().get(i);
                    labelIDMap.put(labelBean.labelID, "" + labelBean.labelID);
                }
            }
        }
        // Fetches all interest tags. The label area stays hidden unless this succeeds with a
        // non-null list.
        ClassTagRepository.getInstance().loadAllTags(0, new ResultCallback<ArrayList<ClassTagBean>>() {
            @Override
            public void onFail(ArrayList<ClassTagBean> mData) {
                LogUtils.debug(TAG, "获取全部兴趣标签失败 468");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ArrayList<ClassTagBean> mData) {
                LogUtils.debug(TAG, "获取全部兴趣标签");
                if (mData != null) {
                    if (labelAdapter != null) {
                    } else {
                        // The adapter and its listener are created only once; later successes
                        // reuse it and only refresh its data.
                        labelAdapter = new LabelAdapter(mContext);
                        labelAdapter.setLabelCheckListener(new LabelAdapter.LabelCheckListener() {
                            @Override
                            public void onLabelChecked(ClassTagBean bean, boolean isSelect) {
                                // In edit mode the article's label list follows each toggle:
                                // unchecking removes the first entry with that id, checking
                                // appends a new entry. postCreationEvent then sends the current
                                // list.
                                int labelId = bean.id;
                                if (articleBean != null) {
                                    List<AudioArticleBean.labelsBean> labels = articleBean.getLabels();
                                    if (!isSelect) {
                                        for (int i = 0; i < labels.size(); i++) {
                                            if (labels.get(i).labelID == labelId) {
                                                labels.remove(i);
                                                articleBean.setLabels(labels);
                                                break;
                                            }
                                        }
                                    } else {
                                        AudioArticleBean.labelsBean labelBean = new AudioArticleBean.labelsBean();
                                        labelBean.labelID = labelId;
                                        labelBean.labelName = bean.tagName;
                                        labels.add(labelBean);
                                        articleBean.setLabels(labels);
                                    }
                                }

                                // labelIDMap is always updated as well, whether or not an article
                                // is being edited; getLabelIds reads it at submit.
                                if (isSelect) {
                                    labelIDMap.put(labelId, labelId + "");
                                } else {
                                    labelIDMap.remove((Integer) labelId);
                                }
                            }
                        });

                    }
                    // Passing labelIDMap lets the adapter show which tags are already selected.
                    labelAdapter.setData(mData, labelIDMap);
                    label_gridview.setAdapter(labelAdapter);
                    if (label_layout.getVisibility() != View.VISIBLE) {
                        label_layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        }, false);
    }

    /**
     * 获取文章正文内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.ArticleContentEvent event) {
        // content holds the body HTML; it is replaced on every ArticleContentEvent from the
        // editor, on draft restore, and from the article in loadEditArticle. The regex removes
        // every width="..." attribute, ignoring case; the lazy match stops at the first closing
        // quote, so each attribute is removed on its own. Example: <img width="640" src=x> becomes
        // <img  src=x>.
        content = event.content;

        Pattern p = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        content = m.replaceAll("");

        // replaceStr runs after the width strip, so the injected max-width style applies to images
        // that no longer carry a fixed width.
        content = replaceStr();
        editor.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        // Both WebViews get the same HTML so the measuring one can report the height editor needs.
        editor_height.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        article_content_hint.setVisibility(StringUtil.isEmpty(content) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
        // If the event was posted sticky, removing it stops it from being delivered again to a
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * JavaScript must be on for the scrollHeight query. LOAD_NO_CACHE makes each load skip the
     * cache, and SINGLE_COLUMN fits the content to the view width.
     */
    private void configureWebView(WebView webview) {
        webview.getSettings().setBlockNetworkLoads(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Sends the current body to the full editor; the edited text comes back through
     * getArticalContent, not through an activity result.
     */
    private void openEditor() {
        Toaster.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", content);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Picks the normal or the video option list, then limits titleImageType to the last index.
     * Example: if the list has two entries and titleImageType is 2, it becomes 1.
     */
    private void setupTitleImageSpinner() {
        String[] images = CreationConstants.TITLE_IMAGE_TYPES;
        String[] videoImages = CreationConstants.VIDEO_TITLE_IMAGE_TYPES;
        ArrayAdapter adapter = new ArrayAdapter<>(mContext, R.layout.title_image_spinner_item, isVideoMode ? videoImages : images);
        if (titleImageType >= adapter.getCount()) {
            titleImageType = adapter.getCount() - 1;
        }
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Shows the layout for the chosen position and reloads that layout's stored path, or
            // clears the image if nothing is stored. Paths of the other layouts are kept, so
            // switching back shows them again.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    titleImageType = 0;
                    three_images_title_layout.setVisibility(View.GONE);
                    single_image_parent_layout.setVisibility(View.VISIBLE);
                    isBigPicMode = false;
                    if (!StringUtil.isEmpty(singleImagePath)) {
                        Glide.with(mContext).load(singleImagePath).into(single_image);
                    } else {
                        single_image.setImageBitmap(null);
                    }
                } else if (position == 1) {
                    titleImageType = 1;
                    three_images_title_layout.setVisibility(View.GONE);
                    single_image_parent_layout.setVisibility(View.VISIBLE);
                    isBigPicMode = true;
                    if (!StringUtil.isEmpty(singleBigImagePath)) {
                        Glide.with(mContext).load(singleBigImagePath).into(single_image);
                    } else {
                        single_image.setImageBitmap(null);
                    }
                } else if (position == 2) {
                    titleImageType = 2;
                    three_images_title_layout.setVisibility(View.VISIBLE);
                    single_image_parent_layout.setVisibility(View.GONE);
                    isBigPicMode = false;
                    if (!StringUtil.isEmpty(threeImagePath1)) {
                        Glide.with(mContext).load(threeImagePath1).into(three_image1);
                    } else {
                        three_image1.setImageBitmap(null);
                    }
                    if (!StringUtil.isEmpty(threeImagePath2)) {
                        Glide.with(mContext).load(threeImagePath2).into(three_image2);
                    } else {
                        three_image2.setImageBitmap(null);
                    }
                    if (!StringUtil.isEmpty(threeImagePath3)) {
                        Glide.with(mContext).load(threeImagePath3).into(three_image3);
                    } else {
                        three_image3.setImageBitmap(null);
                    }
                }
                // Keeps the article in sync, because confirm reads bigPic from articleBean in edit
                // mode.
                if (articleBean != null) {
                    articleBean.setBigPic(isBigPicMode ? 1 : 0);
                    articleBean.titleImageType = titleImageType;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        // Selecting the stored type fires onItemSelected, which brings the visible layout in line
        // with titleImageType.
        spinnerTitleImage.setSelection(this.titleImageType);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType paramNetType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.left_back, R.id.button_publish, R.id.button_save, R.id.topic_tv, R.id.topic_layout, R.id.article_content_hint,
            R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.topic_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                if (checkUseSave()) {
                    saveData();
                    finish();
                } else {
                    postCreationEvent();
                    onBackPressed();
                }
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // 18811 is the request code that onActivityResult expects for the topic result.
                TopicNavigator.openTopicSelect(PublishCreationPage2Activity.this, topicId, true, "选择话题", 18811);
                break;
            case R.id.article_content_hint:
                openEditor();
                break;
            case R.id.single_image_layout:
                // ClickGuard drops a second tap that comes too soon, so two image menus cannot
                // open at once.
                if (ClickGuard.isFastDoubleClick()) return;
                selectedImage(isBigPicMode ? singleBigImagePath : singleImagePath, isBigPicMode ? 1 : 0);
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.three_image1:
                if (ClickGuard.isFastDoubleClick()) return;
                selectedImage(threeImagePath1, 2);
                break;
            case R.id.three_image2:
                if (ClickGuard.isFastDoubleClick()) return;
                selectedImage(threeImagePath2, 3);
                break;
            case R.id.three_image3:
                if (ClickGuard.isFastDoubleClick()) return;
                selectedImage(threeImagePath3, 4);
                break;
            // Clearing the topic resets topicId to 0, which checkUseSave and submit treat as no
            // topic.
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
        }
    }

    /**
     * Opens the camera only after the permission check succeeds. No request code is given;
     * onSelectFinish forwards picker results as request 188, so they reach the same handler as
     * gallery picks.
     */
    private void takePhotos() {
        String permissionTip = mContext.getResources().getString(R.string.activits_open_file_camera_permission_toast);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionTip, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean check) {
                if (check) {
                    PictureSelector.create(PublishCreationPage2Activity.this).openCamera(SelectMimeType.ofImage())
                            .setSandboxFileEngine(new FileTypeUtil.MediaResultListener()).forResult();
                }
            }
        }, "android.permission.CAMERA");
    }

    /**
     * Single-image gallery pick (exactly one image, GIFs excluded, camera tile shown), returned as
     * request 188.
     */
    private void pickFromGallery() {
        String permissionTip = mContext.getResources().getString(R.string.storage);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionTip, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean check) {
                if (check) {
                    PictureSelector.create(PublishCreationPage2Activity.this).openGallery(SelectMimeType.ofImage()).setSelectorUIStyle(PickerStyles.getSelectorStyle())
                            .setImageEngine(AccountManager.getInstance().getImageEngine()).setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .isDisplayCamera(true)
                            .isPreviewImage(true)
                            .isGif(false)
                            .isDirectReturnSingle(true)
                            .setSandboxFileEngine(new FileTypeUtil.MediaResultListener())
                            .isOriginalControl(false)
                            .forResult(188);
                }
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Handles three request codes: 18811 topic selection, cropRequestCode finished crop, 188
     * picked image. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);


        // A topic counts only if both id and name are non-blank. A non-numeric id still shows the
        // name but leaves topicId unchanged.
        if (requestCode == 18811) {//topic选择专题

            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String id = bundle.getString("id", "");
                    String name = bundle.getString("name", "");
                    if (!StringUtil.isBlank(id) && !StringUtil.isBlank(name)) {
                        topic_tv.setText(name);
                        topic_tv.setVisibility(View.VISIBLE);
                        topic_delete.setVisibility(View.VISIBLE);
                        if (StringUtil.isNumeric(id))
                            topicId = Long.valueOf(id);
                    }
                }

            }
        } else if (requestCode == cropRequestCode) {//裁切图片
            // The crop result becomes the slot's committed path. isClear is false, so the temp
            // original stays and can be re-cropped later.
            if (RESULT_OK == resultCode && data != null) {
                String image = data.getExtras().getString("cropper_image");
                String ratioStr = data.getExtras().getString("imgRatio");
                LogUtils.info(TAG, TAG + "cropper image:" + image);
                LogUtils.info(TAG, TAG + "cropper imgRatio:" + ratioStr);
                replaceImage(image, false);
            }
        } else if (requestCode == 188) {
            // Exactly one selection is accepted. The real path is preferred, and the sandbox copy
            // is used if it is blank.
            if (data != null) {
                ArrayList<LocalMedia> selectedList = PictureSelector.obtainSelectorList(data);
                if (selectedList != null && selectedList.size() == 1) {
                    LocalMedia media = selectedList.get(0);
                    String mediaPath = media.getRealPath();
                    if (StringUtil.isBlank(mediaPath)) {
                        mediaPath = media.getSandboxPath();
                    }
                    // The picked original is stored as the slot's temp path before cropping;
                    // launchCropper depends on it for a later re-crop.
                    if (imageSlot == 0) {
                        singleImageTempPath = mediaPath;
                    } else if (imageSlot == 1) {
                        singleBigImageTempPath = mediaPath;
                    } else if (imageSlot == 2) {
                        threeImageTempPath1 = mediaPath;
                    } else if (imageSlot == 3) {
                        threeImageTempPath2 = mediaPath;
                    } else if (imageSlot == 4) {
                        threeImageTempPath3 = mediaPath;
                    }
                    // Every picked image goes to the cropper with the ratio for the slot; it only
                    // becomes a title image once the crop returns.
                    if (!StringUtil.isEmpty(mediaPath)) {
                        Intent intent = new Intent(mContext, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", mediaPath);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, cropRequestCode);
                    }
                }
            }
        }
    }

    /**
     * 替换图片
     *
     * @param mediaPath 图片路径
     * @param isClear   如果是true  之前临时的图片路径清除
     */
    private void replaceImage(String mediaPath, boolean isClear) {
        // Slots 0 and 1 both go through isBigPicMode rather than the slot number, so the current
        // layout decides which single path is replaced. The previous path is deleted only if it
        // names an existing local file, so remote URLs are never touched.
        if (imageSlot == 0 || imageSlot == 1) {
            if (isBigPicMode) {
                if (!StringUtil.isEmpty(singleBigImagePath) && new File(singleBigImagePath).exists()) {
                    new File(singleBigImagePath).delete();
                }
                // With isClear (a delete from the menu) the temp original is dropped too, so
                // re-crop has nothing to start from.
                if (isClear && !StringUtil.isEmpty(singleBigImageTempPath) && new File(singleBigImageTempPath).exists()) {
                    singleBigImageTempPath = "";
                }
                singleBigImagePath = mediaPath;
            } else {
                if (!StringUtil.isEmpty(singleImagePath) && new File(singleImagePath).exists()) {
                    new File(singleImagePath).delete();
                }
                if (isClear && !StringUtil.isEmpty(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                    singleImageTempPath = "";
                }
                singleImagePath = mediaPath;
            }
            Glide.with(mContext).load(mediaPath).into(single_image);
        } else if (imageSlot == 2) {
            if (!StringUtil.isEmpty(threeImagePath1) && new File(threeImagePath1).exists()) {
                new File(threeImagePath1).delete();
            }
            if (isClear && !StringUtil.isEmpty(threeImageTempPath1) && new File(threeImageTempPath1).exists()) {
                threeImageTempPath1 = "";
            }
            threeImagePath1 = mediaPath;
            Glide.with(mContext).load(mediaPath).into(three_image1);
        } else if (imageSlot == 3) {
            if (!StringUtil.isEmpty(threeImagePath2) && new File(threeImagePath2).exists()) {
                new File(threeImagePath2).delete();
            }
            if (isClear && !StringUtil.isEmpty(threeImageTempPath2) && new File(threeImageTempPath2).exists()) {
                threeImageTempPath2 = "";
            }
            threeImagePath2 = mediaPath;
            Glide.with(mContext).load(mediaPath).into(three_image2);
        } else if (imageSlot == 4) {
            if (!StringUtil.isEmpty(threeImagePath3) && new File(threeImagePath3).exists()) {
                new File(threeImagePath3).delete();
            }
            if (isClear && !StringUtil.isEmpty(threeImageTempPath3) && new File(threeImageTempPath3).exists()) {
                threeImageTempPath3 = "";
            }
            threeImagePath3 = mediaPath;
            Glide.with(mContext).load(mediaPath).into(three_image3);
        }
    }

    /**
     * Re-crops from the slot's temp original. If that file is gone or was never set, nothing is
     * launched.
     */
    private void launchCropper() {
        String imagePath = "";
        if (imageSlot == 0) {
            if (!StringUtil.isEmpty(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                imagePath = singleImageTempPath;
            }
        } else if (imageSlot == 1) {
            if (!StringUtil.isEmpty(singleBigImageTempPath) && new File(singleBigImageTempPath).exists()) {
                imagePath = singleBigImageTempPath;
            }
        } else if (imageSlot == 2) {
            if (!StringUtil.isEmpty(threeImageTempPath1) && new File(threeImageTempPath1).exists()) {
                imagePath = threeImageTempPath1;
            }
        } else if (imageSlot == 3) {
            if (!StringUtil.isEmpty(threeImageTempPath2) && new File(threeImageTempPath2).exists()) {
                imagePath = threeImageTempPath2;
            }
        } else if (imageSlot == 4) {
            if (!StringUtil.isEmpty(threeImageTempPath3) && new File(threeImageTempPath3).exists()) {
                imagePath = threeImageTempPath3;
            }
        }
        if (!StringUtil.isEmpty(imagePath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", imagePath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * 替换特殊符号，图片、视频加样式
     */
    public String replaceStr() {
        // Reverses Java escapes (for example \" becomes "), forces images to the view width, and
        // gives videos with class mediaTarget full width. One surrounding pair of quotes is then
        // removed. Example: a body stored as "<p>a</p>" with literal quotes comes out as <p>a</p>.
        String str = content.trim();
        if (str.length() > 0) {
            str = StringEscapeUtils.unescapeJava(str).replace("<img", "<img style=\"max-width:100%;height:auto\"").
                    replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (str.length() > 0) {
                if (str.startsWith("\"")) {
                    str = str.substring(1, str.length());
                }
                if (str.endsWith("\"")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
        }
        return str;
    }

    /**
     * String ratio for the cropper: the configured ratio of the slot's group, or a fallback string
     * chosen by slot when none is configured.
     */
    public String getImgTypeRatio() {
        String ratioStr = "";
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtil.isBlank(singleImageRatio)) {
                ratioStr = singleImageRatio;
            } else {
                if (imageSlot == 1) {
                    ratioStr = "169";
                } else {
                    ratioStr = "43";
                }
            }
        } else {
            if (!StringUtil.isBlank(threeImageRatio)) {
                ratioStr = threeImageRatio;
            } else {
                if (imageSlot == 1) {
                    ratioStr = "169";
                } else {
                    ratioStr = "43";
                }
            }
        }
        return ratioStr;
    }

    /**
     * Float form of the same ratio; 0 when the slot's group has no configured ratio.
     */
    public float getImgTypeRatioFloag() {
        float ratio = 0;
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtil.isBlank(singleImageRatio)) {
                ratio = Float.valueOf(singleImageRatio);
            }
        } else {
            if (!StringUtil.isBlank(threeImageRatio)) {
                ratio = Float.valueOf(threeImageRatio);
            }
        }
        return ratio;
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeId() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Unregisters from EventBus so no more content events reach this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The hardware back key follows the same rules as the toolbar back button. Returning true
     * after saving stops super from handling the key again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                saveData();
                finish();
                return true;
            }
            postCreationEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * initOSS runs again on every resume except the first, which initViews already covered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            initOSS();
        } else {
            isFirstResume = false;
        }
    }

    /**
     * Passes the picker's result on as a request-188 result.
     */
    @Override
    public void onSelectFinish(com.luck.picture.lib.basic.PictureCommonFragment.SelectorResult result) {
        onActivityResult(188, RESULT_OK, result.mResultData);
    }

    /**
     * The menu depends on the current path: a remote URL gets no re-crop because it has no local
     * original, a local file gets the full menu, and an empty slot gets only pick and photo.
     * imageSlot is set only when an item is tapped, so dismissing the dialog leaves the previous
     * target unchanged.
     */
    public void selectedImage(String imagePath, final int slot) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!StringUtil.isEmpty(imagePath)) {
            if (imagePath.startsWith("https") || imagePath.startsWith("http")) {
                imageSourceMode = 0;
                builder.items(existingImageMenuItems);
            } else {
                imageSourceMode = 1;
                builder.items(fullMenuItems);
            }
        } else {
            imageSourceMode = 2;
            builder.items(emptyImageMenuItems);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence s) {
                imageSlot = slot;
                switch (imageSourceMode) {
                    case 0:
                        // Items are matched by comparing their text with the array entries, so
                        // each action depends on its position in the array.
                        if (PublishCreationPage2Activity.this.existingImageMenuItems[0].equals(s)) {
                            pickFromGallery();
                        } else if (PublishCreationPage2Activity.this.existingImageMenuItems[1].equals(s)) {
                            takePhotos();
                        } else if (PublishCreationPage2Activity.this.existingImageMenuItems[2].equals(s)) {
                            clearImage();
                        }
                        break;
                    case 1:
                        if (PublishCreationPage2Activity.this.fullMenuItems[0].equals(s)) {
                            launchCropper();
                        } else if (PublishCreationPage2Activity.this.fullMenuItems[1].equals(s)) {
                            pickFromGallery();
                        } else if (PublishCreationPage2Activity.this.fullMenuItems[2].equals(s)) {
                            takePhotos();
                        } else if (PublishCreationPage2Activity.this.fullMenuItems[3].equals(s)) {
                            clearImage();
                        }
                        break;
                    case 2:
                        if (PublishCreationPage2Activity.this.emptyImageMenuItems[0].equals(s)) {
                            pickFromGallery();
                        } else if (PublishCreationPage2Activity.this.emptyImageMenuItems[1].equals(s)) {
                            takePhotos();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Clears the current slot's image and its temp original through replaceImage with an empty
     * path.
     */
    private void clearImage() {
        replaceImage("", true);
    }

    /**
     * Menu labels; their order must match the index comparisons in selectedImage's callback.
     */
    protected String[] fullMenuItems = {"重新剪裁", "本地选择", "拍照", "删除"};
    protected String[] existingImageMenuItems = {"本地选择", "拍照", "删除"};
    protected String[] emptyImageMenuItems = {"本地选择", "拍照"};

    /*
     * 编辑已有稿件时，发送当前标题图、标签与话题
     */
    private void postCreationEvent() {
        // Only in edit mode: sends the chosen title images for the current layout, the label list,
        // the big-picture flag derived from the layout, the layout itself and the topic id.
        String image1 = "";
        String image2 = "";
        String image3 = "";
        if (articleBean != null) {
            if (titleImageType == 0) {
                image1 = singleImagePath;
            } else if (titleImageType == 1) {
                image1 = singleBigImagePath;
            } else if (titleImageType == 2) {
                image1 = threeImagePath1;
                image2 = threeImagePath2;
                image3 = threeImagePath3;
            }

            EventBus.getDefault().post(new EventMessages.EditorStateEvent(image1, image2, image3, articleBean.getLabels(), titleImageType == 1 ? 1 : 0, titleImageType, topicId));
        }
    }

    /**
     * 发布到服务端
     */
    private void submitArticle() {
        // Sends the prepared bean with the joined label ids. Either result clears isUploading;
        // success posts PageCloseEvent and closes this page, failure keeps it open for another
        // try.
        new CreationRepository(mContext).submitCreation(isSubList, creationSubmitData, getLabelIds(), new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Boolean mData) {
                isUploading = false;
                publishDialog.dismiss();
                Toaster.show("提交失败，请重试");
            }

            @Override
            public void onSuccess(Boolean mData) {
                isUploading = false;
                publishDialog.dismiss();
                EventBus.getDefault().post(new EventMessages.PageCloseEvent("关闭页面"));
                finish();
            }
        });
    }

    /**
     * Refused while an upload runs. flag 0 means publish and flag 1 means save as draft; it only
     * changes the dialog title and isDarft. The dialog shows which of body, title image and title
     * are set.
     */
    private void showPublishDialog(int flag) {
        if (isUploading) {
            Toaster.show("正在上传，请稍后");
            return;
        }
        publishDialog = new MaterialDialog.Builder(mContext).cancelable(true).customView(R.layout.publish_artical_ok_dialog, false).show();
        if (publishDialog.getWindow() != null) {
            GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtil.dip2px(mContext, 16f), getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            publishDialog.getWindow().setBackgroundDrawable(gradientDrawable);
        }
        final View view = publishDialog.getCustomView();
        if (view != null) {
            TextView tv_publish_top_title = (TextView) view.findViewById(R.id.tv_publish_top_title);
            View line1 = view.findViewById(R.id.line1);
            View line2 = view.findViewById(R.id.line2);
            View line3 = view.findViewById(R.id.line3);
            TextView tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = (CheckBox) view.findViewById(R.id.cb_artical_title);
            CheckBox cb_artical_pic = (CheckBox) view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = (TextView) view.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = (CheckBox) view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = (TextView) view.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = (TextView) view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = (TextView) view.findViewById(R.id.tv_artical_publish_cancel);
            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }
            if (readApp.isDarkMode) {
                line1.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line2.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line3.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                tv_artical_publish_cancel.setTextColor(getResources().getColor(R.color.gray_999_dark));
                tv_publish_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }
            // content_content and isTitle are computed when the dialog opens; confirm checks these
            // values, not later edits.
            boolean content_content = !StringUtil.isEmpty(content);
            cb_artical_content.setChecked(content_content);
            tv_artical_content.setText("稿件内容:" + (content_content ? "已设置" : "未设置"));
            // In the three-image layout a single filled frame is enough to count as having a title
            // image.
            boolean isImage = false;
            if (titleImageType == 0) {
                isImage = !StringUtil.isEmpty(singleImagePath);
            } else if (titleImageType == 1) {
                isImage = !StringUtil.isEmpty(singleBigImagePath);
            } else if (titleImageType == 2) {
                if ((!StringUtil.isEmpty(threeImagePath1)) || (!StringUtil.isEmpty(threeImagePath2)) || (!StringUtil.isEmpty(threeImagePath3))) {
                    isImage = true;
                }
            }
            cb_artical_pic.setChecked(isImage);
            tv_artical_pic.setText("稿件标题图:" + (isImage ? "已设置" : "未设置"));
            boolean isTitle = !StringUtil.isEmpty(edt_article_title.getText().toString().trim());
            cb_artical_title.setChecked(isTitle);
            tv_artical_title.setText("稿件标题:" + (isTitle ? "已设置" : "未设置"));
            if (flag == 0) {//发布
                tv_publish_top_title.setText("发布");
            } else if (flag == 1) {//保存到草稿
                tv_publish_top_title.setText("保存到草稿");
            }
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                /**
                 * 视频已上传则直接提交，否则先上传视频
                 */
                private void uploadVideoThenSubmit() {
                    if (publishDialog != null) {
                        publishDialog.dismiss();
                    }
                    if (!StringUtil.isBlank(creationSubmitData.videoHttpPath)) {
                        submitArticle();
                    } else {
                        isUploading = true;
                        showUploadProgress(1, false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                videoUploader.uploadVideo(creationSubmitData.videoFilePath, 1);
                            }
                        }).start();
                    }
                }

                @Override
                public void onClick(View v) {
                    // The order of checks is body, running upload, then title; the first check
                    // that fails shows its message and stops.
                    if (!content_content) {
                        Toaster.show("请输入正文内容");
                        return;
                    }
                    if (isUploading) {
                        Toaster.show("正在上传，请稍后");
                        return;
                    }
                    if (!isTitle) {
                        Toaster.show("请输入标题");
                        return;
                    }
                    // In edit mode the existing remote video and cover are reused. A local path is
                    // used only where no remote URL exists yet, which causes an upload further
                    // down.
                    if (articleBean != null) {
                        creationSubmitData.videoPicHttpPath = articleBean.getVideoImgUrl();
                        creationSubmitData.videoHttpPath = articleBean.getVideoUrl();
                        creationSubmitData.isVideoArticle = articleBean.getArticleType() == 2;
                        if (StringUtil.isBlank(articleBean.getVideoImgUrl()) && !StringUtil.isBlank(articleBean.getVideoImgUrlLocalPath())) {
                            creationSubmitData.videoPicPath = articleBean.getVideoImgUrlLocalPath();
                        }
                        if (StringUtil.isBlank(articleBean.getVideoUrl()) && !StringUtil.isBlank(articleBean.getVideoUrlLocalPath())) {
                            creationSubmitData.videoFilePath = articleBean.getVideoUrlLocalPath();
                        }
                    }
                    creationSubmitData.content = content;//稿件内容
                    creationSubmitData.title = edt_article_title.getText().toString().trim();//稿件标题
                    // In edit mode bigPic comes from articleBean, which the spinner listener keeps
                    // up to date.
                    creationSubmitData.bigPic = articleBean != null ? articleBean.getBigPic() : (isBigPicMode ? 1 : 0);//标题类型
                    creationSubmitData.isThreeArticleImg = titleImageType == 2 ? 1 : 0;//标题图片类型
                    String image1 = "";
                    String image2 = "";
                    String image3 = "";
                    if (titleImageType == 0) {
                        image1 = singleImagePath;
                    } else if (titleImageType == 1) {
                        image1 = singleBigImagePath;
                    } else if (titleImageType == 2) {
                        image1 = threeImagePath1;
                        image2 = threeImagePath2;
                        image3 = threeImagePath3;
                    }
                    // Blank paths become "" so the contains checks below never run on null.
                    image1 = StringUtil.isBlank(image1) ? "" : image1;
                    image2 = StringUtil.isBlank(image2) ? "" : image2;
                    image3 = StringUtil.isBlank(image3) ? "" : image3;
                    pendingImages.clear();
                    // A path containing "http" counts as uploaded and is used as is; any other
                    // non-empty path is queued for upload. Example: remote frame 1, local frame 2,
                    // empty frame 3 gives pic1 set directly, pendingImages {pic2}, and pic3 left
                    // unchanged.
                    if (image1.contains("http")) {
                        creationSubmitData.pic1 = image1;
                    } else if (!StringUtil.isEmpty(image1)) {
                        pendingImages.put("pic1", image1);
                    }
                    if (image2.contains("http")) {
                        creationSubmitData.pic2 = image2;
                    } else {
                        if (!StringUtil.isEmpty(image2)) {
                            pendingImages.put("pic2", image2);
                        }
                    }
                    if (image3.contains("http")) {
                        creationSubmitData.pic3 = image3;
                    } else {
                        if (!StringUtil.isEmpty(image3)) {
                            pendingImages.put("pic3", image3);
                        }
                    }
                    // A local video cover is queued under "thumbTail" along with the title images.
                    if (!StringUtil.isEmpty(creationSubmitData.videoPicPath)) {
                        if (!creationSubmitData.videoPicPath.contains("http")) {
                            pendingImages.put("thumbTail", creationSubmitData.videoPicPath);
                        }
                    }
                    // linkID carries the topic; 0 when none was chosen.
                    creationSubmitData.linkID = topicId;
                    if (articleBean != null) {
                        creationSubmitData.aid = articleBean.getFileID();
                    }
                    if (flag == 0) {
                        creationSubmitData.isDarft = 0;
                    } else if (flag == 1) {
                        creationSubmitData.isDarft = 1;
                    }
                    // Local files mean images are uploaded first. Otherwise the flow goes straight
                    // to the video step or to submit.
                    if (pendingImages.size() > 0) {
                        isUploading = true;
                        showUploadProgress(0, false);//正在上传图片
                        imageUploader = new ImageUploader(mContext, new ImageUploadListener() {


                            @Override
                            public void onStartCompressImages() {

                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {
                            }

                            @Override
                            public void onEndCompressImages(LinkedHashMap<String, String> compressedList) {

                            }

                            @Override
                            public void onStartUploadedImages() {

                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {
                            }

                            @Override
                            public void onEndUploadedImages(HashMap<String, String> pathToUrl) {
                                // Only non-blank returned URLs overwrite the bean, so remote
                                // images already set above are kept.
                                if (!StringUtil.isBlank(pathToUrl.get("pic1"))) {
                                    creationSubmitData.pic1 = pathToUrl.get("pic1");
                                }
                                if (!StringUtil.isBlank(pathToUrl.get("pic2"))) {
                                    creationSubmitData.pic2 = pathToUrl.get("pic2");
                                }
                                if (!StringUtil.isBlank(pathToUrl.get("pic3"))) {
                                    creationSubmitData.pic3 = pathToUrl.get("pic3");
                                }
                                // The uploaded cover URL is used only when no remote cover exists
                                // yet.
                                if (StringUtil.isBlank(creationSubmitData.videoPicHttpPath)) {//缩略图片为空时
                                    creationSubmitData.videoPicHttpPath = pathToUrl.get("thumbTail");
                                }
                                showUploadProgress(0, true);
                                // A video article with a local video file still needs its video
                                // uploaded before the article can be submitted.
                                if (creationSubmitData.isVideoArticle && !StringUtil.isBlank(creationSubmitData.videoFilePath)) {//视频
                                    uploadVideoThenSubmit();
                                } else {
                                    submitArticle();
                                }
                            }
                        }, new ResultCallback<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFail(Boolean mData) {
                                // An image upload failure ends the chain here: the flag is cleared
                                // and the progress dialog closed, so the user can confirm again.
                                isUploading = false;
                                showUploadProgress(0, true);
                                Toaster.show("标题图上传失败，请重试");
                            }

                            @Override
                            public void onSuccess(Boolean mData) {

                            }
                        });
                        // Starts the upload of every queued file; results come back through
                        // onEndUploadedImages.
                        imageUploader.uploadImages("creation", "pic", pendingImages);

                    } else {
                        // Same video-or-submit choice as after image upload, for the case with
                        // nothing to upload.
                        if (creationSubmitData.isVideoArticle && !StringUtil.isBlank(creationSubmitData.videoFilePath)) {//视频
                            uploadVideoThenSubmit();
                        } else {
                            submitArticle();
                        }
                    }
                }
            });
            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publishDialog.dismiss();
                }
            });
        }
    }

    /**
     * Posts to the UI thread because upload callbacks may arrive on background threads. i 0 shows
     * the image message and any other value the video message; isEnd true hides the dialog. The
     * dialog is created once and reused.
     */
    private void showUploadProgress(int i, boolean isEnd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once the activity is finishing, so no dialog is shown on a closing
                // window.
                if (!PublishCreationPage2Activity.this.isFinishing()) {
                    if (progressDialog == null) {
                        PublishCreationPage2Activity.this.progressDialog = new ProgressDialog(mContext);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    if (!isEnd) {
                        progressDialog.setMessage(i == 0 ? "正在上传图片，请稍后" : "正在上传视频，请稍后");
                        progressDialog.setCancelable(true);
                        if (!PublishCreationPage2Activity.this.progressDialog.isShowing() && !PublishCreationPage2Activity.this.isFinishing() && mContext != null) {
                            PublishCreationPage2Activity.this.progressDialog.show();
                        }
                    } else {
                        if (progressDialog != null) {
                            PublishCreationPage2Activity.this.progressDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载编辑稿件内容
     */

    private void loadEditArticle() {
        // Fills in the passed article: title, then layout by priority (bigPic first, then either
        // three-image flag, else single), calling setSelection so the spinner listener agrees. The
        // detail request then sets topicId from the fetched link id; the body is taken from the
        // passed article.
        if (articleBean != null) {
            String image1 = articleBean.getPic1();
            String image2 = articleBean.getPic2();
            String image3 = articleBean.getPic3();
            int bigPic = articleBean.getBigPic();//标题类型
            int isTripleGraph = articleBean.getIsTripleGraph();//标题图片类型
            int isThreeArticleImg = articleBean.getIsThreeArticleImg();//标题图片类型
            edt_article_title.setText("" + articleBean.getTitle());
            if (bigPic == 1) {
                singleBigImagePath = image1;
                titleImageType = 1;
                isBigPicMode = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(singleBigImagePath).into(single_image);
            } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {
                threeImagePath1 = image1;
                threeImagePath2 = image2;
                threeImagePath3 = image3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = image1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
            new CreationRepository(mContext).getArticleDetail((String) UserPrefs.getAccountInfo().get("uid"), "" + articleBean.getFileID(), new ResultCallback<AudioArticleBean>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(AudioArticleBean mData) {

                }

                @Override
                public void onSuccess(AudioArticleBean stringResultsBaseBean) {
                    try {
                        content = articleBean.getContent();
                        if (!StringUtil.isEmpty(stringResultsBaseBean.getTopicName())) {
                            topic_tv.setText(stringResultsBaseBean.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        // topicId is overwritten even when the fetched topic name is empty, in
                        // which case no topic is shown.
                        topicId = stringResultsBaseBean.getLinkID();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Joins labelIDMap values with commas and drops the trailing one. Example: ids 3 and 7 give
     * "3,7" in HashMap iteration order, not selection order; an empty or null map gives "".
     */
    private String getLabelIds() {
        labelIdsText = "";
        if (labelIDMap != null) {
            Iterator iter = labelIDMap.entrySet().iterator();
            while (iter.hasNext()) {
                HashMap.Entry entry = (HashMap.Entry) iter.next();
                labelIdsText += entry.getValue() + ",";
            }
            if (labelIdsText.endsWith(",")) {
                labelIdsText = labelIdsText.substring(0, labelIdsText.length() - 1);
            }
        }
        return labelIdsText;
    }

    /**
     * 保存稿件数据
     */
    private void saveData() {
        // Drafts are kept only for new articles. An existing draft bean is reused, so fields this
        // method doesn't set, such as video data, are carried over.
        if (articleBean != null) return;
        CreationSubmitBean creationSubmitBean = (CreationSubmitBean) mCache.getAsObject(saveDataKey);
        CreationSubmitBean saveData;
        if (creationSubmitBean != null && creationSubmitBean.saveFlag) {
            saveData = creationSubmitBean;
        } else {
            saveData = new CreationSubmitBean();
        }
        saveData.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
        saveData.title = edt_article_title.getText().toString().trim();
        saveData.content = content;
        saveData.bigPic = titleImageType == 1 ? 1 : 0;
        saveData.topicName = topic_tv.getText().toString();
        saveData.topicID = topicId;
        saveData.titleImageType = titleImageType;
        saveData.currentLabelID = labelIDMap;
        saveData.saveFlag = true;
        String image1 = "";
        String image2 = "";
        String image3 = "";

        // Only the images of the current layout are saved; paths from other layouts are dropped
        // from the draft.
        if (titleImageType == 0) {
            image1 = singleImagePath;
        } else if (titleImageType == 1) {
            image1 = singleBigImagePath;
        } else if (titleImageType == 2) {
            image1 = threeImagePath1;
            image2 = threeImagePath2;
            image3 = threeImagePath3;
        }
        saveData.pic1 = image1;
        saveData.pic2 = image2;
        saveData.pic3 = image3;
        // saveFlag true tells initViews to restore this bean the next time the page opens.
        mCache.put(saveDataKey, saveData);
    }
}
