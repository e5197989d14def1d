/*
 * Runs the screen that creates a social circle: the user enters a name and a description, picks
 * one avatar image and one background image, ticks an agreement box, and submits. Submitting
 * validates the inputs and hands both local image paths to an ImageUploader, which compresses and
 * then uploads them and reports each stage back through the ImageUploadListener callbacks. Once
 * both uploaded URLs arrive, SocialPresenter sends the create request, and the screen finishes on
 * success. Progress is shown in a single MaterialDialog that is driven only through DialogHandler
 * messages. Leaving with unsaved input opens a dialog that stores or clears a draft in mCache
 * under one key, and setupViews restores that draft on the next visit.
 */
package com.galvovex.jinrongshibao.socialHub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.AppUtil;
import com.galvovex.common.util.GrayFilterUtil;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.common.AccountManager;
import com.galvovex.jinrongshibao.common.TopicNavigator;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.galvovex.jinrongshibao.upload.presenter.ImageUploader;
import com.galvovex.jinrongshibao.upload.view.ImageUploadListener;
import com.galvovex.jinrongshibao.socialHub.bean.SocialBean;
import com.galvovex.jinrongshibao.socialHub.presenter.SocialPresenter;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.FileTypeUtil;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.util.StringUtil;
import com.galvovex.jinrongshibao.mvp.base.view.BaseView;
import com.galvovex.jinrongshibao.widget.PickerStyles;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CreateSocialActivity extends BaseActivity implements ImageUploadListener, BaseView {
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    private ImageUploader imageUploader;

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    @BindView(R.id.upload_11)
    ImageView upload_11;
    @BindView(R.id.upload_21)
    ImageView upload_21;
    /**
     * Local file path of the chosen avatar. An empty string means no avatar is chosen, and
     * submitSocial, checkUseSave and the draft code all test for that.
     */
    private String headerImgPath = "";
    /**
     * Remote URL returned by the uploader for headerImgPath. updateImageView clears it together
     * with the path, so removing an image also drops the URL that belonged to it.
     */
    private String headerUploadedUrl = "";
    /**
     * Background counterpart of headerImgPath, with the same empty-string convention.
     */
    private String bgImgPath = "";
    /**
     * Uploaded URL for bgImgPath, filled in onEndUploadedImages and cleared with the path in
     * updateImageView.
     */
    private String bgUploadedUrl = "";

    /**
     * Holds the last list returned by the picker. It is only read inside onActivityResult.
     */
    private ArrayList<LocalMedia> selectedMedia;
    private SocialPresenter socialPresenter;

    /**
     * Counts how many times onEndCompressImages has re-run initOSS because initSuccessOss was
     * false. It is reset to 0 only in the give-up branch.
     */
    private int retryCount = 0;

    private boolean uploadingImages;

    @BindView(R.id.checkbox)
    AppCompatCheckBox cb_agreement;
    /**
     * Mirrors the checkbox state from its listener. submitSocial, however, reads
     * cb_agreement.isChecked() directly.
     */
    private boolean agreeChecked;

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.hint_name_count)
    TextView hint_name_count;//标题

    @BindView(R.id.edit_des)
    EditText edit_des;
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;//描述
    @BindView(R.id.privacy_tv)
    TextView privacy_tv;

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.icon4)
    ImageView icon4;

    /**
     * Created in setupViews. showUploadingDialog and dimissMdDialog both send messages through it,
     * so neither may run before setupViews.
     */
    private DialogHandler dialogHandler;
    /**
     * Created lazily by the first what=1 message and reused for every later progress update.
     */
    private MaterialDialog progressDialog;


    @BindView(R.id.upload11_delete_icon)
    ImageView upload11_delete_icon;

    @BindView(R.id.upload21_delete_icon)
    ImageView upload21_delete_icon;

    @BindView(R.id.social_name_hint)
    TextView social_name_hint;
    @BindView(R.id.social_abs_hint)
    TextView social_abs_hint;
    @BindView(R.id.social_header_hint)
    TextView social_header_hint;
    @BindView(R.id.social_bg_hint)
    TextView social_bg_hint;

    @Override
    protected int getDarkThemeId() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.create_social_activity_layout_older;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_social_activity_layout;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
    /**
     * Filled from the launching bundle's "title" entry in initFromBundle.
     */
    private String title;
    @Override
    protected String getPageTitle() {
        // If the bundle had no "title", or it was empty, the fixed default page title is shown
        // instead.
        return !StringUtil.isEmpty(title) ? title : "创建圈子";
    }

    @OnClick({R.id.baoliao_save, R.id.upload_11, R.id.upload_21,
            R.id.upload11_delete_icon, R.id.upload21_delete_icon, R.id.privacy_tv})
    public void onViewClicked(View view) {
        // Routes the six click targets. The upload tiles pick or preview an image, the delete
        // icons clear a slot, and the privacy text opens the agreement page.
        switch (view.getId()) {
            case R.id.baoliao_save:
                submitSocial();
                break;
            case R.id.upload_11:
                chooseOrPreviewImage(0);
                break;
            case R.id.upload11_delete_icon:
                updateImageView(0, false);
                break;
            case R.id.upload_21:
                chooseOrPreviewImage(1);
                break;
            case R.id.upload21_delete_icon:
                updateImageView(1, false);
                break;
            case R.id.privacy_tv:
                // The page opens only when the application has a non-empty declaration URL;
                // otherwise the tap does nothing.
                if (!StringUtil.isEmpty(readApp.createDeclare)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", readApp.createDeclare);
                    bundle.putString("columnName", getResources().getString(R.string.user_rule));
                    bundle.putBoolean("isShowShare", false);
                    TopicNavigator.openWebPage(mContext, bundle);
                }
                break;
        }
    }

    private void chooseOrPreviewImage(int type) {//0头像，1背景图
        // If a slot already holds an image, tapping it opens a full-screen preview and returns. A
        // new pick is only possible after the delete icon has cleared the path.
        if (type == 0) {
            if (!StringUtil.isEmpty(headerImgPath)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(headerImgPath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", list);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        } else {
            if (!StringUtil.isEmpty(bgImgPath)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(bgImgPath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", list);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }
        // Picks the permission rationale text: one resource string when isAuthorityDenied is set,
        // otherwise a second resource string formatted with a fixed name.
        String strPermission = readApp.configBean.OverallSetting.isAuthorityDenied ? mContext.getResources().getString(R.string.permission_picture_selected) :
                String.format(mContext.getResources().getString(R.string.permission_picture_selected_1), "示例资讯");

        // The picker opens only if the callback reports that both storage permissions were
        // granted.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, strPermission, new ReaderApplication.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // Opens a single-image gallery. Request code 188 marks an avatar pick and 189
                    // marks a background pick, and onActivityResult uses that code to decide which
                    // slot gets the result.
                    PictureSelector.create(CreateSocialActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(AccountManager.getInstance().getSelectorStyle())
                            .setSelectorUIStyle(PickerStyles.getSelectorStyle())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .isDisplayCamera(true)
                            .isPreviewImage(true)
                            .isGif(false)
                            .isDirectReturnSingle(true)
                            .setLanguage(AppUtil.getPickerOption(mContext))
                            .setQueryFilterListener(new FileTypeUtil.MediaFilter())
                            .setSelectLimitTipsListener(new FileTypeUtil.MediaSelectionLimit(type == 0 ? 1 : 2, 1)) //0头像，1背景图
                            .setSandboxFileEngine(new FileTypeUtil.MediaResultListener())
                            .isOriginalControl(false)
                            .forResult(type == 0 ? 188 : 189);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //显示已选图片选择刷新界面
    private void updateImageView(int type, boolean display) {//0头像，1背景图
        // With display true, the slot loads its stored path and shows its delete icon. With
        // display false, it reloads the placeholder drawable, hides the icon, and empties both the
        // path and the uploaded URL of that slot.
        if (type == 0) {
            Glide.with(mContext).load(display ? headerImgPath : getResources().getDrawable(R.drawable.upload11_icon)).into(upload_11);
            upload11_delete_icon.setVisibility(display ? View.VISIBLE : View.GONE);
            if (!display) {
                headerImgPath = "";
                headerUploadedUrl = "";
            }
        } else {
            Glide.with(mContext).load(display ? bgImgPath : getResources().getDrawable(R.drawable.upload21_icon)).into(upload_21);
            upload21_delete_icon.setVisibility(display ? View.VISIBLE : View.GONE);
            if (!display) {
                bgImgPath = "";
                bgUploadedUrl = "";
            }
        }
    }

    /**
     * Turns the toolbar's save view into a visible, text-only "create" button with padding and a
     * small right margin.
     */
    private void styleSaveButton(int type) {
        baoliao_save.setVisibility(View.VISIBLE);
        // For example, a toolbar_bg of "#FFFFFF" parses to Color.WHITE and gives black text; any
        // other colour gives white text. Color.parseColor throws IllegalArgumentException if the
        // string cannot be parsed.
        baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE);
        baoliao_save.setText("创建");
        int xPadding = DensityUtil.dip2px(mContext, 8f);
        int yPadding = DensityUtil.dip2px(mContext, 4f);
        baoliao_save.setPadding(xPadding, yPadding, xPadding, yPadding);
        baoliao_save.setBackground(null);//移除背景
        //右上角距右加点间距
        ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
        // The right margin is applied only when the parent uses RelativeLayout or LinearLayout
        // params; any other params are left unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtil.dip2px(mContext, 6f);
            baoliao_save.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtil.dip2px(mContext, 6f);
            baoliao_save.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first one that fails, showing its toast.
     * For example, an empty name together with a missing avatar shows only the name message.
     */
    private void submitSocial() {
        if (StringUtil.isEmpty(edit_name.getText().toString())) {
            com.hjq.toast.Toaster.show("请输入圈子名称");
            return;
        }
        if (StringUtil.isEmpty(edit_des.getText().toString())) {
            com.hjq.toast.Toaster.show("请输入圈子简介");
            return;
        }
        if (StringUtil.isEmpty(headerImgPath)) {
            com.hjq.toast.Toaster.show("请上传圈子头像");
            return;
        }
        if (StringUtil.isEmpty(bgImgPath)) {
            com.hjq.toast.Toaster.show("请上传圈子背景图");
            return;
        }
        if (!cb_agreement.isChecked()) {
            com.hjq.toast.Toaster.show("请勾选同意服务条款");
            return;
        }

        if (!StringUtil.isEmpty(headerImgPath) || !StringUtil.isEmpty(bgImgPath)) {//需要图片上传
            // The onError callback shows a retry toast and closes the progress dialog. onStart and
            // onSuccess are empty, so progress and completion arrive only through the
            // ImageUploadListener methods of this activity.
            imageUploader = new ImageUploader(mContext, this, new ResultCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(Boolean s) {
                    com.hjq.toast.Toaster.show("上传失败，请重试");
                    dimissMdDialog(true);
                }
            });
            uploadingImages = true;
            // Each image is keyed by its local path, which is the key onEndUploadedImages later
            // uses to look up the URLs. If both slots hold the same path, the map has one entry.
            HashMap<String, String> images = new HashMap<>();
            if (!StringUtil.isEmpty(headerImgPath)) {
                images.put(headerImgPath, headerImgPath);
            }
            if (!StringUtil.isEmpty(bgImgPath)) {
                images.put(bgImgPath, bgImgPath);
            }
            // Starts the chain of callbacks: onStartCompressImages, then onCompressImagesProgress,
            // then onEndCompressImages, then the upload callbacks, and finally
            // onEndUploadedImages.
            imageUploader.compressImages(images);
        } else {
            submitToServer();
        }
    }

    /**
     * Reads the text fields at call time together with the uploaded URLs, so it must run after
     * onEndUploadedImages has stored them. On success the screen finishes; the error callback is
     * empty, so on failure the user stays on the screen.
     */
    private void submitToServer() {
        String blName = edit_name.getText().toString();//标题
        String feedback = edit_des.getText().toString();//描述
        String header_url = headerUploadedUrl;//url
        String bg_url = bgUploadedUrl;//url
        socialPresenter.createSocial(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onError(String s) {

            }

        }, blName, feedback, header_url, bg_url);
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        // A null bundle leaves title null, and getPageTitle then falls back to its default.
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    /**
     * One fixed key, so at most one draft is stored at a time, and each save or discard overwrites
     * it.
     */
    private String draftCacheKey = "save_social_data";

    @Override
    protected void setupViews() {
        initToolbar();
        // Styles the save button right after the toolbar is initialised.
        styleSaveButton(0);//创建按钮

        // Switches the placeholder tiles to their dark variants at startup.
        if (readApp.isDarkMode) {
            upload_11.setImageDrawable(getResources().getDrawable(R.drawable.upload11_icon_dark));
            upload_21.setImageDrawable(getResources().getDrawable(R.drawable.upload21_icon_dark));
        }

        // In gray mode, the four decorative icons get a grayscale filter.
        if (readApp.isOneKeyGray) {
            GrayFilterUtil.setGray(icon1);
            GrayFilterUtil.setGray(icon2);
            GrayFilterUtil.setGray(icon3);
            GrayFilterUtil.setGray(icon4);
        }
        privacy_tv.setTextColor(dialogColor);

        // The toolbar back arrow follows the same rule as the hardware back key in onKeyDown.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUseSave()) {//保存当前输入信息
                    cancelAction();
                } else {
                    finish();
                }
            }
        });

        // Sets up the upload client before any upload; onEndCompressImages checks initSuccessOss
        // to decide whether the upload can start.
        initOSS();
        dialogHandler = new DialogHandler(this);

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 10. For example, typing "abc" shows "3/10". The
                // count is only displayed; nothing here stops longer input.
                int curNum = s.toString().length();
                hint_name_count.setText(curNum + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curNum = s.toString().length();
                // The same counter for the description, measured against 200.
                hint_des_count.setText(curNum + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores a draft only if one was stored with saveFlag set. A discarded draft is stored
        // with saveFlag false, so the form then stays empty.
        SocialBean noticeBean = (SocialBean) mCache.getAsObject(draftCacheKey);
        if (noticeBean != null && noticeBean.saveFlag) {
            if (!StringUtil.isEmpty(noticeBean.title)) {
                edit_name.setText(noticeBean.title);
                int curNum = edit_name.getText().toString().length();
                hint_name_count.setText(curNum + "/10");
            }
            if (!StringUtil.isEmpty(noticeBean.content)) {
                edit_des.setText(noticeBean.content);
                int curNum = edit_des.getText().toString().length();
                hint_des_count.setText(curNum + "/200");
            }
            // Restored paths go through updateImageView so the thumbnails and delete icons
            // reappear. Uploaded URLs are not part of the draft, so a restored form uploads again
            // on submit.
            if (!StringUtil.isEmpty(noticeBean.headerImgPath)) {
                headerImgPath = noticeBean.headerImgPath;
                updateImageView(0, true);
            }
            if (!StringUtil.isEmpty(noticeBean.bgImgPath)) {
                bgImgPath = noticeBean.bgImgPath;
                updateImageView(1, true);
            }
        }

        // Registered after the draft restore. Each time the box becomes checked, the listener sets
        // the application-wide isAgreePrivacy flag and calls initSDKMethod and
        // checkReadPhoneStatusPermissions again; unchecking only clears the flag.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeChecked = isChecked;
                if (agreeChecked) {
                    //选中
                    Drawable drawable = getResources().getDrawable(R.drawable.checkbox_circle_sel_icon);
                    if (readApp.isOneKeyGray) {
                        // In gray mode, the checked icon is tinted with dialogColor.
                        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
                    }
                    cb_agreement.setBackgroundDrawable(drawable);
                    readApp.isAgreePrivacy = true;

                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    cb_agreement.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
                    readApp.isAgreePrivacy = false;
                }
            }
        });

        // Underlines the privacy text so it reads as a link.
        privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        privacy_tv.getPaint().setAntiAlias(true);//抗锯齿
    }

    //检查是否需要保存数据
    public boolean checkUseSave() {
        // Returns true when there is anything worth keeping. Text is trimmed first, so a name of "
        // " with no description and no images returns false, and the screen closes without
        // prompting.
        boolean needsave = false;
        String blName = edit_name.getText().toString().trim();//标题
        String feedback = edit_des.getText().toString().trim();//描述
        if (!StringUtil.isEmpty(feedback) || !StringUtil.isEmpty(blName) || !StringUtil.isEmpty(headerImgPath) || !StringUtil.isEmpty(bgImgPath)) {
            needsave = true;
        }
        return needsave;
    }

    @Override
    public void cancelAction() {
        // Builds the leave dialog, which has two choices: save a draft and leave, or discard and
        // leave. Both choices dismiss the dialog and finish the activity.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        ((TextView) view.findViewById(R.id.edit_content)).setTextColor(dialogColor);
        TextView btn_playsetting = view.findViewById(R.id.edit_save);
        btn_playsetting.setTextColor(dialogColor);
        TextView btn_up = view.findViewById(R.id.edit_cancle);
        View view1 = view.findViewById(R.id.view1);//分割横线
        View view2 = view.findViewById(R.id.view2);//分割横线
        // In dark mode, only the two divider lines are recoloured.
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        // The save choice writes the draft before finishing, so the next visit can restore it in
        // setupViews.
        btn_playsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                finish();
            }

            // Stores the two texts and the two local paths. The agreement state and the uploaded
            // URLs are not kept.
            private void saveDraft() {
                SocialBean saveBean = new SocialBean();
                saveBean.title = edit_name.getText().toString();
                saveBean.content = edit_des.getText().toString();
                saveBean.headerImgPath = headerImgPath;
                saveBean.bgImgPath = bgImgPath;
                saveBean.saveFlag = true;
                mCache.put(draftCacheKey, saveBean);
            }
        });

        // The discard choice overwrites the stored draft before finishing.
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotice();
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                finish();
            }

            private void saveNotice() {
                SocialBean saveBean = new SocialBean();
                // Declining the save overwrites any stored draft with a non-saving bean.
                saveBean.saveFlag = false;
                mCache.put(draftCacheKey, saveBean);
            }
        });
        // The dialog is kept in cancelDialog so the button handlers can dismiss it. Its width is
        // set to 300 dp after show(), and its height wraps the content.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        cancelDialog = builder.create();
        cancelDialog.show();
        cancelDialog.getWindow().setLayout(DensityUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set each time cancelAction runs; the button handlers dismiss whichever dialog is current.
     */
    AlertDialog cancelDialog = null;

    /**
     * Posts a what=2 message carrying a Boolean. The handler dismisses the progress dialog only
     * when that value is true.
     */
    public void dimissMdDialog(boolean dismiss) {
        Message msgshowing = dialogHandler.obtainMessage();
        msgshowing.what = 2;
        msgshowing.obj = dismiss;
        dialogHandler.sendMessage(msgshowing);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When checkUseSave reports content, the back key opens the leave dialog and is consumed.
        // Otherwise, normal back handling runs.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (checkUseSave()) {//保存当前输入信息
                cancelAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    protected void initData() {
        // Creates the presenter here; submitToServer relies on it already existing.
        socialPresenter = new SocialPresenter(mContext);

        // Loads the module config only when a social module name is set. On success, the four
        // labels are set to fixed texts and the returned string is not used.
        if (!StringUtil.isEmpty(readApp.socialModuleName)) {
            socialPresenter.loadModuleConfig(new ResultCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    social_name_hint.setText("名称：");
                    social_abs_hint.setText("简介：");
                    social_header_hint.setText("头像");
                    social_bg_hint.setText("背景图");
                }

                @Override
                public void onError(String s) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with request codes 188 or 189 and non-null data are handled. The
        // result code is not checked, and every other result goes straight to super.
        if ((requestCode == 188 || requestCode == 189) && data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
            // The picker allows one image, so the loop normally runs once; if several items came
            // back, the last one would win.
            for (LocalMedia media : selectedMedia) {
                String image;
                // On Android Q and above, the real file path is used instead of the media path.
                if (AppUtil.isAndroidQ()) {
                    image = media.getRealPath();
                } else {
                    image = media.getPath();
                }
                if (requestCode == 188) {//头像
                    headerImgPath = image;
                    updateImageView(0, true);
                } else {
                    bgImgPath = image;
                    updateImageView(1, true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onStartCompressImages() {
        // Shows the compression message; showUploadingDialog only sends a message, so it can be
        // called from any thread.
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(int progress) {
        // Progress is posted to the UI thread before the dialog text is updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> stringStringLinkedHashMap) {
        // If the upload client is ready, the compressed files are uploaded straight away.
        // Otherwise the client is set up again and the same map is retried.
        if (initSuccessOss) {
            imageUploader.uploadImages("report", "pic", stringStringLinkedHashMap);
        } else {
            // The retry check happens right after initOSS returns, with no wait in between.
            // Starting from 0, the calls made with retryCount at 0, 1, 2 and 3 each increment it
            // and retry; the next call sees 4, shows the failure toast, and resets the count to 0.
            if (retryCount <= 3) {
                retryCount++;
                initOSS();
                onEndCompressImages(stringStringLinkedHashMap);
            } else {
                com.hjq.toast.Toaster.show("上传失败，请重试");
                retryCount = 0;
                dimissMdDialog(true);
            }
        }
    }

    @Override
    public void onStartUploadedImages() {
        // Switches the dialog to the upload-start message.
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                // The dialog closes at 100 percent, while the create request is still sent
                // afterwards from onEndUploadedImages.
                if (progress == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }

    /**
     * Skips the update while the activity is finishing or destroyed, so no dialog is shown on a
     * dead window.
     */
    public void showUploadingDialog(String msg) {
        if (!isDestroyed() && !isFinishing()) {
            Message msgshowing = dialogHandler.obtainMessage();
            msgshowing.obj = msg;
            msgshowing.what = 1;
            dialogHandler.sendMessage(msgshowing);
        }
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> hashMap) {
        // Both local paths must map to non-empty URLs; if either is missing, the user gets the
        // retry toast and the dialog is closed.
        if (hashMap == null || StringUtil.isEmpty(hashMap.get(headerImgPath)) || StringUtil.isEmpty(hashMap.get(bgImgPath))) {
            com.hjq.toast.Toaster.show("上传失败，请重试");
            dimissMdDialog(true);
            return;
        }
        if (hashMap != null) {
            String header_path = hashMap.get(headerImgPath);
            if (!StringUtil.isEmpty(header_path)) {
                headerUploadedUrl = header_path;
            }
            String bg_path = hashMap.get(bgImgPath);
            if (!StringUtil.isEmpty(bg_path)) {
                bgUploadedUrl = bg_path;
            }
        }
        // The create request is sent only when the map holds an uploaded URL for both images.
        submitToServer();
    }

    /**
     * Returns null until the first progress message has created the dialog.
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }

    /**
     * Runs the progress dialog on the looper of the thread that created it, which is the thread
     * that ran setupViews. Message what=1 shows or updates the dialog with a String, and what=2
     * dismisses it according to a Boolean.
     */
    private class DialogHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        DialogHandler(Activity mactivity) {
            activityRef = new WeakReference<Activity>(mactivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the weak activity reference is cleared. As an inner class, the
            // handler still reads progressDialog, mContext and dialogColor from the enclosing
            // activity.
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The first what=1 message builds a non-cancelable, indeterminate dialog.
                    // Later messages only replace its text and show it again if it is hidden.
                    String title_msg = (String) msg.obj;
                    if (progressDialog == null) {
                        progressDialog = new MaterialDialog.Builder(mContext).content(title_msg).cancelable(false)
                                .widgetColor(dialogColor).progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setContent(title_msg);
                        if (!progressDialog.isShowing() && !isDestroyed()) {
                            progressDialog.show();
                        }
                    }
                    break;
                case 2:
                    // The cast expects the Boolean that dimissMdDialog always puts in the message.
                    boolean dimiss = (boolean) msg.obj;
                    if (progressDialog != null && dimiss) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    }
}
