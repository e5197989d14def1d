/*
 * Lets a user compose or edit a creation article: a title, a cover picture in one of three layouts
 * (small, big, three pictures), an optional video, a linked topic and an HTML body edited in
 * another activity and returned over EventBus. Picked pictures (request 188) go through
 * CropperActivity and land in the path field chosen by imageSlot. A picked video (request 909)
 * gets its thumbnail built on a worker thread. New articles can be kept as a draft in mCache and
 * restored in initViews, while an article passed as "changeData" is filled in by loadArticle.
 * showPublishDialog uploads the covers, then submits through CreationRepository.
 */
package com.galvovex.jinrongshibao.creation.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.galvovex.common.util.AppUtil;
import com.galvovex.common.log.LogUtils;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.audio.bean.AudioArticleBean;
import com.galvovex.jinrongshibao.audio.manager.AudioPlayerManager;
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
import com.galvovex.jinrongshibao.api.repository.CreationRepository;
import com.galvovex.jinrongshibao.upload.presenter.ImageUploader;
import com.galvovex.jinrongshibao.upload.view.ImageUploadListener;
import com.galvovex.jinrongshibao.socialHub.ArticalPublishContentActivity2;
import com.galvovex.jinrongshibao.util.CropperActivity;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.DrawableUtils;
import com.galvovex.jinrongshibao.util.FileTypeUtil;
import com.galvovex.jinrongshibao.util.FileUtils;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.util.StatusBarUtils;
import com.galvovex.jinrongshibao.util.StringUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

/**
 * Implements the picker bridge interface so that PictureSelector results delivered to
 * onSelectFinish, such as the photo from takePhotos, rejoin onActivityResult under request 188.
 */
public class PublishCreationActivity extends BaseActivity implements com.luck.picture.lib.basic.IBridgePictureBehavior {
    /**
     * Request code for CropperActivity. Both startCrop and the gallery branch of onActivityResult
     * launch with it, and onActivityResult applies a crop result only when this code arrives with
     * RESULT_OK and data.
     */
    protected int cropRequestCode = 1002;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.view1)
    View view1;
    /**
     * Aspect ratio strings read from the news list config in initViews. There they size the cover
     * frames (height = width / ratio), and getImgTypeRatio and getImgTypeRatioFloag hand them to
     * the cropper; an empty value makes those methods fall back.
     */
    private String singleImageRatio;
    private String threeImageRatio;
    /**
     * Must stay in step with titleImageType: the spinner listener, loadArticle and the draft
     * restore set it to true only together with type 1. applyImagePath uses it, not imageSlot, to
     * decide whether slots 0 and 1 write bigPicImagePath or singleImagePath, and the confirm
     * handler turns it into bean.bigPic.
     */
    private boolean isBigPic;// true：大图 false：小图
    /**
     * Holds either a cropped local file or, for an edited article or a restored draft, whatever
     * path or URL was stored for it; applyImagePath removes the old local file before replacing
     * it.
     */
    private String singleImagePath = "";// 正在使用的单图
    private String bigPicImagePath = "";// 正在使用的大图
    /**
     * Written in selectedImage's menu callback just before the picker, camera, crop or delete
     * starts, and read again when the result comes back in onActivityResult or applyImagePath, so
     * it must not change between launching an action and receiving its result.
     */
    private int imageSlot;// 0：小图 1：大图 2~4：三图
    /**
     * The source file chosen in the picker, kept so it can be cropped again. The path is cleared
     * when the slot's image is cleared; the file itself is left in place.
     */
    private String pendingSinglePath = "";// 裁剪小图用
    private String pendingBigPicPath = "";// 裁剪大图用
    /**
     * Cropped files for the three-picture layout, filled by slots 2, 3 and 4 in that order. Any of
     * them may stay empty; the publish checklist counts the cover as set when at least one is
     * non-empty.
     */
    private String threeImagePath1 = "";
    private String threeImagePath2 = "";
    private String threeImagePath3 = "";

    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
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

    /**
     * Cache key of the only local draft: saveData writes it, clearData overwrites it with an
     * unflagged bean, and initViews reads it back.
     */
    private String saveDataKey = "save_creation_data";
    /**
     * Read from the "isSubList" argument (false when absent) and passed unchanged to
     * submitCreation and to the second page.
     */
    private boolean isSubList;

    /**
     * Picker source files for the three-picture slots, kept like pendingSinglePath so startCrop
     * can crop the same source again.
     */
    private String pendingImagePath1 = "";
    private String pendingImagePath2 = "";
    private String pendingImagePath3 = "";

    /**
     * The body HTML after getArticalContent has cleaned it. It stays null until a body arrives
     * from the editor, a restored draft or the article detail, and the publish checklist and
     * checkUseSave both test it.
     */
    private String articleContent;
    @BindView(R.id.editor)
    RichEditor3 editor;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    /**
     * A second web view that receives the same HTML as editor; its onPageFinished handler measures
     * the body height and applies it to editor.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.file_delete)
    LinearLayout file_delete;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;

    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.next_button)
    TextView next_button;

    // 0：单图 1：大图 2：三图
    private int titleImageType = 0;
    /**
     * Refilled on each publish confirmation with only the non-empty cover paths under the keys
     * pic1, pic2 and pic3, in that order, and handed to ImageUploader. Example: the three-picture
     * layout with only the first and third pictures set gives {pic1, pic3}.
     */
    private LinkedHashMap<String, String> pendingUploadImages = new LinkedHashMap();
    // 话题id
    private long linkId = 0;

    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;

    /**
     * Non-null when an existing article was passed in as "changeData". It switches off the local
     * draft (checkUseSave returns false, initViews skips the restore, next_button skips saveData).
     * It also collects state for the second page through next_button and getPage2Parameter.
     */
    private AudioArticleBean articleBean;

    private boolean pageLoaded;
    //视频
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.video_cb)
    ImageView video_cb;
    @BindView(R.id.video_img)
    ImageView video_img;
    @BindView(R.id.video_icon)
    ImageView video_icon;
    @BindView(R.id.video_hint)
    TextView video_hint;

    /**
     * Tinted once with dialogColor on the first checked state, then reused by setLeftCheckImage.
     */
    private Bitmap checkedIconBitmap;

    /**
     * A press on the editor shorter than this many milliseconds counts as a tap; touchDownTime
     * holds the ACTION_DOWN time for the comparison.
     */
    private int tapTimeoutMillis = 200;
    private long touchDownTime;

    /**
     * True when the article carries a video. video_cb flips it, and a restored draft or an article
     * of type 2 sets it. It shows or hides the video area, and next_button requires a video while
     * it is true.
     */
    private boolean videoMode;
    /**
     * The last picker selection. The gallery gets it back through setSelectedData so the choice
     * shows as selected, and the video delete button empties it.
     */
    private ArrayList<LocalMedia> selectedMedia;
    //视频缩略图path
    private String videoThumbPath;
    /**
     * Local video file from the picker or a restored draft; together with videoThumbPath it goes
     * into the draft, and the delete button resets it.
     */
    private String videoFilePath;

    /**
     * Built in handleVideoResult and dismissed by the worker thread once the thumbnail file has
     * been written.
     */
    private MaterialDialog loadingDialog;
    private ImageUploader imageUploader;

    /**
     * Set while cover pictures upload and the submit is pending; showPublishDialog and its confirm
     * button both refuse to start another submit while it is true.
     */
    private boolean uploading = false;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;


    /**
     * Re-crops the source picture of the current slot. Each slot has its own pending source, used
     * only when it is non-empty and the file still exists. Example: imageSlot 3 with
     * pendingImagePath2 on disk opens CropperActivity on that file, and applyImagePath(s, false)
     * later writes the result to threeImagePath2.
     */
    private void startCrop() {
        String mfilePath = "";
        switch (imageSlot) {
            case 0:
                if (!StringUtil.isNull(pendingSinglePath) && new File(pendingSinglePath).exists()) {
                    mfilePath = pendingSinglePath;
                }
                break;
            case 1:
                if (!StringUtil.isNull(pendingBigPicPath) && new File(pendingBigPicPath).exists()) {
                    mfilePath = pendingBigPicPath;
                }
                break;
            case 2:
                if (!StringUtil.isNull(pendingImagePath1) && new File(pendingImagePath1).exists()) {
                    mfilePath = pendingImagePath1;
                }
                break;
            case 3:
                if (!StringUtil.isNull(pendingImagePath2) && new File(pendingImagePath2).exists()) {
                    mfilePath = pendingImagePath2;
                }
                break;
            case 4:
                if (!StringUtil.isNull(pendingImagePath3) && new File(pendingImagePath3).exists()) {
                    mfilePath = pendingImagePath3;
                }
                break;
        }
        // With no usable source, no cropper opens and no message is shown.
        if (!StringUtil.isNull(mfilePath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", mfilePath);
            // Both the string and the float form of the ratio for imageSlot are passed;
            // getImgTypeRatio and getImgTypeRatioFloag hold the fallbacks.
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * Stores s as the image for the current slot and shows it. The previous file for that slot is
     * always deleted from disk. With isNew true (delete), the pending source path is cleared too,
     * so it can't be cropped again.
     */
    private void applyImagePath(String s, boolean isNew) {
        // Slots 0 and 1 share one branch because both feed single_image, and isBigPic then picks
        // the field. Example: tapping single_image_layout while the big layout is shown calls
        // selectedImage with slot 1, and the crop result ends up in bigPicImagePath. With s empty
        // the field becomes "" and the old local file is removed.
        switch (imageSlot) {
            case 0:
            case 1:
                if (isBigPic) {
                    // Removes the earlier crop output of this slot so it does not stay behind on
                    // disk; a stored http URL has no matching local file and is left alone.
                    if (!StringUtil.isNull(bigPicImagePath) && new File(bigPicImagePath).exists()) {
                        new File(bigPicImagePath).delete();
                    }
                    // Only on delete: forgetting the source path leaves startCrop nothing to crop
                    // for this slot.
                    if (isNew && !StringUtil.isNull(pendingBigPicPath) && new File(pendingBigPicPath).exists()) {
                        pendingBigPicPath = "";
                    }
                    bigPicImagePath = s;
                } else {
                    if (!StringUtil.isNull(singleImagePath) && new File(singleImagePath).exists()) {
                        new File(singleImagePath).delete();
                    }
                    if (isNew && !StringUtil.isNull(pendingSinglePath) && new File(pendingSinglePath).exists()) {
                        pendingSinglePath = "";
                    }
                    singleImagePath = s;
                }
                Glide.with(mContext).load(s).into(single_image);
                break;
            case 2:
                if (!StringUtil.isNull(threeImagePath1) && new File(threeImagePath1).exists()) {
                    new File(threeImagePath1).delete();
                }
                if (isNew && !StringUtil.isNull(pendingImagePath1) && new File(pendingImagePath1).exists()) {
                    pendingImagePath1 = "";
                }
                threeImagePath1 = s;
                Glide.with(mContext).load(s).into(three_image1);
                break;
            case 3:
                if (!StringUtil.isNull(threeImagePath2) && new File(threeImagePath2).exists()) {
                    new File(threeImagePath2).delete();
                }
                if (isNew && !StringUtil.isNull(pendingImagePath2) && new File(pendingImagePath2).exists()) {
                    pendingImagePath2 = "";
                }
                threeImagePath2 = s;
                Glide.with(mContext).load(s).into(three_image2);
                break;
            case 4:
                if (!StringUtil.isNull(threeImagePath3) && new File(threeImagePath3).exists()) {
                    new File(threeImagePath3).delete();
                }
                if (isNew && !StringUtil.isNull(pendingImagePath3) && new File(pendingImagePath3).exists()) {
                    pendingImagePath3 = "";
                }
                threeImagePath3 = s;
                Glide.with(mContext).load(s).into(three_image3);
                break;
        }
    }

    /**
     * Takes the chosen video either from the picker's result intent or from a given list, keeps it
     * in selectedMedia and builds a thumbnail. A null result becomes an empty list, and an empty
     * list returns early with videoFilePath and the shown thumbnail unchanged.
     */
    private void handleVideoResult(Intent data, ArrayList<LocalMedia> medias) {
        // 视频
        if (data != null) {
            this.selectedMedia = PictureSelector.obtainSelectorList(data);
        } else {
            if (medias != null) {
                this.selectedMedia = medias;
            }
        }
        if (this.selectedMedia == null) {
            this.selectedMedia = new ArrayList<>();
        }
        if (this.selectedMedia.size() == 0) {
            return;
        }
        // On Android Q and later the real path is taken for the file, while getPath is parsed
        // below for its last segment; earlier versions use getPath directly.
        if (AppUtil.isAndroidQ()) {
            videoFilePath = this.selectedMedia.get(0).getRealPath();
        } else {
            videoFilePath = this.selectedMedia.get(0).getPath();
        }
        try {
            Bitmap b = null;
            // The last segment of getPath is parsed as the MediaStore id. Example: a path ending
            // in "/1234" asks for the thumbnail of id 1234. A non-numeric segment throws, and the
            // catch below ends the method before the dialog appears.
            if (AppUtil.isAndroidQ()) {
                String[] mStr = this.selectedMedia.get(0).getPath().split("/");
                b = getThumbnail(mContext.getContentResolver(), Long.valueOf(mStr[mStr.length - 1]));
            } else {
                // 截取缩略图
                b = ThumbnailUtils.createVideoThumbnail(videoFilePath,
                        MediaStore.Video.Thumbnails.MICRO_KIND);
            }
            // The timestamp, to the second, names the thumbnail file; two picks within one second
            // share a name.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            final Bitmap videoThumb = b;
            // Not cancelable, so the user waits until the worker thread has written the thumbnail.
            loadingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .title(getString(R.string.uploadfile_waiting_title))
                    .widgetColor(dialogColor).cancelable(false).content("正在生成缩略图...")
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Writing the JPEG at quality 80 runs off the main thread; showing the result is
            // posted back to the main looper, since views may only be touched there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (videoThumb != null) {
                        FileUtils.saveBitmap(videoThumb, "tempVideoThumbnail"
                                + timeStamp + ".jpg", 80);
                    }
                    String path = FileUtils.imageCacheDir + "/"
                            + "tempVideoThumbnail" + timeStamp + ".jpg";
                    LogUtils.info("log", "临时缩略图path : " + path);
                    videoThumbPath = path;
                    loadingDialog.dismiss();
                    // For an edited article the remote video and thumbnail URLs are cleared and
                    // the new local paths stored, so later steps pick up the local video.
                    if (articleBean != null) {
                        articleBean.setVideoUrl("");
                        articleBean.setVideoImgUrlLocalPath(videoThumbPath);
                        articleBean.setVideoImgUrl("");
                        articleBean.setVideoUrlLocalPath(videoFilePath);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showVideoThumbnail(videoThumbPath);
                        }
                    });
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the video thumbnail and arms the delete control. Each call replaces the delete
     * listener. The listener resets both video paths, clears the article's remote video URLs and
     * local video path, and empties selectedMedia so the next gallery opening starts with nothing
     * selected.
     */
    private void showVideoThumbnail(String videoThumbPath) {
        video_icon.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(videoThumbPath).into(video_img);
        file_delete.setVisibility(View.VISIBLE);
        file_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishCreationActivity.this.videoThumbPath = "";
                videoFilePath = "";
                if (articleBean != null) {
                    articleBean.setVideoUrl("");
                    articleBean.setVideoImgUrl("");
                    articleBean.setVideoUrlLocalPath("");
                }
                file_delete.setVisibility(View.GONE);
                video_icon.setVisibility(View.GONE);
                // Restores the add-video placeholder for the current dark or light theme, as
                // initViews does at start.
                int img = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark : R.drawable.ic_topic_discuss_cotent_add_video;
                video_img.setImageResource(img);
                if (selectedMedia != null) {
                    selectedMedia.clear();
                }
            }
        });
    }

    /**
     * Shows the publish checklist. Type 0 publishes and type 1 saves as a draft on the server; the
     * type changes only the heading and bean.isDarft. The three checks are computed once when the
     * dialog opens, and the confirm button relies on them.
     */
    private void showPublishDialog(int type) {
        // Refused while an earlier submit is still uploading.
        if (uploading) {
            Toaster.show("正在上传，请稍后");
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(mContext).cancelable(true).customView(R.layout.publish_artical_ok_dialog, false).show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Rounded 16dp background in the card colour of the current theme.
            GradientDrawable gd = DrawableUtils.createGradientDrawable(DensityUtil.dp2px(mContext, 16),
                    getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            dialog.getWindow().setBackgroundDrawable(gd);
        }
        View view = dialog.getCustomView();
        if (view != null) {
            TextView tv_publish_top_title = (TextView) view.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = (CheckBox) view.findViewById(R.id.cb_artical_title);
            CheckBox cb_artical_pic = (CheckBox) view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = (TextView) view.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = (CheckBox) view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = (TextView) view.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = (TextView) view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = (TextView) view.findViewById(R.id.tv_artical_publish_cancel);

            // One-key-gray mode swaps in gray checkbox backgrounds.
            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }

            //内容
            boolean isContentYes = false;
            //封面
            boolean isPicYes = false;
            //标题
            boolean isTitleYes = false;

            isContentYes = !StringUtil.isNull(articleContent);
            cb_artical_content.setChecked(isContentYes);
            tv_artical_content.setText("稿件内容:" + (isContentYes ? "已设置" : "未设置"));

            // Only the cover of the current layout counts. Example: titleImageType 2 with only
            // threeImagePath2 set gives isPicYes true, while a picture left in the small layout's
            // field is ignored.
            if (titleImageType == 0) {
                isPicYes = !StringUtil.isNull(singleImagePath);
            } else if (titleImageType == 1) {
                isPicYes = !StringUtil.isNull(bigPicImagePath);
            } else if (titleImageType == 2) {
                isPicYes = !StringUtil.isNull(threeImagePath1) || !StringUtil.isNull(threeImagePath2) || !StringUtil.isNull(threeImagePath3);
            }
            cb_artical_pic.setChecked(isPicYes);
            tv_artical_pic.setText("稿件标题图:" + (isPicYes ? "已设置" : "未设置"));

            String title = edt_article_title.getText().toString().trim();
            isTitleYes = !StringUtil.isNull(title);
            cb_artical_title.setChecked(isTitleYes);
            tv_artical_title.setText("稿件标题:" + (isTitleYes ? "已设置" : "未设置"));

            if (type == 0) {
                tv_publish_top_title.setText("发布");
            } else if (type == 1) {
                tv_publish_top_title.setText("保存到草稿");
            }
            // Final copies for the click listener. A missing cover does not block confirmation;
            // only a missing body or title does.
            final boolean finalIsContentYes = isContentYes;
            final boolean finalIsTitleYes = isTitleYes;
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The body is checked before the upload flag and the title, so a user with
                    // neither body nor title is told about the body first.
                    if (!finalIsContentYes) {
                        Toaster.show("请输入正文内容");
                        return;
                    }
                    if (uploading) {
                        Toaster.show("正在上传，请稍后");
                        return;
                    }
                    if (!finalIsTitleYes) {
                        Toaster.show("请输入标题");
                        return;
                    }
                    // The bean takes the current title and body; isDarft and linkID follow below,
                    // and while editing aid is taken from the article's file id.
                    final CreationSubmitBean bean = new CreationSubmitBean();
                    bean.content = articleContent;
                    bean.title = PublishCreationActivity.this.edt_article_title.getText().toString().trim();
                    // Example: the big layout gives bigPic 1 and isThreeArticleImg 0; the
                    // three-picture layout gives 0 and 1.
                    bean.bigPic = isBigPic ? 1 : 0;
                    bean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
                    String path1 = "";
                    String path2 = "";
                    String path3 = "";
                    if (titleImageType == 0) {
                        path1 = singleImagePath;
                    } else if (titleImageType == 1) {
                        path1 = bigPicImagePath;
                    } else if (titleImageType == 2) {
                        path1 = threeImagePath1;
                        path2 = threeImagePath2;
                        path3 = threeImagePath3;
                    }

                    // Cleared on every confirmation so keys from an earlier attempt do not remain.
                    pendingUploadImages.clear();
                    if (!StringUtil.isNull(path1)) {
                        pendingUploadImages.put("pic1", path1);
                    }
                    if (!StringUtil.isNull(path2)) {
                        pendingUploadImages.put("pic2", path2);
                    }
                    if (!StringUtil.isNull(path3)) {
                        pendingUploadImages.put("pic3", path3);
                    }
                    bean.linkID = linkId;
                    if (articleBean != null) {
                        bean.aid = articleBean.getFileID();
                    }

                    if (type == 0) {
                        bean.isDarft = 0;
                    } else if (type == 1) {
                        bean.isDarft = 1;
                    }

                    // With no cover paths the bean is submitted at once and uploading stays false.
                    if (pendingUploadImages.size() > 0) {
                        // uploading blocks a second submit. It is reset in submitCreation's
                        // callbacks or when the image upload fails.
                        uploading = true;
                        Toaster.show("正在上传标题图，请稍后");
                        // Only onEndUploadedImages and the failure callback act; the compression
                        // and progress hooks are left empty.
                        imageUploader = new ImageUploader(mContext, new ImageUploadListener() {
                            @Override
                            public void onEndUploadedImages(HashMap<String, String> pendingUploadMap) {
                                // The pic fields take what the uploader's map returns under the
                                // same keys, so a key absent from that map leaves its field null.
                                bean.pic1 = pendingUploadMap.get("pic1");
                                bean.pic2 = pendingUploadMap.get("pic2");
                                bean.pic3 = pendingUploadMap.get("pic3");
                                submitCreation(bean);
                            }

                            @Override
                            public void onStartCompressImages() {

                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {

                            }

                            @Override
                            public void onEndCompressImages(LinkedHashMap<String, String> pendingUploadMap) {

                            }

                            @Override
                            public void onStartUploadedImages() {

                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {

                            }

                        }, new ResultCallback<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            // An upload failure clears uploading so the user can confirm again;
                            // the dialog stays open.
                            @Override
                            public void onFail(Boolean aBoolean) {
                                uploading = false;
                                Toaster.show("标题图上传失败，请稍后重试");
                            }
                        });
                        imageUploader.uploadImages("creation", "pic", pendingUploadImages);
                    } else {
                        submitCreation(bean);
                    }


                }

                // A new repository is created for each submit, with isSubList and an empty third
                // argument. Both outcomes clear uploading so a later attempt is allowed, and the
                // local draft in mCache is left untouched either way.
                private void submitCreation(final CreationSubmitBean bean) {
                    CreationRepository creationRepository = new CreationRepository(mContext);
                    creationRepository.submitCreation(isSubList, bean, "", new ResultCallback<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Success closes the dialog and finishes the screen; failure keeps it open.
                            uploading = false;
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFail(Boolean aBoolean) {
                            uploading = false;
                            dialog.dismiss();
                            Toaster.show("提交失败，请稍后重试");
                        }
                    });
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

    /**
     * Fills the screen from an article passed in for editing and does nothing without one. The
     * cover layout is chosen in priority order: bigPic 1, then either three-picture flag, else a
     * single picture. Afterwards the full body, topic and topic id are fetched asynchronously, and
     * the body goes through getArticalContent.
     */
    private void loadArticle() {
        if (articleBean != null) {
            String path1 = articleBean.getPic1();
            String path2 = articleBean.getPic2();
            String path3 = articleBean.getPic3();

            int bigPic = articleBean.getBigPic();
            int isTripleGraph = articleBean.getIsTripleGraph();
            int isThreeArticleImg = articleBean.getIsThreeArticleImg();
            edt_article_title.setText("" + articleBean.getTitle());

            // Example: an article with bigPic 1 and isTripleGraph 1 is shown in the big layout,
            // because the bigPic test comes first.
            if (bigPic == 1) {
                bigPicImagePath = path1;
                titleImageType = 1;
                isBigPic = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(bigPicImagePath).into(single_image);
            } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {// 三图
                threeImagePath1 = path1;
                threeImagePath2 = path2;
                threeImagePath3 = path3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {// 单图
                // The single-picture branch leaves titleImageType at 0 and the spinner where
                // initViews put it.
                singleImagePath = path1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
            // Article type 2 turns on video mode; only a remote thumbnail URL is shown here.
            if (articleBean.getArticleType() == 2) {
                videoMode = true;
                //显示视频缩略图
                String videoImgUrl = articleBean.getVideoImgUrl();
                if (!StringUtil.isEmpty(videoImgUrl)) {
                    showVideoThumbnail(videoImgUrl);
                }
            }
            //设置视频是否显示
            video_layout.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            setLeftCheckImage(videoMode);
            // The video checkbox is disabled while editing, so video mode stays as the article's
            // type set it.
            video_cb.setEnabled(false);

            // The account's uid entry is passed as the first argument. A failed request leaves the
            // title, covers and video from articleBean in place with no body loaded.
            CreationRepository creationRepository = new CreationRepository(mContext);
            String md5 = (String) UserPrefs.getAccountInfo().get("uid");
            creationRepository.getArticleDetail(md5, articleBean.getFileID() + "", new ResultCallback<AudioArticleBean>() {
                @Override
                public void onSuccess(AudioArticleBean audioArticleBean) {
                    try {
                        String content = audioArticleBean.getContent();
                        if (articleBean != null) {
                            articleBean.setContent(content);
                            articleBean.setLabels(audioArticleBean.getLabels());
                        }
                        PublishCreationActivity.this.articleContent = content;
                        // The topic label appears only when a name comes back, but linkId is taken
                        // from the detail either way. It may therefore overwrite the topic id set
                        // by the config request that initViews also starts while editing.
                        if (!StringUtil.isNull(audioArticleBean.getTopicName())) {
                            topic_tv.setText(audioArticleBean.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        linkId = audioArticleBean.getLinkID();
                        // 刷新正文
                        if (!StringUtil.isNull(PublishCreationActivity.this.articleContent)) {
                            // The same string fills both fields of the event, as in the draft
                            // restore; getArticalContent reads only content.
                            EventMessages.ArticleContentEvent articleContentEvent = new EventMessages.ArticleContentEvent(PublishCreationActivity.this.articleContent,
                                    PublishCreationActivity.this.articleContent);
                            getArticalContent(articleContentEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(AudioArticleBean audioArticleBean) {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    private Bitmap getThumbnail(ContentResolver resolver, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Asks whether to keep unsaved work when leaving. The save choice stores the local draft with
     * saveData; the other choice replaces it with an empty, unflagged bean through clearData; both
     * then finish the activity. Within this class it is called when checkUseSave returns true.
     */
    @Override
    public void cancelAction() {
        View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.video_edit_dialog, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.edit_content);
        tv_title.setTextColor(dialogColor);
        TextView tv_save = (TextView) dialogView.findViewById(R.id.edit_save);
        tv_save.setTextColor(dialogColor);
        TextView tv_submit = (TextView) dialogView.findViewById(R.id.edit_cancle);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(
                    R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(
                    R.color.item_bg_color_dark));
        }
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearData();
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                finish();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        cancelDialog = builder.create();
        cancelDialog.show();
        Window dialogWindow = cancelDialog.getWindow();
        // The window is sized after show(), 300dp wide and as tall as its content.
        dialogWindow.setLayout(DensityUtil.dp2px(mContext, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;

    }

    @Override
    protected String getTitleText() {
        return "发布文章";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_creation;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.activity_publish_creation_older;
    }

    /**
     * Both arguments are optional; without a bundle articleBean stays null and the screen starts
     * as a new article.
     */
    @Override
    protected void readArguments(Bundle parameters) {
        if (parameters != null) {
            articleBean = (AudioArticleBean) parameters.getSerializable("changeData");
            isSubList = parameters.getBoolean("isSubList");
        }
    }

    /**
     * Decides whether leaving should ask to save. Editing an existing article never asks. A new
     * article asks when it has a body, a trimmed title, a cover in the current layout, or a topic.
     * Example: a blank new page whose config request returned a non-zero topicID already asks,
     * because linkId is set.
     */
    public boolean checkUseSave() {
        if (articleBean != null) {
            return false;
        }
        boolean useTypeImagePath = false;
        String content = articleContent;
        String title = edt_article_title.getText().toString().trim();
        if (titleImageType == 0) {
            useTypeImagePath = !StringUtil.isEmpty(singleImagePath);
        } else if (titleImageType == 1) {
            useTypeImagePath = !StringUtil.isEmpty(bigPicImagePath);
        } else if (titleImageType == 2) {
            useTypeImagePath = !StringUtil.isEmpty(threeImagePath1) ||
                    !StringUtil.isEmpty(threeImagePath2) ||
                    !StringUtil.isEmpty(threeImagePath3);
        }
        return !StringUtil.isEmpty(content) ||
                !StringUtil.isEmpty(title) ||
                useTypeImagePath ||
                linkId != 0;
    }

    @Override
    protected void initData() {

    }

    /**
     * Sets up the screen in a fixed order: EventBus registration, theme colours, frame sizes from
     * config, then either the draft restore or a request for the default topic, the layout
     * spinner, the body views, and last loadArticle, so an edited article's values are applied
     * over the defaults.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Colour 0 makes the dashed frames' fill transparent in dark mode; these casts require the
        // backgrounds to be GradientDrawables.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(0);
            ((GradientDrawable) three_dash1.getBackground()).setColor(0);
            ((GradientDrawable) three_dash2.getBackground()).setColor(0);
            ((GradientDrawable) three_dash3.getBackground()).setColor(0);
        }
        // mutate() gives this ImageView its own drawable state, so later changes to it do not
        // reach other users of the same resource.
        Drawable tintAddIcon = getResources().getDrawable(R.drawable.custom_column).mutate();
        add_icon.setImageDrawable(tintAddIcon);
        int img = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark : R.drawable.ic_topic_discuss_cotent_add_video;
        video_img.setImageResource(img);

        // The frame is 100dp wide, or 120dp when readApp.olderVersion is set, and its height is
        // width divided by the ratio. Example: 300px wide with ratio 1.5 gives 200px. The config
        // string must parse as a float.
        singleImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtil.isEmpty(singleImageRatio)) {
            ViewGroup.LayoutParams lp = single_image_layout.getLayoutParams();
            Float ratio = Float.valueOf(singleImageRatio);
            lp.width = DensityUtil.dp2px(mContext, readApp.olderVersion ? 120 : 100);
            lp.height = (int) (lp.width / ratio);
            single_image_layout.setLayoutParams(lp);
        }
        // All three frames get the first frame's computed size.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtil.isEmpty(threeImageRatio)) {
            Float ratio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams lpThree = three_framelayout1.getLayoutParams();
            lpThree.width = DensityUtil.dp2px(mContext, !readApp.olderVersion ? 100 : 120);
            lpThree.height = (int) (lpThree.width / ratio);
            three_framelayout1.setLayoutParams(lpThree);
            ViewGroup.LayoutParams lpThree2 = three_framelayout2.getLayoutParams();
            lpThree2.width = lpThree.width;
            lpThree2.height = lpThree.height;
            three_framelayout2.setLayoutParams(lpThree2);
            ViewGroup.LayoutParams lpThree3 = three_framelayout3.getLayoutParams();
            lpThree3.width = lpThree.width;
            lpThree3.height = lpThree.height;
            three_framelayout3.setLayoutParams(lpThree3);
        }

        //初始化OSS上传参数
        initOSS();
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
            delete_iv.setColorFilter(dialogColor);
        }

        GradientDrawable buttonBgGd = DrawableUtils.createGradientDrawable(DensityUtil.dp2px(mContext, 4), dialogColor, true, 1);
        next_button.setBackground(buttonBgGd);

        // Toggling only switches visibility and the check image; a video already chosen stays in
        // videoFilePath.
        video_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoMode = !videoMode;
                video_layout.setVisibility(videoMode ? View.VISIBLE : View.GONE);
                video_hint.setVisibility(videoMode ? View.VISIBLE : View.GONE);
                setLeftCheckImage(videoMode);
            }
        });

        // With a theme-coloured toolbar the status bar is made transparent, and view1 is stretched
        // to the status bar height in the same colour so the bar area matches. Otherwise the
        // configured toolbar colour is parsed and the title and back icon use dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setTransparentStatusBar(this);
            ViewGroup.LayoutParams lp = view1.getLayoutParams();
            lp.height = readApp.staBarHeight;
            view1.setLayoutParams(lp);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        // A white toolbar gets the light status bar mode; parseColor throws if the config string
        // is not a colour.
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {// 标题栏背景为白色时
            setStatusBarLightMode();
        }

        // A draft is restored only for a new article (articleBean null) with saveFlag true.
        // clearData stores a bean with saveFlag false, so a cleared draft is skipped and the topic
        // config is fetched instead.
        CreationSubmitBean provalue = (CreationSubmitBean) mCache.getAsObject(saveDataKey);
        // Stays 0 unless a draft supplies a layout; the spinner gets it once the adapter is set.
        int typeImageValue = 0;
        if (articleBean == null && provalue != null && provalue.saveFlag) {
            edt_article_title.setText("" + provalue.title);
            typeImageValue = provalue.titleImageType;
            videoMode = provalue.isVideoArticle;

            video_layout.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            setLeftCheckImage(videoMode);
            // The video is restored only when both the thumbnail path and the file path were
            // saved.
            if (!StringUtil.isEmpty(provalue.videoPicPath) && !StringUtil.isEmpty(provalue.videoFilePath)) {
                videoThumbPath = provalue.videoPicPath;
                videoFilePath = provalue.videoFilePath;
                showVideoThumbnail(videoThumbPath);
            }
            linkId = provalue.topicID;
            String topicName = provalue.topicName;
            // A topic name without a non-zero id is not shown, though linkId is still taken from
            // the draft.
            if (!StringUtil.isEmpty(topicName) && linkId != 0) {
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            // The body goes through getArticalContent like a body from the editor, which cleans it
            // and loads it into both web views.
            articleContent = provalue.content;
            if (!StringUtil.isNull(articleContent)) {
                EventMessages.ArticleContentEvent articleContentEvent = new EventMessages.ArticleContentEvent(PublishCreationActivity.this.articleContent,
                        PublishCreationActivity.this.articleContent);
                getArticalContent(articleContentEvent);
            }

            // bigPic wins over titleImageType, as in loadArticle. Example: a draft saved in the
            // big layout has bigPic 1 and is restored into bigPicImagePath.
            if (provalue.bigPic == 1) {
                bigPicImagePath = provalue.pic1;
                titleImageType = 1;
                isBigPic = true;
                Glide.with(mContext).load(bigPicImagePath).into(single_image);
            } else if (provalue.titleImageType == 2) {
                threeImagePath1 = provalue.pic1;
                threeImagePath2 = provalue.pic2;
                threeImagePath3 = provalue.pic3;
                titleImageType = 2;
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = provalue.pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
        } else {
            // Also taken while an article is being edited; topicID becomes linkId even when it is
            // 0.
            CreationRepository creationRepository = new CreationRepository(mContext);
            String md5 = (String) UserPrefs.getAccountInfo().get("uid");
            creationRepository.getCreationConfig(md5, new ResultCallback<CreationConfigBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationConfigBean creationConfigBean) {
                    if (creationConfigBean != null) {
                        // The text is set even when empty, but the label and delete icon appear
                        // only for a non-empty title; linkId is set in both cases.
                        topic_tv.setText(creationConfigBean.topicTitle);
                        if (!StringUtil.isEmpty(creationConfigBean.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        linkId = creationConfigBean.topicID;
                    }
                }

                @Override
                public void onFail(CreationConfigBean creationConfigBean) {

                }
            });
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.title_image_spinner_item, CreationConstants.TITLE_IMAGE_TYPES);
        arrayAdapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(arrayAdapter);
        // The spinner position is taken as the layout number: 0 small, 1 big, 2 three pictures.
        // Switching only changes which stored paths are shown and deletes no file, so switching
        // back shows the earlier pictures again.
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    titleImageType = 0;
                    isBigPic = false;
                    if (!StringUtil.isNull(singleImagePath)) {
                        Glide.with(mContext).load(singleImagePath).into(single_image);
                    } else {
                        // With no stored path the preview is cleared, so the other layout's
                        // picture does not stay in the shared single_image view.
                        single_image.setImageBitmap(null);
                    }
                } else if (position == 1) {
                    titleImageType = 1;
                    isBigPic = true;
                    if (!StringUtil.isNull(bigPicImagePath)) {
                        Glide.with(mContext).load(bigPicImagePath).into(single_image);
                    } else {
                        single_image.setImageBitmap(null);
                    }
                } else if (position == 2) {
                    titleImageType = 2;
                    isBigPic = false;
                    if (!StringUtil.isNull(threeImagePath1)) {
                        Glide.with(mContext).load(threeImagePath1).into(three_image1);
                    } else {
                        three_image1.setImageBitmap(null);
                    }
                    if (!StringUtil.isNull(threeImagePath2)) {
                        Glide.with(mContext).load(threeImagePath2).into(three_image2);
                    } else {
                        three_image2.setImageBitmap(null);
                    }
                    if (!StringUtil.isNull(threeImagePath3)) {
                        Glide.with(mContext).load(threeImagePath3).into(three_image3);
                    } else {
                        three_image3.setImageBitmap(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Applies the restored layout; the listener above then sets titleImageType and isBigPic to
        // match the position.
        spinnerTitleImage.setSelection(typeImageValue);

        article_content_hint.setVisibility(View.VISIBLE);

        if (readApp.isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The editor stays hidden until a body exists, and the hint is shown in its place.
        if (StringUtil.isEmpty(articleContent)) {
            editor.setVisibility(View.GONE);
        }
        // Every touch is consumed by returning true, so the editor web view itself does not react.
        // A press released within tapTimeoutMillis opens the body editor. Example: down at 1000 ms
        // and up at 1150 ms opens it; up at 1250 ms does not.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - touchDownTime;
                        if (time < tapTimeoutMillis) {//认为从按下到抬起小于200毫秒时是点击事件
                            openArticleEditor();
                        }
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
                // The body's scrollHeight, in CSS pixels, is turned into device pixels for the
                // visible editor's height. Example: "400" on a screen with density 2.5 sets
                // 1000px. A non-numeric result is ignored.
                if (!pageLoaded) {
                    editor_height.evaluateJavascript(
                            "javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String height) {
                                    if (!StringUtil.isEmpty(height) && StringUtil.isNumeric(height)) {
                                        Integer h = Integer.valueOf(height);
                                        ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                        layoutParams.height = (int) (h * getResources().getDisplayMetrics().density);
                                        editor.setLayoutParams(layoutParams);

                                    }
                                }
                            });
                }
            }
        });
        // Only the measuring view is configured here; JavaScript has to be on for the height
        // script above.
        configWebView(editor_height);
        loadArticle();
    }

    /**
     * Shares its name with the body handler below; EventBus dispatches by parameter type. A
     * PageCloseEvent discards the local draft and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.PageCloseEvent articleContentEvent) {
        if (articleContentEvent != null) {
            clearData();
            finish();
        }
    }

    /**
     * The editor activity starts without a request code, so nothing comes back through
     * onActivityResult; this screen takes edited bodies from ArticleContentEvent in
     * getArticalContent.
     */
    private void openArticleEditor() {
        Toaster.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", articleContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Ratio string for the cropper: slots 0 and 1 use singleImageRatio, slots 2 to 4 use
     * threeImageRatio, and an empty config value gives a fixed string instead. Example: imageSlot
     * 1 with an empty singleImageRatio gives "169", and imageSlot 0 gives "43".
     */
    public String getImgTypeRatio() {
        String ratio = "";
        switch (imageSlot) {
            case 0:
            case 1:
                if (!StringUtil.isEmpty(singleImageRatio)) {
                    ratio = singleImageRatio;
                } else {
                    if (imageSlot == 1) {
                        ratio = "169";
                    } else {
                        ratio = "43";
                    }
                }
                break;
            default:
                if (!StringUtil.isEmpty(threeImageRatio)) {
                    ratio = threeImageRatio;
                } else {
                    ratio = "43";
                }
                break;
        }
        return ratio;
    }

    /**
     * Float form of the same config values, 0 when the value is empty; a non-numeric string throws
     * NumberFormatException. Example: imageSlot 4 with threeImageRatio "1.5" returns 1.5.
     */
    public float getImgTypeRatioFloag() {
        float ratio = 0f;
        switch (imageSlot) {
            case 0:
            case 1:
                if (!StringUtil.isEmpty(singleImageRatio)) {
                    ratio = Float.valueOf(singleImageRatio);
                } else {
                    ratio = 0f;
                }
                break;
            default:
                if (!StringUtil.isEmpty(threeImageRatio)) {
                    ratio = Float.valueOf(threeImageRatio);
                } else {
                    ratio = 0;
                }
                break;
        }
        return ratio;
    }

    /**
     * Only while editing: copies the covers, topic, labels and layout chosen on the second page
     * back into articleBean, so the next tap on next_button carries them along.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPage2Parameter(EventMessages.EditorStateEvent editorStateEvent) {
        if (articleBean == null || editorStateEvent == null) {
            return;
        }
        articleBean.setPic1(editorStateEvent.pic1);
        articleBean.setPic2(editorStateEvent.pic2);
        articleBean.setPic3(editorStateEvent.pic3);
        articleBean.setLinkID((int) editorStateEvent.linkID);
        articleBean.setLabels(editorStateEvent.labels);
        articleBean.titleImageType = editorStateEvent.titleImageType;
        // A three-picture layout also sets isThreeArticleImg to 1; other layouts leave that flag
        // as it was.
        if (articleBean.titleImageType == 2) {
            articleBean.setIsThreeArticleImg(1);
        }
        articleBean.setBigPic(editorStateEvent.bigPic);

    }

    /**
     * Handles four request codes: 18811 from the topic picker, cropRequestCode from the cropper,
     * 188 from the picture picker and 909 from the video picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both id and name must be non-empty. The name is shown even when the id is not numeric,
        // and in that case linkId keeps its old value.
        if (requestCode == 18811 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String tagId = bundle.getString("id", "");
                String tagName = bundle.getString("name", "");
                if (!StringUtil.isEmpty(tagId) && !StringUtil.isEmpty(tagName)) {
                    topic_tv.setText(tagName);
                    topic_tv.setVisibility(View.VISIBLE);
                    topic_delete.setVisibility(View.VISIBLE);
                    if (StringUtil.isNumeric(tagId)) {
                        linkId = Long.valueOf(tagId);
                    }
                }
            }
        } else if (requestCode == cropRequestCode &&
                resultCode == RESULT_OK && data != null) {
            // The cropped path is applied to the slot still held in imageSlot; the returned ratio
            // is only logged.
            Bundle extras = data.getExtras();
            String s = extras.getString("cropper_image");
            String imgRatio = extras.getString("imgRatio");
            LogUtils.debug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "cropper image:" + s);
            LogUtils.debug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "cropper imgRatio:" + imgRatio);
            applyImagePath(s, false);
        } else if (requestCode == 188) {
            ArrayList<LocalMedia> list = null;
            if (data != null) {
                list = PictureSelector.obtainSelectorList(data);
                if (list != null && list.size() == 1) {
                    LocalMedia localMedia = list.get(0);
                    String path = localMedia.getRealPath();
                    // An empty real path falls back to the sandbox copy.
                    if (StringUtil.isEmpty(path)) {
                        path = localMedia.getSandboxPath();
                    }
                    // The source is remembered per slot so it can be re-cropped later, and the
                    // cropper opens at once.
                    if (imageSlot == 0) {
                        pendingSinglePath = path;
                    } else if (imageSlot == 1) {
                        pendingBigPicPath = path;
                    } else if (imageSlot == 2) {
                        pendingImagePath1 = path;
                    } else if (imageSlot == 3) {
                        pendingImagePath2 = path;
                    } else if (imageSlot == 4) {
                        pendingImagePath3 = path;
                    }
                    if (!StringUtil.isNull(path)) {
                        Intent intent = new Intent(mContext, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", path);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, cropRequestCode);
                    }
                }
            }
        } else if (requestCode == 909) {
            // 视频
            handleVideoResult(data, null);
        }
    }


    /**
     * Works on the articleContent field, which must be non-null, and returns the new string. It
     * unescapes Java-style escapes, adds inline sizing styles to img tags and mediaTarget video
     * tags, and removes one leading and one trailing quote. Example: a body wrapped in quote
     * characters around <p><img src=a></p> becomes <p><img style="max-width:100%;height:auto"
     * src=a></p>.
     */
    public String replaceStr() {
        String artcalContent = articleContent.trim();
        if (artcalContent.length() > 0) {
            artcalContent = StringEscapeUtils.unescapeJava(artcalContent)
                    .replace("<img", "<img style=\"max-width:100%;height:auto\"")
                    .replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (artcalContent.length() > 0) {
                if (artcalContent.startsWith("\"")) {
                    artcalContent = artcalContent.substring(1, artcalContent.length());
                }
                if (artcalContent.endsWith("\"")) {
                    artcalContent = artcalContent.substring(0, artcalContent.length() - 1);
                }
            }
        }
        return artcalContent;
    }

    /**
     * Keeps the existing draft bean when there is one, so fields not set here survive. Title,
     * images, type, topic, video and content are refreshed.
     */
    public void saveData() {
        // The title is saved untrimmed, unlike the trimmed value used by the checks.
        final String title = edt_article_title.getText().toString();
        CreationSubmitBean provalue = (CreationSubmitBean) mCache.getAsObject(saveDataKey);
        CreationSubmitBean bean = (provalue != null && provalue.saveFlag) ? provalue : new CreationSubmitBean();
        bean.title = title;
        bean.isVideoArticle = videoMode;
        bean.videoFilePath = videoFilePath;
        bean.videoPicPath = videoThumbPath;
        bean.titleImageType = titleImageType;
        bean.bigPic = isBigPic ? 1 : 0;
        // Only the pictures of the current layout are written. When a flagged draft is reused,
        // pic2 and pic3 keep their earlier values for the small and big layouts.
        if (titleImageType == 1) {
            bean.pic1 = bigPicImagePath;
        } else if (titleImageType == 2) {
            bean.pic1 = threeImagePath1;
            bean.pic2 = threeImagePath2;
            bean.pic3 = threeImagePath3;
        } else {
            bean.pic1 = singleImagePath;
        }
        bean.topicID = linkId;
        // The label text becomes the topic name; after topic_delete it is "".
        bean.topicName = topic_tv.getText().toString();

        bean.content = articleContent;

        // Marks the bean as restorable; initViews restores only beans with this flag.
        bean.saveFlag = true;
        mCache.put(saveDataKey, bean);
    }

    /**
     * Overwrites the draft with an empty bean instead of removing the key; initViews and saveData
     * both treat saveFlag false as no draft.
     */
    private void clearData() {
        CreationSubmitBean bean = new CreationSubmitBean();
        bean.saveFlag = false;
        mCache.put(saveDataKey, bean);
    }

    /**
     * Kept so the save and discard buttons in cancelAction can dismiss it.
     */
    private AlertDialog cancelDialog = null;

    //拍照上传
    private void takePhotos() {
        // Asks for the camera permission, then opens the camera for one picture. forResult() gets
        // no request code; the photo is expected back through onSelectFinish, which forwards it as
        // request 188 into the cropper.
        String content = mContext.getResources().getString(R.string.activits_open_file_camera_permission_toast);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, content, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean grantwd) {
                if (grantwd) {
                    PictureSelector.create(PublishCreationActivity.this)
                            .openCamera(SelectMimeType.ofImage())
                            .setSandboxFileEngine(new FileTypeUtil.MediaResultListener())
                            .forResult();
                }
            }

        }, Manifest.permission.CAMERA);

    }

    /**
     * Routes picker results into the same request-188 path as a gallery pick, with RESULT_OK.
     */
    @Override
    public void onSelectFinish(com.luck.picture.lib.basic.PictureCommonFragment.SelectorResult result) {
        onActivityResult(188,
                RESULT_OK, result.mResultData);
    }

    /**
     * Item labels for the picture menu. selectedImage matches the tapped text against these
     * arrays, so the labels within one array must differ.
     */
    protected String[] editImageOptions = {"重新剪裁", "本地选择", "拍照", "删除"};
    protected String[] remoteImageOptions = {"本地选择", "拍照", "删除"};
    protected String[] emptyImageOptions = {"本地选择", "拍照"};
    /**
     * Set when the menu is built and read in its callback to know which label array applies.
     */
    private int imageSourceType;// 0 远程 1本地 2空

    /**
     * Builds the picture menu for a slot from its current path. An http or https path has no local
     * source, so re-cropping is not offered. A local path offers re-crop, and an empty slot offers
     * only picking and the camera. imageSlot changes only when an item is chosen, so dismissing
     * the menu keeps the earlier slot.
     */
    public void selectedImage(String imagePath, final int slot) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        if (!StringUtil.isNull(imagePath)) {
            if (imagePath.startsWith("https") || imagePath.startsWith("http")) {
                imageSourceType = 0;
                builder.items(remoteImageOptions);
            } else {
                imageSourceType = 1;
                builder.items(editImageOptions);
            }
        } else {
            imageSourceType = 2;
            builder.items(emptyImageOptions);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int itemPosition, CharSequence itemString) {
                // Set before the action starts so the asynchronous picker, camera or crop result
                // lands in this slot.
                imageSlot = slot;
                switch (imageSourceType) {
                    case 0:
                        if (remoteImageOptions[0].equals(itemString)) {
                            pickImagesFromAlbum();
                        } else if (remoteImageOptions[1].equals(itemString)) {
                            takePhotos();
                        } else if (remoteImageOptions[2].equals(itemString)) {
                            clearSelectedImage();
                        }
                        break;
                    case 1:
                        if (editImageOptions[0].equals(itemString)) {
                            startCrop();
                        } else if (editImageOptions[1].equals(itemString)) {
                            pickImagesFromAlbum();
                        } else if (editImageOptions[2].equals(itemString)) {
                            takePhotos();
                        } else if (editImageOptions[3].equals(itemString)) {
                            clearSelectedImage();
                        }
                        break;
                    case 2:
                        if (emptyImageOptions[0].equals(itemString)) {
                            pickImagesFromAlbum();
                        } else if (emptyImageOptions[1].equals(itemString)) {
                            takePhotos();
                        }
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * 删除已选择的图片
     */
    private void clearSelectedImage() {
        applyImagePath("", true);
    }

    /**
     * 网页设置
     */
    private void configWebView(WebView webView) {
        // Network loads, DOM storage, JavaScript and file access are enabled, caching is off, and
        // the single-column layout algorithm is used with overview mode.
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * 图片选择
     */
    private void pickImagesFromAlbum() {
        // Asks for the storage permission, then opens the gallery for exactly one still picture,
        // GIFs excluded; the pick returns under request 188.
        String content = mContext.getResources().getString(R.string.storage);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, content, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean grantwd) {
                if (grantwd) {
                    PictureSelector.create(PublishCreationActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectorUIStyle(PickerStyles.getSelectorStyle())
                            .setImageEngine(AccountManager.getInstance().getImageEngine())
                            .setMaxSelectNum(1)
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
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 视频选择
     */
    public void PictureSelectorVideo() {
        // The permission message depends on the config flag, and the other message is filled with
        // the app name. Videos longer than upload_video_max_minute minutes are filtered out.
        // Example: a value of 3 sets a limit of 180 seconds. The result returns under request 909.
        String content;
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            content = mContext.getResources().getString(R.string.permission_video_selected);
        } else {
            String app_name = "示例新闻";
            content = String.format(mContext.getResources().getString(R.string.permission_video_selected_denied), app_name);
        }
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, content, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean grantwd) {
                if (grantwd) {
                    PictureSelector.create(PublishCreationActivity.this)
                            .openGallery(SelectMimeType.ofVideo())
                            .setImageEngine(AccountManager.getInstance().getVideoEngine())
                            .setFilterVideoMaxSecond(60 * readApp.configBean.DetailsSetting.upload_video_max_minute)
                            .setSelectorUIStyle(PickerStyles.getSelectorStyle())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .setVideoQuality(com.luck.picture.lib.config.VideoQuality.VIDEO_QUALITY_HIGH)
                            .isPreviewImage(true)
                            .isGif(false)
                            .isDirectReturnSingle(true)
                            .setLanguage(AppUtil.getLanguage(mContext))
                            .setQueryFilterListener(new FileTypeUtil.MediaFilter())
                            .setSandboxFileEngine(new FileTypeUtil.MediaResultListener())
                            .isOriginalControl(false)
                            .setSelectedData(selectedMedia)
                            .forResult(909);
                }

            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.ArticleContentEvent articleContentEvent) {
        // Takes the body from the event; its content must be non-null for the steps below.
        articleContent = articleContentEvent.content;
        // Strips every width="..." attribute, ignoring case and matching lazily up to the next
        // quote. Example: <img width="640" src=a> becomes <img  src=a>, so the max-width style
        // added by replaceStr decides the size.
        articleContent = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE)
                .matcher(articleContent).replaceAll("");
        articleContent = replaceStr();
        // Both views get the same HTML with an empty base URL; loading editor_height triggers the
        // height measurement set up in initViews.
        editor.loadDataWithBaseURL("", articleContent,
                "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", articleContent,
                "text/html", "UTF-8", null);
        // An empty body brings the hint back and hides the editor.
        article_content_hint.setVisibility(StringUtil.isNull(articleContent) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtil.isNull(articleContent) ? View.GONE : View.VISIBLE);
        // Drops the event from EventBus's sticky events if it was posted as one; this also runs
        // for the events that loadArticle and the draft restore build directly.
        EventBus.getDefault().removeStickyEvent(articleContentEvent);
    }

    /**
     * Every tap target of the screen comes through here, told apart by view id.
     */
    @OnClick({R.id.left_back, R.id.video_layout, R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3,
            R.id.article_content_hint, R.id.button_save, R.id.button_publish, R.id.next_button,
            R.id.topic_layout, R.id.topic_tv, R.id.topic_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                // Leaving asks to save only for a new article with some content; see checkUseSave.
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.single_image_layout:
                // ClickGuard drops rapid repeated taps so only one menu opens.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The single frame serves both the small and the big layout; isBigPic picks the
                // path and slot 1 or 0.
                selectedImage(isBigPic ? bigPicImagePath : singleImagePath, (isBigPic ? 1 : 0));
                break;
            case R.id.three_image1:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath1, 2);
                break;
            case R.id.three_image2:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath2, 3);
                break;
            case R.id.three_image3:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath3, 4);
                break;
            case R.id.article_content_hint:
                openArticleEditor();
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                linkId = 0;
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // The current topic id is passed so the picker can mark it; the answer returns
                // under request 18811.
                if (linkId != 0) {
                    TopicNavigator.openTopicSelect(this, linkId, true, "选择话题", 18811);
                } else {
                    TopicNavigator.openTopicSelect(this, 0, true, "选择话题", 18811);
                }
                break;
            case R.id.video_layout:
                PictureSelectorVideo();
                break;

            case R.id.next_button:
                boolean isTitleYes = false;
                String title = edt_article_title.getText().toString().trim();
                isTitleYes = !StringUtil.isNull(title);
                // While editing, the article is updated before validation, so even a rejected tap
                // writes the trimmed title, type 2 or 0 and the body into it. Outside video mode
                // the thumbnail URL and the local video path are cleared as well.
                if (articleBean != null) {
                    articleBean.setTitle(edt_article_title.getText().toString().trim());
                    articleBean.setArticleType(videoMode ? 2 : 0);
                    articleBean.setContent(articleContent);
                    if (!videoMode) {
                        articleBean.setVideoImgUrl("");
                        articleBean.setVideoUrlLocalPath("");
                    }
                }
                Intent intent = new Intent();
                intent.setClass(mContext, PublishCreationPage2Activity.class);
                intent.putExtra("isSubList", isSubList);
                // A trimmed title is required first. In video mode a video is then required,
                // either a local file or, while editing, an existing remote video URL.
                if (!isTitleYes) {
                    Toaster.show("请输入标题");
                } else {
                    if (videoMode && StringUtil.isEmpty(videoFilePath)
                            && (articleBean == null || StringUtil.isEmpty(articleBean.getVideoUrl()))) {
                        Toaster.show("请选择视频文件");
                    } else {
                        // A new article is stored as the local draft before moving on; changeData
                        // is null in that case.
                        if (articleBean == null) {
                            saveData();
                        }
                        intent.putExtra("changeData", articleBean);
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Unregistering matches the registration in initViews, so the finished activity no longer
     * receives events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back is consumed and the leave dialog shown when checkUseSave returns true; otherwise
     * default handling goes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (checkUseSave()) {
                    cancelAction();
                    return true;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getDarkThemeId() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    /**
     * The checked image is decoded and tinted with dialogColor only on first use, then reused; the
     * unchecked state uses the plain drawable.
     */
    public void setLeftCheckImage(boolean isCheck) {
        //判断左边CheckBox选中状态
        if (isCheck) {
            if (checkedIconBitmap == null) {
                Bitmap checkedIcon = BitmapFactory.decodeResource(getResources(),
                        readApp.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon);
                checkedIconBitmap = AudioPlayerManager.tintBitmap(checkedIcon, dialogColor);
            }
            video_cb.setImageBitmap(checkedIconBitmap);
        } else {
            video_cb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_normal));
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
