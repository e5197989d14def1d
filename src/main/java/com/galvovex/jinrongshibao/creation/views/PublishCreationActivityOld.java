/*
 * Lets the user write an article: a title, an HTML body shown read-only in a WebView, an optional
 * topic, and title images in a single, big or three-image layout. Image slots 0 to 4 tie each tap
 * to one path field. The picker result (request code 188) stores the original file in a temp path
 * and opens the cropper, and the cropper's result becomes the slot's path. Publishing, or saving a
 * server draft, goes through showPublishDialog, which uploads any title images first and then
 * submits a CreationSubmitBean through CreationRepository. Leaving with unsaved input offers a
 * local draft in mCache under cacheKey, which initViewsAndEvents restores on the next launch.
 */
package com.galvovex.jinrongshibao.creation.views;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.log.LogUtils;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.audio.bean.AudioArticleBean;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.common.AccountManager;
import com.galvovex.jinrongshibao.common.CreationConstants;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.TopicNavigator;
import com.galvovex.jinrongshibao.common.UserPrefs;
import com.galvovex.jinrongshibao.creation.beans.CreationConfigBean;
import com.galvovex.jinrongshibao.creation.beans.CreationSubmitBean;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionButton;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionMenu;
import com.galvovex.jinrongshibao.publish.model.CreationRepository;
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
import com.galvovex.jinrongshibao.widget.PickerStyles;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.basic.h;
import com.luck.picture.lib.config.d_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

/**
 * 稿件编辑
 */
public class PublishCreationActivityOld extends BaseActivity implements com.luck.picture.lib.basic.b_2 {
    /**
     * Title images to upload, keyed "pic1" to "pic3". It is cleared on each confirm tap and
     * refilled only with non-empty paths. onEndUploadedImages reads the same keys back from the
     * uploader's URL map, so the key names must match in both places.
     */
    private LinkedHashMap<String, String> uploadImages = new LinkedHashMap<>();
    @BindView(R.id.title)
    TextView title;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation_old;
    }
    @Override
    protected int getOlderContentViewLayoutID() {
        return R.layout.activity_publish_creation_old_older;
    }
    @BindView(R.id.button_save)
    FloatingActionButton button_save;

    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;

    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;

    @BindView(R.id.red_dot)
    TextView red_dot;

    AlertDialog alertDialog = null;

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isShowPageTitle() {
        return true;
    }
    @Override
    protected String getPageTitle() {
        return "发布文章";
    }

    /**
     * Restores only changeData and isSubList, and only from saved state. When savedInstanceState
     * is null, this method leaves both at their field defaults, so the screen behaves as a new
     * article unless something else sets them.
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            changeData = (AudioArticleBean) savedInstanceState.getSerializable("changeData");
            isSubList=savedInstanceState.getBoolean("isSubList");
        }
    }
    //判断内容是否需要保存
    public boolean checkUseSave() {
        // Editing an existing article (changeData set) never asks to save a draft, so back and the
        // left_back button leave at once.
        if(changeData != null)return false;
        String content=this.content;
        String title=this.edt_article_title.getText().toString().trim();
        boolean isImageSet=false;
        // Only the images of the layout currently chosen count. For example, a big image left over
        // while the single layout is active does not make the page dirty.
        switch (titleImageType){
            case PUBLISH_TITLE_IMAGE_SINGLE:{
                isImageSet=(!StringUtil.isEmpty(singleImagePath))?true:false;
                break;
            }
            case PUBLISH_TITLE_IMAGE_BIG:{
                isImageSet=(!StringUtil.isEmpty(bigImagePath))?true:false;
                break;
            }
            case PUBLISH_TITLE_IMAGE_LST:{
                isImageSet=(!StringUtil.isEmpty(threeImagePath1)||!StringUtil.isEmpty(threeImagePath2)||!StringUtil.isEmpty(threeImagePath3))?true:false;
                break;
            }
            default:break;
        }
        // Any one of body, trimmed title, active-layout image or chosen topic is enough. For
        // example, empty text with topicId 5 still returns true and shows the draft dialog.
        return (!StringUtil.isEmpty(content) || !StringUtil.isEmpty(title) || isImageSet  || topicId!=0L);
    }

    //标题图显示
    private boolean isBigPic;
    /**
     * Passed unchanged to CreationRepository.submitCreation and kept across recreation through
     * getBundleExtras.
     */
    private boolean isSubList;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    //单图模式
    @BindView(R.id.single_image)
    ImageView single_image;
    //单图显示
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    /**
     * Width/height ratio text from readApp's config, parsed with Float.valueOf. It sets the
     * single-image box height in initViewsAndEvents and is sent to the cropper for slot 0.
     */
    private String singleImageRatio;
    //大图模式
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.dash)//虚线
            ImageView dash;

    //三图模式
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    /**
     * Config ratio for the three-image cells, used the same way as singleImageRatio. It sizes all
     * three frames and is sent to the cropper for slots 2 to 4.
     */
    private String threeImageRatio;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    //主框架
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    //topic
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;

    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    private boolean uploading = false;

    //标题图设置
    private static final int PUBLISH_TITLE_IMAGE_SINGLE = 0;
    private static final int PUBLISH_TITLE_IMAGE_BIG = 1;
    private static final int PUBLISH_TITLE_IMAGE_LST = 2;

    /**
     * Set in selectedImage from the tapped image's path: 0 for a remote http(s) path, 1 for a
     * local path, 2 for none. The item callback reads it to pick the matching option array, so it
     * always refers to the most recently built dialog.
     */
    private int dialogType;
    /**
     * The item callback compares the tapped text against these same arrays by index. The labels
     * can change freely, but the order decides the action: in optionsAll index 0 re-crops, 1
     * picks, 2 takes a photo and 3 deletes.
     */
    protected String[] optionsAll = new String[]{"重新剪裁", "本地选择", "拍照", "删除"};
    protected String[] optionsRemote = new String[]{"本地选择", "拍照", "删除"};
    protected String[] optionsEmpty = new String[]{"本地选择", "拍照"};
    /**
     * Request code shared by both cropper launches and matched in onActivityResult.
     */
    protected int cropRequestCode = 1002;
    /**
     * The *ImagePath fields hold what is shown, saved and uploaded: a cropped local file or a
     * remote URL. The *TempPath fields hold the originally picked file, so a re-crop starts from
     * the uncropped source. An empty string means unset.
     */
    private String singleImagePath = "";
    private String bigImagePath = "";
    private String singleImageTempPath = "";
    private String bigImageTempPath = "";

    private String threeImagePath1 = "";
    private String threeImagePath2 = "";
    private String threeImagePath3 = "";
    private String threeImageTempPath1 = "";
    private String threeImageTempPath2 = "";
    private String threeImageTempPath3 = "";
    /**
     * The layout chosen in the spinner. Publish, local save and checkUseSave read only the path
     * fields that belong to it.
     */
    private int titleImageType = PUBLISH_TITLE_IMAGE_SINGLE;
    /**
     * Written in the selection dialog's callback before picking or cropping, then read when the
     * picker and cropper results arrive. A result therefore lands in whatever slot was chosen
     * last.
     */
    private int imageSlot;//上传图片所在的位置
    /**
     * 0 means no topic. Set from the topic picker, the server config, a restored draft or the
     * edited article's link ID.
     */
    private long topicId = 0L;

    private ImageUploader imageUploader;

    //富文本编辑器
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * Gets the same HTML as editor. Its body scrollHeight, read after the page finishes loading,
     * sets the editor's height.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    //获取编辑器高度和滑动
    private boolean heightMeasured;
    //点击响应时间间隔
    private int clickTimeout = 200;
    //手指按下的开始时间，用于区分是点击还是滑动
    private long touchDownTime;
    /**
     * Key for the local draft bean. cancelAction writes it and initViewsAndEvents reads it.
     */
    private String cacheKey="save_creation_data";
    @BindView(2131297871)
    ImageView left_back;


    /**
     * 配置WebView
     *
     * @param webview
     */
    private void configWebView(final WebView webview) {
        // Only editor_height is configured here. JavaScript must be on for the scrollHeight query
        // in onPageFinished to return a value, and LOAD_NO_CACHE makes each load render fresh
        // HTML.
        WebSettings settings = webview.getSettings();
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
    }

    private String content;
    private AudioArticleBean changeData;
    @OnClick({2131297871, 2131299090, 2131299667, 2131299616, 2131299660, 2131299474, 2131299475, 2131299476,
            2131296755, 2131296758, 2131296457})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                // Both buttons open the same confirm dialog; save sends the article to the server
                // with isDarft 1 and does not touch the local mCache draft.
                showPublishDialog(1);
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.article_content_hint:
                openEditor();
                break;
            case R.id.single_image_layout:
                if (!ClickGuard.isFastClick()) {
                    // The single and big layouts share one image view, so the slot is 1 when the
                    // big layout is active and 0 otherwise. Either way the path passed is the one
                    // that layout uses.
                    int slot = isBigPic ? 1 : 0;
                    selectedImage(slot != 0 ? bigImagePath : singleImagePath, slot);
                }
                break;
            case R.id.three_image1:
                if (!ClickGuard.isFastClick()) {
                    selectedImage(threeImagePath1, 2);
                }
                break;
            case R.id.three_image2:
                if (!ClickGuard.isFastClick()) {
                    selectedImage(threeImagePath2, 3);
                }
                break;
            case R.id.three_image3:
                if (!ClickGuard.isFastClick()) {
                    selectedImage(threeImagePath3, 4);
                }
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // The request code 18811 is matched in onActivityResult, which reads the chosen
                // topic's id and name.
                TopicNavigator.openTopicSelect(this, topicId, true, "选择话题", 18811);
                break;
            case R.id.topic_delete:
                // Removing the topic hides its views and resets topicId to 0, so publish sends
                // linkID 0 and checkUseSave no longer counts it.
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0L;
                break;
            case 2131297871:
                // Unsaved input opens the draft dialog instead of leaving.
                if(checkUseSave()){
                    cancelAction();
                }else{
                    onBackPressed();
                }

                break;
            default:break;
        }
    }
    /**
     * 弹出图片选择框
     */
    public void selectedImage(String imagePath, final int imageSlot) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // A remote URL has no local original to re-crop, so it gets no crop option. An empty path
        // gets only pick and photo, since there is nothing to delete.
        if (!StringUtil.isNull(imagePath)) {
            if (imagePath.startsWith("https") || imagePath.startsWith("http")) {
                dialogType = 0;
                builder.items(optionsRemote);
            } else {
                dialogType = 1;
                builder.items(optionsAll);
            }
        } else {
            dialogType = 2;
            builder.items(optionsEmpty);
        }

        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The slot is stored only when an item is tapped. Dismissing the dialog leaves the
                // previous slot in place.
                PublishCreationActivityOld.this.imageSlot = imageSlot;
                switch (dialogType) {
                    case 1://all
                        if (optionsAll[0].equals(text)) {//重新剪裁
                            cropImage();
                        } else if (optionsAll[1].equals(text)) {//本地选择
                            pickFromGallery();
                        } else if (optionsAll[2].equals(text)) {//拍照
                            takePhotos();
                        } else if (optionsAll[3].equals(text)) {//删除
                            clearTitleImage();
                        }
                        break;
                    case 0://远程图片
                        if (optionsRemote[0].equals(text)) {//本地选择
                            pickFromGallery();
                        } else if (optionsRemote[1].equals(text)) {//拍照
                            takePhotos();
                        } else if (optionsRemote[2].equals(text)) {//删除
                            clearTitleImage();
                        }
                        break;
                    case 2:
                        if (optionsEmpty[0].equals(text)) {//本地选择
                            pickFromGallery();
                        } else if (optionsEmpty[1].equals(text)) {//拍照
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
     * 清除标题图片
     */
    private void clearTitleImage() {
        // isClear is true so the slot's temp original is dropped as well, and the next dialog for
        // this slot will not offer a re-crop.
        setImagePath("", true);
    }

    //选择本地图片
    private void pickFromGallery() {
        // Asks for storage access through ReaderApplication. Only on success does it build the
        // picker request, whose final argument 188 matches the branch in onActivityResult that
        // onSelectFinish also forwards to. If access is denied, nothing happens.
        String permissionTip = mContext.getResources().getString(R.string.storage);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionTip, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isSuccess){
                    h.a(PublishCreationActivityOld.this)
                            .g(d_2.c()).m(PickerStyles.getSelectorStyle())
                            .w(AccountManager.getInstance().getImageEngine())
                            .o(1).q(1).n(4).y(1)
                            .g(true).h(true).c(false)
                            .i(true).u(new FileTypeUtil.MediaResultListener()).d(false).a(188);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //拍照
    private void takePhotos() {
        // Same flow as pickFromGallery but behind the camera permission. The result is handled
        // under the same code 188, so a photo also goes to the cropper.
        String permissionTip = mContext.getResources().getString(com.galvovex.jinrongshibao.R.string.activits_open_file_camera_permission_toast);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionTip, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isSuccess){
                    h.a(PublishCreationActivityOld.this).f(d_2.c())
                            .u(new FileTypeUtil.MediaResultListener()).a(188);
                }
            }
        }, Manifest.permission.CAMERA);
    }

    //裁剪
    private void cropImage() {
        // Re-crops from the slot's temp original rather than the cropped file. Slot 0 uses
        // singleImageTempPath and slot 1 uses bigImageTempPath, and isBigPic is not checked. If
        // the temp path is empty or its file no longer exists, filePath stays empty and no cropper
        // opens.
        String filePath = "";
        switch (imageSlot) {
            case PUBLISH_TITLE_IMAGE_SINGLE:
                if (!StringUtil.isNull(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                    filePath = singleImageTempPath;
                }
                break;
            case PUBLISH_TITLE_IMAGE_BIG:
                if (!StringUtil.isNull(bigImageTempPath) && new File(bigImageTempPath).exists()) {
                    filePath = bigImageTempPath;
                }
                break;
            case PUBLISH_TITLE_IMAGE_LST:
                if (!StringUtil.isNull(threeImageTempPath1) && new File(threeImageTempPath1).exists()) {
                    filePath = threeImageTempPath1;
                }
                break;
            case 3:
                if (!StringUtil.isNull(threeImageTempPath2) && new File(threeImageTempPath2).exists()) {
                    filePath = threeImageTempPath2;
                }
                break;
            case 4:
                if (!StringUtil.isNull(threeImageTempPath3) && new File(threeImageTempPath3).exists()) {
                    filePath = threeImageTempPath3;
                }
                break;
            default:
                break;
        }
        if (!StringUtil.isNull(filePath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", filePath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * Replaces the image of the current imageSlot. Slots 0 and 1 both follow isBigPic, so the path
     * lands in the field of the layout currently shown, whichever slot was set. The previous file
     * is deleted only if it exists locally; a remote URL fails the exists() check and is left
     * alone.
     */
    private void setImagePath(String imagePath, boolean isClear) {
        switch (imageSlot) {
            case PUBLISH_TITLE_IMAGE_SINGLE:
                //删除上次缓存的图片
                if (isBigPic) {
                    if (!StringUtil.isNull(bigImagePath) && new File(bigImagePath).exists()) {
                        new File(bigImagePath).delete();
                    }
                    // When isClear is true the temp original is forgotten too. After a crop
                    // isClear is false, so the original stays and can be re-cropped later.
                    if (isClear && !StringUtil.isNull(bigImageTempPath) && new File(bigImageTempPath).exists()) {
                        bigImageTempPath = "";
                    }
                    bigImagePath = imagePath;
                } else {
                    if (!StringUtil.isNull(singleImagePath) && new File(singleImagePath).exists()) {
                        new File(singleImagePath).delete();
                    }
                    if (isClear && !StringUtil.isNull(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                        singleImageTempPath = "";
                    }
                    singleImagePath = imagePath;
                }
                // Glide then shows the new path, or is given the empty string when clearing.
                Glide.with(mContext).load(imagePath).into(single_image);
                break;
            case PUBLISH_TITLE_IMAGE_BIG:
                //删除上次缓存的图片
                if (isBigPic) {
                    if (!StringUtil.isNull(bigImagePath) && new File(bigImagePath).exists()) {
                        new File(bigImagePath).delete();
                    }
                    if (isClear && !StringUtil.isNull(bigImageTempPath) && new File(bigImageTempPath).exists()) {
                        bigImageTempPath = "";
                    }
                    bigImagePath = imagePath;
                } else {
                    if (!StringUtil.isNull(singleImagePath) && new File(singleImagePath).exists()) {
                        new File(singleImagePath).delete();
                    }
                    if (isClear && !StringUtil.isNull(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                        singleImageTempPath = "";
                    }
                    singleImagePath = imagePath;
                }
                Glide.with(mContext).load(imagePath).into(single_image);
                break;
            case PUBLISH_TITLE_IMAGE_LST:
                //删除上次缓存的图片
                if (!StringUtil.isNull(threeImagePath1) && new File(threeImagePath1).exists()) {
                    new File(threeImagePath1).delete();
                }
                if (isClear && !StringUtil.isNull(threeImageTempPath1) && new File(threeImageTempPath1).exists()) {
                    threeImageTempPath1 = "";
                }
                threeImagePath1 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image1);
                break;
            case 3:
                //删除上次缓存的图片
                if (!StringUtil.isNull(threeImagePath2) && new File(threeImagePath2).exists()) {
                    new File(threeImagePath2).delete();
                }
                if (isClear && !StringUtil.isNull(threeImageTempPath2) && new File(threeImageTempPath2).exists()) {
                    threeImageTempPath2 = "";
                }
                threeImagePath2 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image2);
                break;
            case 4:
                //删除上次缓存的图片
                if (!StringUtil.isNull(threeImagePath3) && new File(threeImagePath3).exists()) {
                    new File(threeImagePath3).delete();
                }
                if (isClear && !StringUtil.isNull(threeImageTempPath3) && new File(threeImageTempPath3).exists()) {
                    threeImageTempPath3 = "";
                }
                threeImagePath3 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image3);
                break;
            default:
                break;
        }
    }
    /**
     * getImgTypeRatio: 获取图片的宽高比
     */
    public String getImgTypeRatio() {
        // Ratio text sent to the cropper under "imgRatio". Slot 1 always falls back to "169". Slot
        // 0 uses singleImageRatio and slots 2 to 4 use threeImageRatio, falling back to "43" when
        // the config value is empty.
        String ratio = "";
        switch (imageSlot) {
            case 1:
                break;
            case 0:
                if (!StringUtil.isEmpty(singleImageRatio)) {
                    ratio = singleImageRatio;
                }
                break;
            default:
                if (!StringUtil.isEmpty(threeImageRatio)) {
                    ratio = threeImageRatio;
                }
                break;

        }
        if (StringUtil.isEmpty(ratio)) {
            ratio = (imageSlot == 1) ? "169" : "43";
        }
        return ratio;
    }
    /**
     * getImgTypeRatioFloag: 获取图片的宽高比
     */
    public float getImgTypeRatioFloag() {
        // Numeric ratio sent under "imgRatioFloat". Slot 1 is fixed at 16/9, about 1.778. Other
        // slots parse the config text, for example "1.5" gives 1.5f, and return 0 when it is
        // empty. The config text must be a valid float, or Float.valueOf throws
        // NumberFormatException.
        switch (imageSlot) {
            case 1:
                return 16f / 9f;
            case 0:
                if (!StringUtil.isEmpty(singleImageRatio)) {
                    return Float.valueOf(singleImageRatio);
                }
                break;
            default:
                if (!StringUtil.isEmpty(threeImageRatio)) {
                    return Float.valueOf(threeImageRatio);
                }
                break;

        }
        return 0;
    }


    @Override
    protected void initData() {
    }

    /**
     * publishType 0 publishes and 1 saves a server draft. The dialog shows which of title, title
     * image and body are set, and its confirm button runs validation, the image upload and the
     * submit.
     */
    private void showPublishDialog(final int publishType){
        // Blocks opening the publish dialog while a title-image upload or submit is running.
        // uploading is reset in the submit callbacks or when the title-image upload fails.
        if(uploading){
            Toaster.show("正在上传，请稍后");
            return;
        }
        //发布文章弹框
        final MaterialDialog dialog= new MaterialDialog.Builder(mContext)
                .cancelable(true).customView(R.layout.publish_artical_ok_dialog,false).show();
        if (dialog.getWindow() != null) {
            // Rounds the dialog to a 16dp radius and picks the card color for dark or light mode.
            GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(DensityUtil.dp2px(mContext, Float.valueOf(16)),
                    getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        }
        View contentView= dialog.getCustomView();
        if (contentView != null) {
            TextView tv_publish_top_title = (TextView) contentView.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = (TextView) contentView.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = (CheckBox) contentView.findViewById(R.id.cb_artical_title);
            View line1 = contentView.findViewById(R.id.line1);
            View line2 = contentView.findViewById(R.id.line2);
            View line3 = contentView.findViewById(R.id.line3);
            CheckBox cb_artical_pic = (CheckBox) contentView.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = (TextView) contentView.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = (CheckBox) contentView.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = (TextView) contentView.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = (TextView) contentView.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = (TextView) contentView.findViewById(R.id.tv_artical_publish_cancel);
            //灰度模式
            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }
            //黑夜模式
            if(readApp.isDarkMode){
                line1.setBackgroundColor(this.getResources().getColor(R.color.item_divider_color_dark));
                line2.setBackgroundColor(this.getResources().getColor(R.color.item_divider_color_dark));
                line3.setBackgroundColor(this.getResources().getColor(R.color.item_divider_color_dark));
                tv_artical_publish_cancel.setTextColor(this.getResources().getColor(R.color.gray_999_dark));
                tv_publish_top_title.setTextColor(this.getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(this.getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(this.getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(this.getResources().getColor(R.color.title_text_color_dark));
            }

            // hasContent and hasTitle are fixed when the dialog opens, and the confirm button
            // checks these values. The bean, though, reads content and the title field again at
            // tap time.
            final boolean hasContent=(!StringUtil.isNull(content));
            final boolean hasTitle;
            cb_artical_content.setChecked( hasContent);
            tv_artical_content.setText("稿件内容:"+((hasContent)?"已设置":"未设置"));

            boolean hasPic =false;
            // Same per-layout rule as checkUseSave: the three-image layout counts as having a
            // picture if any one of its three paths is set.
            switch (titleImageType){
                case PUBLISH_TITLE_IMAGE_SINGLE:{
                    hasPic=(!StringUtil.isNull(singleImagePath))?true:false;
                    break;
                }
                case PUBLISH_TITLE_IMAGE_BIG:{
                    hasPic=(!StringUtil.isNull(bigImagePath))?true:false;
                    break;
                }
                case PUBLISH_TITLE_IMAGE_LST:{
                    hasPic=(!StringUtil.isNull(threeImagePath1)||!StringUtil.isNull(threeImagePath2)||!StringUtil.isNull(threeImagePath3))?true:false;
                    break;
                }
                default:break;
            }

            cb_artical_pic.setChecked( hasPic);
            tv_artical_pic.setText("稿件标题图:"+((hasPic)?"已设置":"未设置"));
            hasTitle =(!StringUtil.isNull(edt_article_title.getText().toString().trim()));
            cb_artical_title.setChecked( hasTitle);
            tv_artical_title.setText("稿件标题:"+((hasTitle)?"已设置":"未设置"));

            if(publishType==0){
                tv_publish_top_title.setText("发布");
            }else if(publishType==1) {
                tv_publish_top_title.setText("保存到草稿");
            }
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                //上传文章
                private void submitCreation(CreationSubmitBean creationSubmitBean) {
                    new CreationRepository(mContext).submitCreation(isSubList,creationSubmitBean, "", new ResultCallback<Boolean>() {
                        @Override
                        public void onFail(Boolean o) {
                            uploading = false;
                            dialog.dismiss();
                            Toaster.show("提交失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(Boolean  result) {
                            uploading = false;
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }

                @Override
                public void onClick(View view) {
                    // The checks run in order: body, then a running upload, then title. A missing
                    // title image does not block publishing.
                    if( !hasContent){
                        Toaster.show("请输入正文内容");
                    }else if( uploading){
                        Toaster.show("正在上传，请稍后");
                    }else if( !hasTitle){
                        Toaster.show("请输入标题");
                    }else{
                        final CreationSubmitBean creationSubmitBean=new CreationSubmitBean();
                        creationSubmitBean.content=content;
                        creationSubmitBean.title=edt_article_title.getText().toString().trim();
                        // bigPic is 1 only in the big layout, and isThreeArticleImg is 1 only in
                        // the three-image layout. The single layout sends both as 0.
                        creationSubmitBean.bigPic=(isBigPic)?1:0;
                        creationSubmitBean.isThreeArticleImg=(titleImageType==PUBLISH_TITLE_IMAGE_LST)?1:0;
                        String uploadImage1="";
                        String uploadImage2="";
                        String uploadImage3="";
                        // Only the active layout's paths are used. In the three-image layout any
                        // cell may be empty, for example only pic1 and pic3.
                        switch (titleImageType){
                            case PUBLISH_TITLE_IMAGE_SINGLE:{
                                uploadImage1=singleImagePath;break;
                            }
                            case PUBLISH_TITLE_IMAGE_BIG:{
                                uploadImage1=bigImagePath;break;
                            }
                            case PUBLISH_TITLE_IMAGE_LST:{
                                uploadImage1=threeImagePath1;
                                uploadImage2=threeImagePath2;
                                uploadImage3=threeImagePath3;
                                break;
                            }
                            default:break;
                        }

                        // Clearing first stops images from an earlier failed attempt being sent
                        // again under stale keys.
                        uploadImages.clear();
                        if (!StringUtil.isNull(uploadImage1)) {
                            uploadImages.put("pic1", uploadImage1);
                        }
                        if (!StringUtil.isNull(uploadImage2)) {
                            uploadImages.put("pic2", uploadImage2);
                        }
                        if (!StringUtil.isNull(uploadImage3)) {
                            uploadImages.put("pic3", uploadImage3);
                        }
                        // The topic becomes linkID. aid is set only when editing an existing
                        // article, so a new article is submitted without one.
                        creationSubmitBean.linkID=topicId;
                        if (changeData != null) {
                            creationSubmitBean.aid = changeData.getFileID();
                        }
                        // isDarft follows the button: 0 for publish, 1 for save. Any other
                        // publishType leaves the bean's default.
                        if(publishType==0){
                            creationSubmitBean.isDarft =0;
                        }else if(publishType==1) {
                            creationSubmitBean.isDarft =1;
                        }
                        if(uploadImages.size()>0){
                            // uploading is set before the upload starts so repeated taps are
                            // refused. It is cleared in submitCreation's callbacks or when the upload fails.
                            uploading=true;
                            Toaster.show("正在上传标题图，请稍后");
                            imageUploader = new ImageUploader(mContext, new ImageUploadListener() {
                                @Override
                                public void onStartCompressImages() {

                                }

                                @Override
                                public void onEndCompressImages(LinkedHashMap<String, String> result) {
                                }

                                @Override
                                public void onCompressImagesProgress(int percent) {

                                }

                                @Override
                                public void onStartUploadedImages() {

                                }

                                @Override
                                public void onUploadImagesProgress(int progress) {

                                }

                                @Override
                                public void onEndUploadedImages(HashMap<String, String> url) {
                                    // A key never put into uploadImages is missing from the
                                    // result, so HashMap.get gives null for that picture field.
                                    creationSubmitBean.pic1=url.get("pic1");
                                    creationSubmitBean.pic2=url.get("pic2");
                                    creationSubmitBean.pic3=url.get("pic3");
                                    submitCreation(creationSubmitBean);
                                }

                            },new ResultCallback<Boolean>(){
                                @Override
                                public void onFail(Boolean aBoolean) {
                                    // A failed upload frees the lock but leaves the dialog open,
                                    // so the user can tap confirm again.
                                    uploading = false;
                                    Toaster.show("标题图上传失败，请稍后重试");
                                }

                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onStart() {

                                }

                            });
                            // Only reached with at least one image. The upload runs with the
                            // "creation" and "pic" arguments, and submitCreation is called only
                            // from onEndUploadedImages.
                            imageUploader.uploadImages("creation", "pic", uploadImages);
                        }else {
                            // With no title image the bean is submitted at once, and uploading is
                            // never set on this path.
                            submitCreation(creationSubmitBean);
                        }
                    }
                }
            });
            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }
    @Override
    public void cancelAction() {
        //保存草稿
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View outerView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content_text = (TextView) outerView.findViewById(R.id.edit_content);
        // dialogColor comes from the base activity and tints the prompt and the save button.
        edit_content_text.setTextColor(dialogColor);
        TextView edit_save = (TextView) outerView.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) outerView.findViewById(R.id.edit_cancle);
        View view1 = outerView.findViewById(R.id.view1);
        View view2 = outerView.findViewById(R.id.view2);

        //黑夜模式
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The draft is written before finish() so the fields and views are read while the
               // activity is still alive.
               saveDraft();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                finish();
            }

            // Builds the local draft from the active layout's paths, which may be local files or
            // URLs, plus the topic name, id and layout type. Nothing is uploaded. saveFlag true
            // marks the bean as restorable for initViewsAndEvents.
            private void saveDraft() {
                CreationSubmitBean bean=new CreationSubmitBean();
                bean.content=content;
                bean.title=edt_article_title.getText().toString().trim();
                bean.bigPic=(isBigPic)?1:0;
                bean.isThreeArticleImg=(titleImageType==PUBLISH_TITLE_IMAGE_LST)?1:0;
                bean.topicName=topic_tv.getText().toString();
                bean.topicID=topicId;
                bean.titleImageType=titleImageType;
                bean.saveFlag=true;
                String uploadImage1="";
                String uploadImage2="";
                String uploadImage3="";
                switch (titleImageType){
                    case PUBLISH_TITLE_IMAGE_SINGLE:{
                        uploadImage1=singleImagePath;break;
                    }
                    case PUBLISH_TITLE_IMAGE_BIG:{
                        uploadImage1=bigImagePath;break;
                    }
                    case PUBLISH_TITLE_IMAGE_LST:{
                        uploadImage1=threeImagePath1;
                        uploadImage2=threeImagePath2;
                        uploadImage3=threeImagePath3;
                        break;
                    }
                    default:break;
                }
                bean.pic1=uploadImage1;
                bean.pic2=uploadImage2;
                bean.pic3=uploadImage3;

                mCache.put(cacheKey,bean);
            }
        });

        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将原来的缓存改为内容为空的
                discardDraft();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                finish();
            }

            // An empty bean with saveFlag false replaces any earlier draft. The next launch then
            // skips the restore and asks the server for the default topic instead.
            private void discardDraft() {
                CreationSubmitBean bean=new CreationSubmitBean();
                bean.saveFlag=false;
                mCache.put(cacheKey,bean);
            }
        });
        builder.setView(outerView);
        alertDialog = builder.create();
        alertDialog.show();
        // Width is set after show(), when the window exists, so the dialog is 300dp wide with
        // wrapped height.
        alertDialog.getWindow().setLayout(DensityUtil.dp2px(mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT);
    }
    @Override
    protected void initViewsAndEvents() {
        // Guarded so a repeated call does not register the subscriber twice; onDestroy unregisters
        // it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (readApp.isDarkMode) {
            //黑色主题
            GradientDrawable gradientDrawable= (GradientDrawable) dash.getBackground();
            gradientDrawable.setColor(Color.TRANSPARENT);
            GradientDrawable gradientDrawable1= (GradientDrawable) three_dash1.getBackground();
            gradientDrawable1.setColor(Color.TRANSPARENT);
            GradientDrawable gradientDrawable2= (GradientDrawable) three_dash2.getBackground();
            gradientDrawable2.setColor(Color.TRANSPARENT);
            GradientDrawable gradientDrawable3= (GradientDrawable) three_dash3.getBackground();
            gradientDrawable3.setColor(Color.TRANSPARENT);
        }
        // mutate() gives this view its own drawable state, so later changes to it do not reach
        // other users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());

        fa_artical_operation.setClosedOnTouchOutside(true);
        //单图显示
        this.singleImageRatio=readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtil.isEmpty(singleImageRatio)) {
            ViewGroup.LayoutParams localLayoutParams = this.single_image_layout.getLayoutParams();
            int imageWidth = DensityUtil.dp2px(mContext,  (readApp.olderVersion?120:100));
            localLayoutParams.width = imageWidth;
            localLayoutParams.height = ((int) (imageWidth / Float.valueOf(singleImageRatio)));
            this.single_image_layout.setLayoutParams(localLayoutParams);
        }

        this.threeImageRatio= readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        //三图分类的头图显示
        if(!StringUtil.isEmpty(threeImageRatio)){
            //三图显示
            ViewGroup.LayoutParams localLayoutParam = this.three_framelayout1.getLayoutParams();
            // The condition is written inverted but gives the same widths as the single box: 120dp
            // in olderVersion mode, 100dp otherwise. The second and third frames copy the first
            // frame's size, so all three cells match.
            int imageWidth = DensityUtil.dp2px(mContext,  (!readApp.olderVersion?100:120));
            localLayoutParam.width = imageWidth;
            localLayoutParam.height = ((int) (imageWidth / Float.valueOf(threeImageRatio)));
            this.three_framelayout1.setLayoutParams(localLayoutParam);

            ViewGroup.LayoutParams localLayoutParam1 = this.three_framelayout2.getLayoutParams();
            localLayoutParam1.width = localLayoutParam.width;
            localLayoutParam1.height = localLayoutParam.height;
            this.three_framelayout2.setLayoutParams(localLayoutParam1);

            ViewGroup.LayoutParams localLayoutParam2 = this.three_framelayout3.getLayoutParams();
            localLayoutParam2.width = localLayoutParam.width;
            localLayoutParam2.height = localLayoutParam.height;
            this.three_framelayout3.setLayoutParams(localLayoutParam2);
        }
        initOSS();


        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
        }

        // With a theme toolbar color, the header and a status-bar spacer take dialogColor and the
        // spacer's height is set to the status bar's. Otherwise the header uses the configured
        // color, and the title and back icon take dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);

            StatusBarUtils.setTransparentStatusBar(this);
            ViewGroup.LayoutParams layout = view1.getLayoutParams();
            layout.height = readApp.staBarHeight;
            view1.setLayoutParams(layout);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        // toolbar_bg must be a color string Color.parseColor accepts, or this throws. Pure white
        // switches the status bar to light mode.
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBarLightMode();
        }
        //从缓存取出内容
        CreationSubmitBean bean=(CreationSubmitBean) mCache.getAsObject(cacheKey);
        // This local shadows the field and is used only for the spinner selection below. The
        // restore branches set the field through this.titleImageType.
        int titleImageType=0;
        if(bean!=null&&bean.saveFlag) {
            //标题
            edt_article_title.setText("" + bean.title);
            //图片类型
            titleImageType=bean.titleImageType;
            topicId = bean.topicID;
            String topicName= bean.topicName;
            if(!StringUtil.isEmpty(topicName) && topicId!=0){
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            this.content = bean.content;
            //加载预览
            if(!StringUtil.isNull(content)){
                getArticalContent(new EventMessages.ArticleContentEvent(content, content));
            }
            //加载图片
            //bigPic 1大图
            if(bean.bigPic==1){
                bigImagePath=bean.pic1;
                this.titleImageType = PUBLISH_TITLE_IMAGE_BIG;
                isBigPic=true;
                Glide.with(mContext).load(bigImagePath).into(single_image);
            }else if(bean.titleImageType==2){
                threeImagePath1=bean.pic1;
                threeImagePath2=bean.pic2;
                threeImagePath3=bean.pic3;
                this.titleImageType = PUBLISH_TITLE_IMAGE_LST;
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            }else{
                singleImagePath=bean.pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
        }else {
            String uuid = (String) UserPrefs.getAccountInfo().get("uid");
            // Fresh page: asks the server for a default topic. topicId is taken even when the
            // title is empty, and a failure leaves topic unset.
            new CreationRepository(mContext).getCreationConfig(uuid, new ResultCallback<CreationConfigBean>() {
                @Override
                public void onSuccess(CreationConfigBean config) {
                    if(config!=null){
                        topic_tv.setText(config.topicTitle);
                        if(!StringUtil.isEmpty(config.topicTitle)){
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId=config.topicID;
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFail(CreationConfigBean bean) {

                }
            });
        }

        //初始化标题选择
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.title_image_spinner_item, CreationConstants.TITLE_IMAGE_TYPES);
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions match the PUBLISH_TITLE_IMAGE_* values. The listener switches the
                // visible layout, sets titleImageType and isBigPic, and shows that layout's stored
                // image or a blank. Paths of the other layouts are kept, so switching back shows
                // them again.
                switch (position) {
                    case PUBLISH_TITLE_IMAGE_SINGLE:
                        PublishCreationActivityOld.this.titleImageType = PUBLISH_TITLE_IMAGE_SINGLE;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = false;
                        if (!StringUtil.isNull(singleImagePath)) {
                            Glide.with(mContext).load(singleImagePath)
                                    .into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case PUBLISH_TITLE_IMAGE_BIG:
                        PublishCreationActivityOld.this.titleImageType = PUBLISH_TITLE_IMAGE_BIG;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = true;
                        if (!StringUtil.isNull(bigImagePath)) {
                            Glide.with(mContext).load(bigImagePath)
                                    .into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case PUBLISH_TITLE_IMAGE_LST:
                        PublishCreationActivityOld.this.titleImageType = PUBLISH_TITLE_IMAGE_LST;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);
                        isBigPic = false;
                        if (!StringUtil.isNull(threeImagePath1)) {
                            Glide.with(mContext).load(threeImagePath1)
                                    .into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtil.isNull(threeImagePath2)) {
                            Glide.with(mContext).load(threeImagePath2)
                                    .into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtil.isNull(threeImagePath3)) {
                            Glide.with(mContext).load(threeImagePath3)
                                    .into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Selects the draft's layout type, or 0 for a new page, and the listener above applies it.
        spinnerTitleImage.setSelection(titleImageType);
        //富文本编辑器
        //点击打开编辑器
        article_content_hint.setVisibility(View.VISIBLE);
        if(readApp.isDarkMode){
            editor.setEditorBackgroundColor(PublishCreationActivityOld.this.getResources().getColor(R.color.card_bg_color_dark));
        }
        //如果内容为空隐藏富文本编辑器
        if(StringUtil.isEmpty(content)){
            editor.setVisibility(View.GONE);
        }
        //拦截滑动和点击事件
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((System.currentTimeMillis() - touchDownTime) < clickTimeout) {
                            openEditor();
                        }
                    default:
                        break;
                }
                return true;
            }
        });
        editor_height.setWebChromeClient(new WebChromeClient());
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs only while heightMeasured is false. The JavaScript result comes back as a
                // string and is ignored unless it is numeric.
                if (!heightMeasured) {
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (StringUtil.isEmpty(value) || !StringUtil.isNumeric(value)) {
                                return;
                            }
                            int tvHeight = Integer.valueOf(value);
                            ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                            // scrollHeight is in CSS pixels, so it is scaled by density. For
                            // example, 500 at density 3.0 gives an editor height of 1500px.
                            layoutParams.height = (int) (tvHeight * (getResources().getDisplayMetrics().density));
                            editor.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        });
        // Settings are applied before loadArticleData, which may trigger a content load through
        // getArticalContent.
        configWebView(editor_height);
        //加载预览
        loadArticleData();
    }

    //进入内容编辑页
    private void openEditor() {
        // Opens ArticalPublishContentActivity2 with the current HTML under
        // "articalPublishContent". This screen takes new body HTML through the ArticleContentEvent
        // subscription in getArticalContent.
        Toaster.show("打开编辑器页面");
        Intent intent = new Intent(mContext,
                ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", this.content);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Does anything only when editing an existing article. It shows the stored title and images at
     * once, then fetches the full detail for the body and topic.
     */
    private void loadArticleData() {
        //加载稿件数据
        if (this.changeData != null) {
            String pic1 = this.changeData.getPic1();
            String pic2 = this.changeData.getPic2();
            String pic3 = this.changeData.getPic3();
            int bigPic=changeData.getBigPic();
            int isTripleGraph=changeData.getIsTripleGraph();
            int isThreeArticleImg=changeData.getIsThreeArticleImg();
            edt_article_title.setText(""+ this.changeData.getTitle());
            // Same priority as draft restore, except that either isTripleGraph or
            // isThreeArticleImg at 1 picks the three-image layout. setSelection keeps the spinner
            // in step, and its listener then sets isBigPic.
            if(bigPic==1){
                bigImagePath= pic1;
                titleImageType = PUBLISH_TITLE_IMAGE_BIG;
                isBigPic=true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(bigImagePath).into(single_image);
            }else if(isTripleGraph==1||isThreeArticleImg==1){
                threeImagePath1= pic1;
                threeImagePath2= pic2;
                threeImagePath3= pic3;
                titleImageType = PUBLISH_TITLE_IMAGE_LST;
                spinnerTitleImage.setSelection(2);
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            }else{
                singleImagePath= pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }

            String uuid = (String) UserPrefs.getAccountInfo().get("uid");
            new CreationRepository(mContext).getCreationDetail(uuid,this.changeData.getFileID()+"",new ResultCallback<AudioArticleBean>(){
                @Override
                public void onFail(AudioArticleBean bean) {

                }

                @Override
                public void onSuccess(AudioArticleBean bean) {
                    //加载稿件内容
                    try {
                        String content=bean.getContent();
                        changeData.setContent(content);
                        PublishCreationActivityOld.this.content = changeData.getContent();
                        if(!StringUtil.isNull(bean.getTopicName())){
                            topic_tv.setText(bean.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId=bean.getLinkID();
                        if (!StringUtil.isNull(PublishCreationActivityOld.this.content)) {
                            PublishCreationActivityOld.this.getArticalContent(new EventMessages.ArticleContentEvent(PublishCreationActivityOld.this.content,PublishCreationActivityOld.this.content));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {

                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18811) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            String topic_id = extras.getString("id", "");
            String topic_name = extras.getString("name", "");
            // Both id and name must be present, or the current topic is left unchanged.
            if (StringUtil.isEmpty(topic_id) || StringUtil.isEmpty(topic_name)) {
                return;
            }
            topic_tv.setText(topic_name);
            topic_tv.setVisibility(View.VISIBLE);
            topic_delete.setVisibility(View.VISIBLE);
            // A non-numeric id still shows the new name, but topicId keeps its old value.
            if (StringUtil.isNumeric(topic_id)) {
                topicId = Long.valueOf(topic_id);
            }
        } else if (requestCode == cropRequestCode) {
            //裁剪完成后获取图片
            if (resultCode == RESULT_OK && data != null) {
                // Only a RESULT_OK result with data reaches this line, and its extras must hold
                // "cropper_image". The ratio is only logged.
                String path = data.getExtras().getString("cropper_image");
                String imgRatio = data.getExtras().getString("imgRatio");
                LogUtils.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper image:" + path);
                LogUtils.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper imgRatio:" + imgRatio);
                // isClear is false, so the slot's temp original survives and "re-crop" stays
                // available in the selection dialog.
                setImagePath(path, false);
            }
        } else if (requestCode == 188) {
            //选择完图片
            if (data != null) {
                ArrayList<LocalMedia> imagePaths = h.e(data);
                // Exactly one item is accepted; an empty list or several items are ignored.
                if (imagePaths != null && imagePaths.size() == 1) {
                    LocalMedia localMedia = imagePaths.get(0);

                    String imagePath = localMedia.z();

                    // If z() gives an empty path, y() is used instead.
                    if (StringUtil.isEmpty(imagePath)) {
                        imagePath = localMedia.y();
                    }
                    //判断是那张图片，然后再裁剪
                    switch (imageSlot) {
                        case PUBLISH_TITLE_IMAGE_SINGLE:
                            singleImageTempPath = imagePath;
                            break;
                        case PUBLISH_TITLE_IMAGE_BIG:
                            bigImageTempPath = imagePath;
                            break;
                        case PUBLISH_TITLE_IMAGE_LST:
                            threeImageTempPath1 = imagePath;
                            break;
                        case 3:
                            threeImageTempPath2 = imagePath;
                            break;
                        case 4:
                            threeImageTempPath3 = imagePath;
                            break;
                    }
                    //裁剪
                    if (!StringUtil.isNull(imagePath)) {
                        Intent intent = new Intent(mContext, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", imagePath);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, cropRequestCode);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.ArticleContentEvent content) {
        this.content = content.content;
        // Removes every width="..." attribute, case-insensitively and lazily up to the next quote.
        // For example, <img width="300" src="a"> becomes <img  src="a">, so images follow the
        // styles replaceStr adds.
        this.content = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE).matcher(this.content).replaceAll("");
        this.content=replaceStr();
        // The empty base URL and UTF-8 are used for both views. editor_height's load triggers the
        // height measurement in onPageFinished.
        editor.loadDataWithBaseURL("", this.content, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", this.content, "text/html", "UTF-8", null);
        // An empty result hides the editor and shows the tap hint again.
        article_content_hint.setVisibility((!StringUtil.isNull(this.content))?View.GONE:View.VISIBLE);
        editor.setVisibility((!StringUtil.isNull(this.content))?View.VISIBLE:View.GONE);
        //移除事件
        EventBus.getDefault().removeStickyEvent(content);
    }

    //给内容中的图片和视频添加样式，并去掉首尾的引号
    public String replaceStr() {
        // Example: "\"<p><img src=x></p>\"" is unescaped, the img gets max-width:100%, and the
        // outer quotes are cut, giving <p><img style="max-width:100%;height:auto" src=x></p>.
        // Blank input is returned as the empty string.
        String unwrapLongStr = this.content.trim();
        if (unwrapLongStr.length() > 0) {
            // unescapeJava turns escapes such as \" and \n into real quotes and line breaks before
            // the tag rewriting.
            unwrapLongStr = StringEscapeUtils.unescapeJava(unwrapLongStr);
            unwrapLongStr = unwrapLongStr.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            // Only video tags whose class attribute comes first and is exactly mediaTarget are
            // matched and given full width.
            unwrapLongStr = unwrapLongStr.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (unwrapLongStr.length() > 0) {
                if (unwrapLongStr.startsWith("\"")) {
                    unwrapLongStr = unwrapLongStr.substring(1, unwrapLongStr.length());
                }
                if (unwrapLongStr.endsWith("\"")) {
                    unwrapLongStr = unwrapLongStr.substring(0, unwrapLongStr.length() - 1);
                }
            }
        }
        return unwrapLongStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity gets no more ArticleContentEvent calls.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key with unsaved input opens the draft dialog and consumes the event. Otherwise
        // the default handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(checkUseSave()){
                cancelAction();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onSelectFinish(com.luck.picture.lib.basic.c_2.m result) {
        // Sends the picker's result straight into the 188 branch of onActivityResult as RESULT_OK,
        // so both result paths share one handler.
        onActivityResult(188, RESULT_OK, result.b);
    }
}
