/*
 * Lets the user edit a previously posted topic discussion: its text, its attached pictures and a
 * name option. The flow runs from getBundleExtras, which reads the discussion, to initData, which
 * fills the title, the text and the imagePaths list. initView must already have created
 * imagesAdapter and the presenters. Picking, previewing and deleting images all rewrite
 * imagePaths, and every album or preview screen returns through onActivityResult with request code
 * 200. On Done, submitContent saves content, uid, discussId and topicId in fields and either
 * commits at once or starts compression. The compression callbacks lead to the upload callbacks,
 * which read those saved fields and finish in commitDiscuss, while one shared progress dialog
 * shows each stage.
 */
package com.galvovex.jinrongshibao.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jinrongshibao.common.OssUploadManager;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.discuss.ModifyDiscussPresenter;
import com.galvovex.jinrongshibao.upload.presenter.ImageUploader;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.mvp.base.view.BaseView;
import com.galvovex.jinrongshibao.upload.view.ImageUploadListener;
import com.galvovex.jinrongshibao.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.galvovex.jinrongshibao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.EditTextHelper;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.util.ViewUtil;
import com.galvovex.jinrongshibao.widget.DividerItemDecoration;
import com.galvovex.jinrongshibao.widget.materialdialogs.DialogAction;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopicDiscussDetailChangeActivity extends BaseActivity
        implements TopicDiscussCommitImagesAdapter.ItemClickListener,
        TopicDiscussCommitImagesAdapter.DeleteListener,
        ImageUploadListener, BaseView {


    @Bind(R.id.detail_title_tv)
    TextView detailTitleTv;
    @Bind(R.id.detail_content_tv)
    EditText detailContentTv;
    @Bind(R.id.detail_home_title_tv)
    TextView detailHomeTitleTv;
    @Bind(R.id.detail_sure_tv)
    TextView detailSureTv;
    @Bind(R.id.detail_url_iv)
    ImageView detailUrlIv;
    @Bind(R.id.detail_url_rv)
    RecyclerView detailUrlRv;
    @Bind(R.id.discuss_change_name_rb)
    RadioButton detailNameRb;
    @Bind(R.id.detail_line_v)
    View detailLineV;
    @Bind(R.id.detail_back_iv)
    ImageView detailBackIv;
    private TopicDiscussCommitImagesAdapter imagesAdapter;
    /**
     * Real image paths or URLs in on-screen order, followed by the marker "show_add_new_image_btn"
     * whenever there are between 1 and 8 real entries. The adapter draws that marker as the add
     * tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageUploader imageUploadPresenter;
    private ModifyDiscussPresenter modifyDiscussPresenter;
    /**
     * Tracked by hand because clicking a checked RadioButton does not uncheck it, so onClick flips
     * this flag and pushes it to the button.
     */
    private boolean nameChecked = false;
    private String content;
    private String uid;
    private String topicId;
    private String discussId;
    private TopicDetailDiscussListResponse.ListEntity discussBean;
    /**
     * Reused buffer holding the real images, without the marker, that are handed to the preview
     * screen.
     */
    private ArrayList<String> previewImages = new ArrayList<>();
    /**
     * Paths in the order compression returned them. onEndUploadedImages uses it to put the
     * uploaded URLs back in display order.
     */
    private ArrayList<String> uploadOrder = new ArrayList<>();
    private EditTextHelper editTextHelper;
    public CacheManager mCache = CacheManager.get(ReaderApplication.applicationContext);
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int themeColor;
    /**
     * Single progress dialog, created on first use by showMdDialog and reused for every later
     * stage message.
     */
    private MaterialDialog mdDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_topic_discuss_change;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean useDefaultTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        // themeGray 1 selects the grey color and 0 parses the app's themeColor string. Any other
        // value falls back to the theme_color resource.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(
                    R.color.theme_color);
        }
        // 当前的SDK版本支持沉浸式
        if (DeviceUtil.isImmersiveSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            applyStatusBar();
        }
        ViewUtil.applyThemeColor(detailContentTv, themeColor);
        setSwipeBackEnable(false);

        detailHomeTitleTv.setVisibility(View.GONE);
        detailSureTv.setVisibility(View.VISIBLE);
        detailSureTv.setText("完成");
        detailSureTv.setBackgroundColor(themeColor);

        // The first drawable carries the theme color and the other carries the press color.
        // createStateDrawable receives the theme drawable first and the press drawable for the
        // remaining three state slots.
        GradientDrawable gradientDrawable = new GradientDrawable(); // 创建drawable
        GradientDrawable gradientDrawable1 = new GradientDrawable(); // 创建drawable
        gradientDrawable.setColor(themeColor);
        gradientDrawable1.setColor(getResources().getColor(R.color.selector_press));

        if (detailBackIv != null) {
            detailBackIv.setBackgroundDrawable(BitmapUtil.createStateDrawable(
                    TopicDiscussDetailChangeActivity.this, gradientDrawable, gradientDrawable1, gradientDrawable1, gradientDrawable1));
        }
        imageUploadPresenter = new ImageUploader(mContext, this);
        modifyDiscussPresenter = new ModifyDiscussPresenter(this);
        // The adapter is built over the current imagePaths object. Code that later replaces that
        // list must call setData, or the adapter keeps showing the old list.
        imagesAdapter = new TopicDiscussCommitImagesAdapter(mContext, imagePaths, this, this);
        detailUrlRv.addItemDecoration(new DividerItemDecoration(mContext,
                mContext.getResources().getDrawable(R.drawable.topic_discuss_comment_image_show_divider)));
        detailUrlRv.setAdapter(imagesAdapter);
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // The whole discussion arrives as one serializable bean under "discussBean". initData
        // returns early without filling anything if it is absent.
        discussBean = (TopicDetailDiscussListResponse.ListEntity) savedInstanceState.getSerializable("discussBean");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private void initOssUpload() {
        // Only logs whether OSS initialisation succeeded; nothing in this activity waits on the
        // result.
        OssUploadManager.getInstance().init(new RequestCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Boolean result) {
                Logger.logInfo(TAG, TAG + "-UploadOSSService-initialized-onFail-" + result);
            }

            @Override
            public void onSuccess(Boolean result) {
                Logger.logInfo(TAG, TAG + "-UploadOSSService-initialized-onSuccess-" + result);
            }
        });
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Dismisses only when the dialog exists, is showing and isAllDissmiss is true. Passing false
     * does nothing.
     */
    public void dimissMdDialog(boolean isAllDissmiss) {
        if (mdDialog != null) {
            if (mdDialog.isShowing()) {
                if (isAllDissmiss) {
                    mdDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Copies the fields the later commit needs from the bean. The IDs are turned into strings
        // by concatenation with an empty string.
        initOssUpload();
        if (discussBean != null) {
            content = discussBean.getContent();
            topicId = "" + discussBean.getTopicID();
            discussId = "" + discussBean.getDiscussID();

            detailTitleTv.setText(discussBean.getTitle());
            detailContentTv.setText(content);
            detailContentTv.requestFocus();
            // Puts the cursor after the last character of the existing text so editing continues
            // at the end.
            detailContentTv.setSelection(content.length());
            editTextHelper = EditTextHelper.bind(detailContentTv);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicDiscussDetailChangeActivity.this);
            detailUrlRv.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Both the attachment container and its picture list must be present and non-empty
            // before the image strip is shown.
            if (discussBean.getAttUrls() != null && discussBean.getAttUrls().getPics() != null && discussBean.getAttUrls().getPics().size() > 0) {
                detailLineV.setVisibility(View.VISIBLE);
                // Clears any previous entries so the list reflects only the bean's pictures before
                // they are copied in order.
                if (imagePaths != null && imagePaths.size() > 0) {
                    imagePaths.clear();
                }
                for (int i = 0; i < discussBean.getAttUrls().getPics().size(); i++) {
                    imagePaths.add(discussBean.getAttUrls().getPics().get(i).getUrl());
                }
                detailLineV.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                detailUrlRv.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
                // 图片未满9张时在末尾放添加按钮
                if (imagePaths.size() > 0 && imagePaths.size() < 9) {
                    if (!imagePaths.contains("show_add_new_image_btn")) {
                        imagePaths.add("show_add_new_image_btn");
                    }
                }
                imagesAdapter.notifyDataSetChanged();
            } else {
                detailLineV.setVisibility(View.GONE);
            }

        }
    }

    public void modifyTopicDiscuss() {
        dimissMdDialog(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is used for both the album picker and the image preview, so a result
        // from either screen is handled here.
        if (requestCode == 200) {
            if (data != null) {
                // imagePaths is replaced by the returned list, which is why setData is called
                // below rather than relying on the adapter's original reference.
                imagePaths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (imagePaths != null && imagePaths.size() > 0) {
                    detailLineV.setVisibility(View.VISIBLE);
                    if (imagePaths.size() < 9) {
                        // The marker is re-added only when the returned last entry is not already
                        // the marker, keeping exactly one add tile at the end.
                        if (!imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn"))
                            imagePaths.add("show_add_new_image_btn");
                    }
                } else {
                    detailLineV.setVisibility(View.GONE);
                }

                // This overrides the visibility set just above: with an empty list the divider
                // ends up INVISIBLE rather than GONE.
                detailLineV.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                detailUrlRv.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);

                imagesAdapter.setData(imagePaths);
                imagesAdapter.notifyDataSetChanged();
            } else {
                detailLineV.setVisibility(View.GONE);

            }
        }
    }

    /**
     * One handler serves four views. The binder calls it through debouncing listeners for the name
     * radio button, the back icon, the Done text and the image icon.
     */
    @OnClick({R.id.detail_url_iv, R.id.discuss_change_name_rb, R.id.detail_sure_tv, R.id.detail_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discuss_change_name_rb:
                nameChecked = !nameChecked;
                detailNameRb.setChecked(nameChecked);
                break;
            case R.id.detail_back_iv:
                // Back does not leave straight away. A non-cancelable confirm dialog finishes the
                // activity only on the positive button, and the negative button just closes the
                // dialog.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.content(getString(R.string.topic_discuss_commit_cancel_commit));
                builder.cancelable(false);
                builder.positiveText(getString(R.string.topic_discuss_commit_cancel_commit_ok));
                builder.positiveColor(themeColor);
                builder.negativeText(getString(R.string.topic_discuss_commit_cancel_commit_cancel));
                builder.negativeColor(themeColor);
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                builder.show();
                break;
            case R.id.detail_sure_tv:
                // Blocks submission only when the text is blank after trim and there are also no
                // images. Pictures alone are enough to submit.
                if (detailContentTv.getText().toString().trim().equals("")) {
                    if (imagePaths == null || imagePaths.size() <= 0) {
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                                mContext.getResources().getString(
                                        R.string.please_input_discuss_content));
                        return;
                    }
                }
                if (!NetworkUtil3.isNetworkAvailable(mContext)) {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                            mContext.getResources().getString(
                                    R.string.network_error));
                    return;
                }

                // Hides the keyboard before any dialog or upload starts.
                editTextHelper.hideSoftInput();
                // 判断是否是数据流量
                if (imagePaths != null && imagePaths.size() > 0 && !NetworkUtil3.isWifi(mContext)) {
                    MaterialDialog.Builder builder1 = new MaterialDialog.Builder(mContext);
                    builder1.content(getString(R.string.topic_discuss_commit_content));
                    builder1.cancelable(false);
                    builder1.positiveText(getString(R.string.topic_discuss_commit_ok));
                    builder1.positiveColor(themeColor);
                    builder1.negativeText(getString(R.string.topic_discuss_commit_cancel));
                    builder1.negativeColor(themeColor);
                    builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The uid is read from the logged-in account at the moment of
                            // submitting. Along with the trimmed text and the saved IDs, it is
                            // stored by submitContent for the later commit.
                            submitContent(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),
                                    discussId, topicId, imagePaths);

                        }
                    });
                    builder1.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder1.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                    builder1.show();
                } else {
                    submitContent(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),
                            discussId, topicId, imagePaths);
                }
                break;
            case R.id.detail_url_iv:
                // 去选择图片
                if (imagePaths.size() == 0) {
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            onPermissionsGoSetting(getString(com.galvovex.jinrongshibao.R.string.permission_camera_rationale));
                        }

                        @Override
                        public void onGranted() {
                            // Passes the current list and the limit of 9 to the album screen. The
                            // chosen list comes back under "dataList" with request code 200.
                            Intent intent = new Intent(mContext, AlbumActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("dataList", imagePaths);
                            bundle.putString("activityType", "LivingAddContentActivity");
                            bundle.putString("whoCalled", "picture");
                            bundle.putInt("modifyPosition", -1);
                            bundle.putInt("selectedImgNum", 9);
                            bundle.putBoolean("isAddChangeSingleImage", false);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 200);
                        }
                    }, getString(R.string.permission_camera_rationale),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDiscussDelete(int deletePosition) {
        // Removing by index shifts the later images left. The marker is then re-added if needed,
        // for example 9 images and one delete gives 8 images plus the add tile.
        imagePaths.remove(deletePosition);
        // When the last image is removed the list stays empty with no marker. The add tile then
        // disappears and the detail_url_iv icon becomes the way to add pictures again.
        if (imagePaths.size() < 9 && !imagePaths.isEmpty()) {
            if (!imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn"))
                imagePaths.add("show_add_new_image_btn");
        }
        imagesAdapter.setData(imagePaths);
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final int position) {
        // The position comes from the adapter and indexes imagePaths directly, including the
        // trailing marker.
        final String path = imagePaths.get(position);
        if (!StringUtils.isEmpty(path)) {
            checkPermissions(new PermissionActivity.PermissionCallback() {
                @Override
                public void onDenied() {
                    onPermissionsGoSetting(getString(com.galvovex.jinrongshibao.R.string.permission_camera_rationale));
                }

                @Override
                public void onGranted() {
                    // Tapping the add tile drops the last element, which is the marker, so the
                    // album screen receives only real images. onActivityResult re-appends the
                    // marker when the chosen list is short.
                    if (path.contains("show_add_new_image_btn") && imagePaths.contains("show_add_new_image_btn")) {
                        imagePaths.remove(imagePaths.size() - 1);
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("dataList", imagePaths);
                        bundle.putString("activityType", "LivingAddContentActivity");
                        bundle.putString("whoCalled", "picture");
                        bundle.putInt("modifyPosition", -1);
                        bundle.putInt("selectedImgNum", 9);
                        bundle.putBoolean("isAddChangeSingleImage", false);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    } else {
                        //显示放大的图片
                        if (previewImages != null) {
                            previewImages.clear();
                        }
                        // Copies every real image, skipping a trailing marker. Because the marker
                        // is always last, the tapped position still points at the same image in
                        // previewImages.
                        if (imagePaths != null && imagePaths.size() > 0) {
                            if (imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn")) {
                                for (int i = 0; i < imagePaths.size() - 1; i++) {
                                    previewImages.add(imagePaths.get(i));
                                }
                            } else {
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    previewImages.add(imagePaths.get(i));
                                }
                            }
                        }
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", previewImages);
                        bundle.putInt("current_image_positon", position);
                        // The preview is opened with deletion enabled and the shared request code
                        // 200, so its result is handled in the same way as the album's.
                        bundle.putBoolean("isDelete", true);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    }
                }
            }, getString(R.string.permission_camera_rationale),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        Logger.logInfo("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int pregress) {
        Logger.logInfo("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + pregress);
        // The progress update is posted to the UI thread so the dialog text changes there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片," + "压缩进度:" + pregress + "%");
            }
        });

    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> result) {
        Logger.logInfo("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + result);
        // The LinkedHashMap keeps the insertion order from submitContent, so uploadOrder records
        // the on-screen order before the upload callbacks, whose map may be unordered, arrive.
        uploadOrder = new ArrayList<>(result.keySet());
        // Starts the upload of the compressed files under the "topic" and "pic" labels. The
        // results arrive in onEndUploadedImages.
        imageUploadPresenter.uploadImages("topic", "pic", result);
    }

    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        // Like compression progress, upload progress is posted to the UI thread before the dialog
        // text is changed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片," + "上传进度:" + progress + "%");
            }

        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> resultUrl) {
        // The dialog is dismissed here and shown again just below with the commit message.
        // mdDialog is kept, so showMdDialog reuses it.
        dimissMdDialog(true);
        Logger.logInfo("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + resultUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        // Uploaded URLs follow the compression order, which matches the order shown on screen.
        for (String key : uploadOrder) {
            if (resultUrl.containsKey(key)) {
                imageUrls.add(resultUrl.get(key));
            }
        }
        for (Map.Entry<String, String> imagePath : resultUrl.entrySet()) {
            if (!uploadOrder.contains(imagePath.getKey())) {
                imageUrls.add(imagePath.getValue());
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交话题内容");
            }
        });
        // Uses the content, uid, discussId and topicId fields saved by submitContent, because this
        // callback has no other route to them.
        commitDiscuss(content, uid, discussId, topicId, imageUrls);

    }

    public void showMdDialog(String text) {
        // Builds an indeterminate, non-cancelable progress dialog the first time. Later calls only
        // change its text and show it again.
        if (mdDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            builder.content(text);
            builder.cancelable(false);
            builder.widgetColor(themeColor);
            builder.progress(true, 0);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            mdDialog = builder.show();
        } else {
            mdDialog.setContent(text);
            mdDialog.show();
        }

    }

    /*
     *content          评论内容
     *uid              id
     *discussId        评论 id
     *topicId          话题id
     * imgUrls         图片
     * */
    private void submitContent(String content, String uid, String discussId, String topicId,
                               ArrayList<String> imageUrls) {
        /**
         * 保存提交的信息
         */
        this.content = content;
        // These fields must be set before compression starts because the upload callbacks read
        // them when they finally commit.
        this.uid = uid;
        this.discussId = discussId;
        this.topicId = topicId;

        if (imageUrls != null && imageUrls.size() > 0) {

            // Each path maps to itself in a LinkedHashMap, which keeps screen order and merges
            // duplicate paths into one entry. Example: [p1, p2, marker] becomes {p1: p1, p2: p2}.
            HashMap<String, String> pathMap = new LinkedHashMap<>();
            for (String s : imageUrls) {
                if (!s.equals("show_add_new_image_btn")) {
                    pathMap.put(s, s);
                }
            }
            // If only the marker was present the map is empty, so the commit goes ahead with null
            // instead of starting compression.
            if (pathMap.size() > 0) {
                imageUploadPresenter.compressImages(pathMap);
            } else {
                commitDiscuss(content, uid, discussId, topicId, null);
            }
        } else {
            // With a null or empty list nothing needs uploading, so the list is passed through
            // unchanged.
            commitDiscuss(content, uid, discussId, topicId, imageUrls);
        }
    }

    private void commitDiscuss(final String content, String uid, String discussId, String topicId,
                               final ArrayList<String> imageUrls) {
        // The raw response string is handed to the callback below, which decides the outcome from
        // its JSON.
        modifyDiscussPresenter.modifyDiscuss(content, uid, discussId, topicId, imageUrls, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String s) {
                // On failure the progress dialog closes and a toast asks the user to try later.
                // The activity stays open so the edit can be submitted again.
                dimissMdDialog(true);
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                        "您的话题修改内容提交失败，请稍后等待");
            }

            @Override
            public void onSuccess(String s) {
                if (!StringUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a response whose "success" field is true counts as accepted.
                        // Anything else, including text that is not JSON, just closes the dialog
                        // and leaves the user on this screen.
                        if (jsonObject.optBoolean("success")) {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                                    "您的话题修改内容已经提交，请等待审核");
                            Intent intent = new Intent();
                            intent.setClass(mContext, MyTopicPlusActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyTopicPlusActivity
                            // forward and removes activities above it, then this screen finishes.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs in every onSuccess case, so the progress dialog never stays open after a
                // response.
                dimissMdDialog(true);
            }
        });
    }

}
