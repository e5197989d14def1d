/*
 * Shares articles to social platforms through ShareSDK, opens WeChat mini programs or other
 * installed apps after a confirmation dialog, and turns share results into toasts, notifications,
 * analytics events and a JavaScript callback. A share starts in showShare. It cleans the URLs and
 * title, may write the app icon to a local PNG, and stores the URL, title and image path in
 * fields. It then calls shareToPlatform, which fills ShareParams and calls share on the chosen
 * platform with this object as listener. ShareSDK answers through onComplete, onCancel or onError,
 * each of which wraps the outcome in a Message and posts it through UIHandler back to
 * handleMessage. The instance fields hold the state of the latest share, so setSourceInfo must be
 * called before showShare for events to carry the right ids.
 */
package com.galvovex.jinrongshibao.config;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.util.NetworkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the ShareSDK listener for every platform it shares to and as the Handler.Callback
 * that receives the Messages those listener methods post, so results always come back to the same
 * singleton.
 */
public class IntentJumper implements PlatformActionListener, Handler.Callback {

    // 当前分享的稿件ID、栏目ID、类型
    public String sourceId;
    /**
     * Set only through setSourceInfo, together with sourceId. They are sent with every analytics
     * event and activation report, so a stale value from an earlier article is used if
     * setSourceInfo is skipped.
     */
    public String sourceColumnId;
    public String sourceType;

    // 当前分享平台code、oppositePlatformCode：回调给H5时使用的平台code
    public String platformCode;   //平台code
    /**
     * Holds the same numbering as the platformType argument of showShare (for example Wechat gives
     * 2, Moments gives 1). It is passed to the page's JavaScript, while platformCode uses a
     * different numbering for analytics.
     */
    private String oppositePlatformCode;   //回调给H5时使用的平台code
    //   分享H5的url
    private String shareUrl;
    /**
     * The context passed to the first getInstance call; later calls never replace it, and it is
     * used for resources, toasts and system services.
     */
    private Context context;
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * cannot see a half-built instance.
     */
    private static volatile IntentJumper instance = null;
    /**
     * The first two values go into Message.what and the three auth values into Message.arg1, so
     * equal numbers in the two groups do not clash. MSG_CANCEL_NOTIFY is a third what value,
     * shared in number with MSG_AUTH_CANCEL.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_AUTH_COMPLETE = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_CANCEL_NOTIFY = 3;
    // 本地分享图片路径
    String shareImagePath = null;
    // 分享标题
    String shareTitle;

    /**
     * Lazily creates the single instance with double-checked locking. Only the first caller's
     * context is kept, and ShareSDK is initialised at that moment.
     */
    public static IntentJumper getInstance(Context context) {
        if (instance == null) {
            synchronized (IntentJumper.class) {
                if (instance == null)
                    instance = new IntentJumper(context);
            }

        }
        return instance;
    }

    private IntentJumper() {
    }

    /**
     * Alias of getInstance, which allows chained calls such as with(ctx).share(...).
     */
    public static IntentJumper with(Context context) {
        return getInstance(context);
    }

    /**
     * Thin entry point that forwards every argument unchanged to showShare.
     */
    public void share(String text, String title, String imagePath, String imageUrl, String mUrl, int platformType, WebView webView) {
        showShare(text, title, imagePath, imageUrl, mUrl, platformType, webView);
    }

    /**
     * Because this constructor runs only once per process, ShareSDK initialisation in initShareSdk
     * also happens only once.
     */
    private IntentJumper(Context context) {

        this.context = context;
        initShareSdk();//初始化ShareSDK
    }

    /**
     * Must be called before a share so that the copy-link event, the success event and the
     * activation report refer to the right article.
     */
    public void setSourceInfo(String sourceId, String sourceColumnId, String sourceType) {
        this.sourceId = sourceId;//分享的文章id
        this.sourceColumnId = sourceColumnId;//分享的稿件ColumnId
        this.sourceType = sourceType;
    }

    /**
     * 初始化ShareSDK
     */
    private void initShareSdk() {
        // MobSDK must be initialised before ShareSDK.getPlatform can return platform instances.
        MobSDK.init(context);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME); // 获取新浪微博实例
        // 关闭sso授权
        if (weibo != null) {
            // Disables SSO for the Weibo platform, so Weibo authorisation does not go through the
            // installed client's single sign-on. The null check skips this when the Weibo platform
            // is not available.
            weibo.SSOSetting(false);
        }
    }

    /**
     * 功能　分享到指定平台
     *
     * @param text 分享的文字显示
     * @param mUrl 分享的url地址
     */
    public void showShare(String text, String title, String imagePath, String imageUrl, String mUrl, final int platformType, WebView webView) {
        // Stored before any early return, so even a share rejected for a missing title replaces
        // the WebView that later callbacks notify.
        this.webView = webView;
        if (context == null)
            return;
        // Null image arguments become empty strings so the emptiness checks and string operations
        // below never meet null.
        if (imagePath == null)
            imagePath = "";
        if (imageUrl == null)
            imageUrl = "";
        Logger.logDebug("showShare-->text", text+"");
        Logger.logDebug("showShare-->title", title+"");
        Logger.logInfo("imageUrl", "imagePath--:imagePath:" + imagePath);
        Logger.logInfo("imageUrl", "imageUrl--:imageUrl:" + imageUrl);

        if (!StringUtils.isEmpty(imageUrl))//去掉imageUrl的参数部分
            if (imageUrl.contains("?"))
                imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
        // newaircloud 的分享图片 http 换成 https
        if (!StringUtils.isEmpty(imageUrl))
            if (imageUrl.contains("http:") && imageUrl.contains("newaircloud")) {
                Logger.logInfo("imageUrl", "imageUrl-444-:imageUrl:" + imageUrl);
                // replace changes every occurrence of "http:" in the URL, not only the scheme, and
                // it applies only to URLs that contain the host marker tested above.
                imageUrl = imageUrl.replace("http:", "https:");
                Logger.logInfo("imageUrl", "imageUrl-555-:imageUrl:" + imageUrl);
            }

        if (mUrl == null)
            mUrl = "";//分享的url地址

        // Both URLs are normalised once here. finalUrl is the value used for clipboard text,
        // platform links and the JavaScript callback.
        String transImageUrl = StringUtils.normalize(imageUrl);
        String finalUrl = StringUtils.normalize(mUrl);
        // Kept in a field because the share result arrives later in handleMessage, which needs the
        // URL for the JavaScript callback and then clears it.
        shareUrl = finalUrl;
        // A missing title, or the literal text "null" in any letter case, stops the share with a
        // toast, and no platform is contacted.
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            ToastUtil.showShort(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_no));
            return;
        }
        shareTitle = StringUtils.normalize(title);
        // The OnekeyShare object is configured below with image, copy-link logo, per-platform
        // callback, silent mode and listener; the actual share is started by the shareToPlatform
        // call at the end.
        OnekeyShare oks = new OnekeyShare();
        // 没有分享图片或只用应用图标时，把应用图标保存为本地图片分享
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(transImageUrl)
                || (ReaderApplication.getInstace().getResources().getString(R.string.isShareImageOnlyAppIcon)
                .toUpperCase().equals("YES"))) {
            // The icon fallback runs when there is neither a local path nor an image URL, or when
            // the resource flag reads "yes" in any case. shareImagePath is assigned only here, so
            // otherwise it keeps the path from an earlier call.
            String shareImagePathDir = AppPaths.rootPath + "/share_image/";
            shareImagePath = shareImagePathDir + "share_icon_invite.png";
            // mkdirs creates the share_image folder if needed. An existing file is deleted first,
            // so the written PNG always matches the icon chosen below.
            new File(shareImagePathDir).mkdirs();   //创建路径
            File shareFile = new File(shareImagePath);
            if (shareFile.exists()) {//删除分享图片
                shareFile.delete();
            }
            // Any IOException is only printed, so the share still continues; shareToPlatform
            // attaches the file only if it exists.
            try {
                shareFile.createNewFile();
                Bitmap shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                // The resource flag picks the alternative share icon instead of the default
                // launcher icon.
                if (context.getResources().getBoolean(R.bool.isShareImageUseNewShareIcon)) {
                    shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
                }
                FileOutputStream outputStream = new FileOutputStream(shareFile);
                // Quality 100 is ignored for PNG, which is lossless; the stream is flushed and
                // closed only on success.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.logInfo("imageUrl", "imagePath--:iconPath:" + shareImagePath);

            oks.setImagePath(shareImagePath);
        }

        //  修改复制链接按钮
        Bitmap customerLogoBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_copylink);
        String cLogoName = context.getResources().getString(R.string.logo_share_copylink);//自定义Logo名称
        final String shareText = text + "\n" + finalUrl;
        // Adds a copy-link button to the OnekeyShare panel. Clicking it copies shareText, shows a
        // toast and posts an analytics event with platform code "8".
        oks.setCustomerLogo(customerLogoBm, cLogoName, new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//每次都把链接加到分享的内容里
                ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), shareText);
                cmb.setPrimaryClip(clip);
                String msg = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                ToastUtil.showShort(context, msg);
                try {
                    // Any failure while posting the analytics event is swallowed so that copying
                    // still succeeds.
                    EventRepository.getInstance().postEvent(sourceId, sourceColumnId, sourceType, "8", null);
                } catch (Exception ignored) {

                }
            }
        });

        // Per-platform adjustment of the share parameters, which mirrors the rules in
        // shareToPlatform and then shares again through the platform chosen by platformType.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                String name = platform.getName();
                Logger.logDebug("text", text);
                Logger.logDebug("finalUrl2", finalUrl);
                Logger.logDebug("text", text);
                // For these four platforms the body text also becomes the title.
                if (Email.NAME.equals(name) || ShortMessage.NAME.equals(name) || QZone.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                    //email邮件  sms短信分享有标题、文本、图片图标
                    String shareTitle = text;
                    params.setTitle(shareTitle);//邮件标题
                }
                // The local icon path is set for every platform, even when shareImagePath is still
                // null or points to an older file.
                params.setImagePath(shareImagePath);
                if (QZone.NAME.equals(name)) {
                    params.setTitleUrl(finalUrl + "&sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                    params.setSite(ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                    params.setSiteUrl(ConfigManager.getInstance().getWebUrl());
                }
                if (QQ.NAME.equals(name)) {
                    params.setTitleUrl(finalUrl);// 分享的网站链接
                }
                params.setText(text);
                if (SinaWeibo.NAME.equals(name)) {
                    // Weibo has no separate link field here, so the URL is appended to the text
                    // after a space.
                    params.setText(text + " " + finalUrl);

                }
                if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {// 微信分享
                    params.setUrl(finalUrl);
                }
                // SMS and email drop any image URL, leaving only the local image path.
                if (ShortMessage.NAME.equals(platform.getName())) {
                    params.setImageUrl(null);
                } else if (Email.NAME.equals(platform.getName())) {
                    params.setImageUrl(null);
                }
                if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }

                // The numbers map to platforms as 1 Moments, 2 WeChat, 3 Weibo, 4 QZone, 5 QQ, 6
                // email, 7 SMS, and 8 copy link. The same numbering is used by shareToPlatform and
                // by oppositePlatformCode.
                switch (platformType) {
                    case 1:
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(IntentJumper.this);
                        wechatMoments.share(params);
                        break;
                    case 2:
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(IntentJumper.this);
                        wechat.share(params);
                        break;
                    case 3:
                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener(IntentJumper.this);
                        sinaWeibo.share(params);
                        break;
                    case 4:
                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                        qzone.setPlatformActionListener(IntentJumper.this);
                        qzone.share(params);
                        break;
                    case 5:
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(IntentJumper.this);
                        qq.share(params);
                        break;
                    case 6:
                        Platform email = ShareSDK.getPlatform(Email.NAME);
                        email.setPlatformActionListener(IntentJumper.this);
                        email.share(params);
                        break;
                    case 7:
                        Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
                        shortMessage.setPlatformActionListener(IntentJumper.this);
                        shortMessage.share(params);
                        break;
                    // Case 8 copies the text plus link and posts event "8". It has no break, but
                    // it falls only into the empty default, so nothing further happens.
                    case 8:
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//每次都把链接加到分享的内容里
                        ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), shareText);
                        cmb.setPrimaryClip(clip);
                        String msg = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                        ToastUtil.showShort(context, msg);
                        try {
                            EventRepository.getInstance().postEvent(sourceId, sourceColumnId, sourceType, "8", null);
                        } catch (Exception ignored) {

                        }
                    default:
                        break;
                }
            }
        });

        // Not silent, so the share is meant to go through the user-facing editing step. The
        // OnekeyShare callback also points to this listener.
        oks.setSilent(false);
        oks.setCallback(IntentJumper.this);
        // Performs the real share directly, using the cleaned link, the raw text and the cleaned
        // image URL.
        shareToPlatform(platformType, finalUrl, text, transImageUrl);
    }

    /**
     * Builds ShareParams for one platform number (1 to 8, the same mapping as in showShare),
     * registers this object as listener and calls share. Results arrive in onComplete, onCancel or
     * onError. It reads the shareTitle and shareImagePath fields, so it relies on showShare having
     * run first.
     */
    public void shareToPlatform(int platformType, String finalUrl, String text, String transImageUrl) {
        Platform platform = null;
        Platform.ShareParams params = null;

        // Each branch creates params named after the platform and fetches that platform from
        // ShareSDK. Only these eight numbers are handled.
        switch (platformType) {
            case 1:
                params = new Platform.ShareParams(WechatMoments.NAME);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 2:
                params = new Platform.ShareParams(Wechat.NAME);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 3:
                params = new Platform.ShareParams(SinaWeibo.NAME);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 4:
                params = new Platform.ShareParams(QZone.NAME);
                platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 5:
                params = new Platform.ShareParams(QQ.NAME);
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 6:
                params = new Platform.ShareParams(Email.NAME);
                platform = ShareSDK.getPlatform(Email.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            case 7:
                params = new Platform.ShareParams(ShortMessage.NAME);
                platform = ShareSDK.getPlatform(ShortMessage.NAME);
                platform.setPlatformActionListener(IntentJumper.this);
                break;
            // Copy-link here puts only the URL on the clipboard, unlike the copy-link button in
            // showShare, which adds the text. No analytics event is posted in this path.
            case 8:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//每次都把链接加到分享的内容里
                ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), finalUrl);
                cmb.setPrimaryClip(clip);
                String msg = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                ToastUtil.showShort(context, msg);
            default:
                break;
        }

        // Everything below needs a platform, so copy-link (8) ends the method here.
        if (platformType != 8) {
            String name = platform.getName();
            if (Email.NAME.equals(name) || ShortMessage.NAME.equals(name) || QZone.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                //email邮件  sms短信分享有标题、文本、图片图标
                String shareTitle = text;
                params.setTitle(shareTitle);//邮件标题
            }
            if (QZone.NAME.equals(name)) {
                params.setTitleUrl(finalUrl + "&sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                params.setSite(ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                params.setSiteUrl(ConfigManager.getInstance().getWebUrl());
            }
            if (QQ.NAME.equals(name)) {
                params.setTitleUrl(finalUrl);// 分享的网站链接
            }

            // An empty text is replaced by a sentence built as share_left_text + app name +
            // share_right_text.
            if (StringUtils.isEmpty(text)) {
                text = context.getResources().getString(R.string.share_left_text) + context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.share_right_text);
            }

            params.setText(text);
            if (SinaWeibo.NAME.equals(name)) {
                params.setText(text + " " + finalUrl);

            }
            if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {// 微信分享
                params.setUrl(finalUrl);
            }
            if (ShortMessage.NAME.equals(platform.getName())) {
                params.setImageUrl(null);
            } else if (Email.NAME.equals(platform.getName())) {
                params.setImageUrl(null);
            }
            // Inside this block platformType is never 9, so WeChat and Moments are always shared
            // as a web page.
            if (platformType != 9) {
                if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                    params.setShareType(Platform.SHARE_WEBPAGE);
                }
            }

            // A usable http or https image URL takes priority over the local icon file. The local
            // file is attached only when its path is set and the file exists on disk.
            if (!StringUtils.isEmpty(transImageUrl) && URLUtil.isHttpUrl(transImageUrl) || URLUtil.isHttpsUrl(transImageUrl)) {
                params.setImageUrl(transImageUrl);
            } else if (!StringUtils.isEmpty(shareImagePath) && new File(shareImagePath).exists()) {
                params.setImagePath(shareImagePath);
            }

            // Set last, so the cleaned title replaces the text-as-title chosen earlier for email,
            // SMS, QZone and Moments; the delivered title is always shareTitle.
            params.setTitle(shareTitle);
            platform.share(params);
        }
    }

    /**
     * 显示跳转小程序的确认对话框
     */
    public static void showMiniProgramDialog(final Context context, String AppName, final String toNewInstance, final String toNewAddress) {
        // Client presence is checked once when the dialog is built, not when the button is
        // pressed.
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        final boolean installed = (wx != null && wx.isClientValid());

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.goto_mini_appview, false);
        builder.cancelable(false);
        builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        final MaterialDialog dialog = builder.build();
        View v = dialog.getCustomView();
        // Without the inflated custom layout the method returns and no dialog is shown.
        if (v == null) return;
        TextView appViewTitle = (TextView) ButterKnife.findById(v, R.id.mini_app_view_title);
        appViewTitle.setText("温馨提示");
        TextPaint paint = appViewTitle.getPaint();
        paint.setFakeBoldText(true);
        TextView appViewMessage = (TextView) ButterKnife.findById(v, R.id.mini_app_view_message);
        appViewMessage.setText("即将离开" + context.getResources().getString(R.string.app_name) + "\n打开" + AppName);
        TextView appViewPositive = (TextView) ButterKnife.findById(v, R.id.mini_app_view_positive_button);
        appViewPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When WeChat is present, a launch request is sent to the mini program with the
                // given user name and path using the app's WeChat app id. Otherwise a toast asks
                // the user to install the client. The dialog closes in both cases.
                if (installed) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wxAppID));
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = toNewInstance; // 小程序原始id
                    req.path = toNewAddress;
                    // The release build of the mini program is opened, never a development or
                    // trial build.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                    api.sendReq(req);
                } else {
                    ToastUtil.showShort(context, "未安装微信客户端，请先安装");
                }
                dialog.dismiss();
            }
        });
        TextView appViewNegative = (TextView) ButterKnife.findById(v, R.id.mini_app_view_negative_button);
        appViewNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built as not cancelable, so this button (or dismiss after the
                // other button) is the only way to close it.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 分享微信小程序
     */
    public static void shareMiniProgram(final Context context, String mToNewInstance, String mToNewAddress, String mShareImageUrl, String mShareImagePath, String mShareContentURL, final Bitmap mBitmap, String mShareBottomText, String mShareText) {
        // A mini program card is shared only when the WeChat client is valid and the
        // isShowWxMinProgram resource flag is true.
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        final boolean installed = (wx != null && wx.isClientValid());

        // The bottom text falls back to share_left_text + app name + share_right_text.
        if (StringUtils.isEmpty(mShareBottomText)) {
            mShareBottomText = context.getResources().getString(R.string.share_left_text) + context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.share_right_text);
        }

        // The card title is mShareText, its description is the bottom text, and mShareContentURL
        // is the web page link set on the card.
        if (installed && context.getResources().getBoolean(R.bool.isShowWxMinProgram)) {
            Platform.ShareParams miniProgramParams = new Platform.ShareParams();
            miniProgramParams.setTitle(mShareText);//设置分享标题
            miniProgramParams.setText(mShareBottomText);
            miniProgramParams.setUrl(mShareContentURL);
            // Image priority: an in-memory bitmap first, then a network URL, then the local path,
            // which is used even when it is empty.
            if (mBitmap != null) {
                miniProgramParams.setImageData(mBitmap);
            } else if (!StringUtils.isEmpty(mShareImageUrl)) {
                miniProgramParams.setImageUrl(mShareImageUrl);//图片地址  网络
            } else {
                miniProgramParams.setImagePath(mShareImagePath); //图片地址  本地
            }
            // Type 0 selects the release version of the mini program, matching
            // showMiniProgramDialog.
            miniProgramParams.setWxMiniProgramType(0);// 正式版
            miniProgramParams.setWxPath(mToNewAddress);//小程序页面路径
            miniProgramParams.setWxUserName(mToNewInstance);//小程序原始ID
            miniProgramParams.setWxWithShareTicket(true);
            miniProgramParams.setShareType(Platform.SHARE_WXMINIPROGRAM);

            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            // This dedicated listener replaces whatever listener the Wechat platform had before,
            // including the singleton. Results are reported only as a ShareImageEvent on the
            // default EventBus, with true for success and false for cancel or error.
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onCancel(Platform platform, int i) {
                    Logger.logVerbose("ShareSDK", "onCancel ----> " + "分享取消");
                    EventBus.getDefault().post(new EventMessages.ShareImageEvent(false, context.getString(R.string.share_cancel)));
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    platform.getName();
                    Logger.logVerbose("ShareSDK", "onComplete ----> " + "分享成功");
                    EventBus.getDefault().post(new EventMessages.ShareImageEvent(true, context.getString(R.string.share_success)));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Logger.logVerbose("ShareSDK", "onError ----> " + "分享失败" + throwable.getStackTrace().toString());
                    Logger.logVerbose("ShareSDK", "onError ----> " + "分享失败" + throwable.getMessage());
                    EventBus.getDefault().post(new EventMessages.ShareImageEvent(false, context.getString(R.string.share_error)));
                    throwable.getMessage();
                    throwable.printStackTrace();
                }
            });
            // The outcome arrives asynchronously through the listener above.
            wechat.share(miniProgramParams);
        } else {
            ToastUtil.showShort(context, "未安装微信");

            // Subscribers get a failure event with an empty message when the card is not shared,
            // so they can always close their progress state.
            EventBus.getDefault().post(new EventMessages.ShareImageEvent(false, ""));
        }
    }

    /**
     * Shows the same confirmation layout as the mini program dialog. The positive button starts
     * the named package's launch activity, but only if the package is installed when the button is
     * pressed. Nothing is shown when the custom view is missing.
     */
    public static void showLaunchAppDialog(final Context context, final String PackageName, final String AppName) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.goto_mini_appview, false);
        builder.cancelable(false);
        builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        final MaterialDialog dialog = builder.build();
        View v = dialog.getCustomView();
        if (v != null) {
            TextView appViewTitle = (TextView) ButterKnife.findById(v, R.id.mini_app_view_title);
            appViewTitle.setText("温馨提示");
            TextPaint paint = appViewTitle.getPaint();
            paint.setFakeBoldText(true);
            TextView appViewMessage = (TextView) ButterKnife.findById(v, R.id.mini_app_view_message);
            appViewMessage.setText("即将离开" + context.getResources().getString(R.string.app_name) + "\n打开" + AppName);
            TextView appViewNegative = (TextView) ButterKnife.findById(v, R.id.mini_app_view_positive_button);
            appViewNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The install check is repeated on every click, so an app installed while the
                    // dialog is open is detected.
                    boolean isappInstalled = isPackageInstalled(PackageName, context);

                    if (isappInstalled) {
                        //这里跳转到应用的启动页
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
                        // Starts the activity returned by getLaunchIntentForPackage for the
                        // package.
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showShort(context, "未安装" + AppName + "客户端，请先安装");
                    }
                    dialog.dismiss();
                }
            });
            TextView appViewNegative2 = (TextView) ButterKnife.findById(v, R.id.mini_app_view_negative_button);
            appViewNegative2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * PackageName要跳转的应用的包名 判断是否安装此应用
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        // Scans all installed packages and compares names ignoring case. It returns false for an
        // empty list or when no name matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a cancellation into a Message for handleMessage. Share cancels become a toast, and
     * other actions become an auth-cancel notification.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Logger.logInfo("onCancel", "onCancel:" + action);
        Message msg = new Message();
        // For ACTION_AUTHORIZING the Message keeps what = 0. handleMessage has no case for 0, so
        // an authorisation cancel is posted but does nothing.
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                break;
            case Platform.ACTION_SHARE:
                // The codes are stored before the toast so that handleMessage can send
                // oppositePlatformCode to the page.
                setPlatformCodes(platform);// 获取平台codes
                msg.what = MSG_TOAST;
                msg.obj = context.getString(R.string.share_cancel);
                break;
            default:
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = MSG_AUTH_CANCEL;
                msg.arg2 = action;
                msg.obj = platform;
                break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Converts a success into a Message. The order of cases inside the switch does not matter;
     * default handles every action other than share and authorise.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        Message msg = new Message();
        switch (action) {
            default:
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = MSG_AUTH_COMPLETE;
                msg.arg2 = action;
                msg.obj = platform;
                break;
            case Platform.ACTION_SHARE:
                setPlatformCodes(platform);// 获取平台codes
                // A Weibo share that reports an empty result map ends here with no toast, event or
                // JavaScript callback.
                int bundle = arg2.size();
                if ("SinaWeibo".equals(platform.getName()) && bundle == 0)
                    return;

                msg.what = MSG_TOAST;
                msg.obj = context.getString(R.string.share_success);
                // After a real share by a logged-in user with a cached account, the share is
                // reported as action "4" for the article and the user's uid is reported.
                // getAccount is read twice, once for the check and once for the uid.
                if (ReaderApplication.getInstace().isLogins) {
                    if (getAccount() != null) {
                        ActivationTracker.getInstance().reportAction("4", "" + this.sourceId);
                        ActivationTracker.getInstance().reportUser(getAccount().getUid() + "");
                    }
                }
                break;
            // Authorisation success uses a toast rather than a notification.
            case Platform.ACTION_AUTHORIZING:
                msg.what = MSG_TOAST;
                msg.obj = context.getString(R.string.auth_success);
                break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Converts a failure into a Message. Share errors get a message naming the missing client when
     * the relevant client check fails, and otherwise the generic share_error text.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Logger.logInfo("onError", "onError:" + action + "，throwable：" + t.getMessage());
        Message msg = new Message();
        switch (action) {
            case Platform.ACTION_SHARE:
                msg.what = MSG_TOAST;
                // Only the generic share_error text later triggers the JavaScript error callback.
                // A "client not installed" message shows as a toast but does not notify the page.
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                    if (!NetworkUtil.isWechatClientAvailable(context)) {
                        msg.obj = context.getString(R.string.share_error_not_install_wechat);
                    } else {
                        msg.obj = context.getString(R.string.share_error);
                    }
                } else if (platform.getName().equals(QQ.NAME)) {
                    if (!NetworkUtil.isQQClientAvailable(context)) {
                        msg.obj = context.getString(R.string.share_error_not_install_qq);
                    } else {
                        msg.obj = context.getString(R.string.share_error);
                    }
                } else if (platform.getName().equals(SinaWeibo.NAME)) {
                    if (!NetworkUtil.isQQClientAvailable(context)) {
                        msg.obj = context.getString(R.string.share_error_not_install_sina);
                    } else {
                        msg.obj = context.getString(R.string.share_error);
                    }
                } else {
                    msg.obj = context.getString(R.string.share_error);
                }
                break;
            case Platform.ACTION_AUTHORIZING:
                msg.what = MSG_TOAST;
                msg.obj = context.getString(R.string.auth_error);
                break;
            // For other actions the Throwable travels in msg.obj, so handleMessage can choose a
            // notification text from its class name.
            default:
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = MSG_AUTH_ERROR;
                msg.arg2 = action;
                msg.obj = t;
                break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Runs on the UI thread through UIHandler and dispatches on msg.what: 1 shows a toast and
     * notifies analytics and the page, 2 shows an auth notification chosen by arg1, and 3 cancels
     * a notification. With a null context it returns without doing anything.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (context == null)
            return false;
        switch (msg.what) {
            case MSG_TOAST: {
                // The outcome is recognised by comparing this text with the localized strings. For
                // example, share_success leads to the event and status 1, while auth_success
                // matches none of them.
                String text = String.valueOf(msg.obj);
                ToastUtil.showShort(context, text);
                // Success posts an analytics event with platformCode, which was set by
                // setPlatformCodes in the listener just before. Errors from the event call are
                // swallowed.
                if (context.getString(R.string.share_success).equals(text)) {
                    try {
                        EventRepository.getInstance().postEvent(sourceId, sourceColumnId, sourceType, platformCode, null);
                    } catch (Exception e) {
                    }
                }

                // When a WebView was given, the page function xkyShareNotify receives status 1 for
                // success, 0 for the generic error and -1 for cancel, built together with the
                // shared URL and oppositePlatformCode.
                if (this.webView != null) {
                    if (context.getString(R.string.share_success).equals(text)) {
                        webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(1, shareUrl, oppositePlatformCode) + "')", CommonHelper.getRequestHeaders(webView.getUrl()));
                    } else if (context.getString(R.string.share_error).equals(text)) {
                        webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(0, shareUrl, oppositePlatformCode) + "')", CommonHelper.getRequestHeaders(webView.getUrl()));
                    } else if (context.getString(R.string.share_cancel).equals(text)) {
                        webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(-1, shareUrl, oppositePlatformCode) + "')", CommonHelper.getRequestHeaders(webView.getUrl()));
                    }
                }
                // Cleared after every toast message, so a second result for the same share sends a
                // null URL to the page.
                shareUrl = null;
            }
            break;
            // arg1 carries MSG_AUTH_COMPLETE, MSG_AUTH_ERROR or MSG_AUTH_CANCEL, each shown as a
            // notification that is removed after 2000 ms.
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    case 1: { // 成功
                        showNotification(2000, context.getString(R.string.auth_success));
                    }
                    break;
                    case 2: { // 失败
                        // For errors msg.obj is the Throwable from onError, and its simple class
                        // name selects the notification text.
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000, context.getString(R.string.auth_error));
                        }
                    }
                    break;
                    case 3: { // 取消
                        showNotification(2000, context.getString(R.string.auth_cancle));
                    }
                    break;
                }
            }
            break;
            // Posted with a delay by showNotification; it removes the notification whose id is in
            // arg1.
            case MSG_CANCEL_NOTIFY: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    // 平台对应的分享编码
    public void setPlatformCodes(Platform platform) {
        // Maps a platform to two codes. platformCode is used for analytics (SMS 6, email 7, WeChat
        // 1, Moments 2, QQ 3, QZone 4, Weibo 5). oppositePlatformCode uses the showShare
        // numbering, for example QQ gives 5. An unknown or null platform leaves both fields
        // unchanged.
        if (platform != null) {
            if (ShortMessage.NAME.equals(platform.getName())) {
                platformCode = "6";
                oppositePlatformCode = "7";
            } else if (Email.NAME.equals(platform.getName())) {
                platformCode = "7";
                oppositePlatformCode = "6";
            } else if (Wechat.NAME.equals(platform.getName())) {
                platformCode = "1";
                oppositePlatformCode = "2";
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                platformCode = "2";
                oppositePlatformCode = "1";
            } else if (QQ.NAME.equals(platform.getName())) {
                platformCode = "3";
                oppositePlatformCode = "5";
            } else if (QZone.NAME.equals(platform.getName())) {
                platformCode = "4";
                oppositePlatformCode = "4";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                platformCode = "5";
                oppositePlatformCode = "3";
            }
        }
    }

    /**
     * Builds the logged-in account from the "login" string in the cache, or returns null when
     * nothing is stored.
     */
    public Account getAccount() {
        String account = CacheManager.getInstance(ReaderApplication.applicationContext).getAsString("login");
        Logger.logInfo("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + account);
        // Blank or whitespace-only cache content counts as no account.
        if (account != null && !account.trim().equals("")) {
            return Account.objectFromData(account);
        } else {
            return null;
        }
    }

    /**
     * The page that started the latest showShare, or null. Only handleMessage reads it, to run the
     * JavaScript share callback.
     */
    private WebView webView;

    /**
     * Shows a short status notification with the app icon and schedules its removal after
     * cancelTime milliseconds through MSG_CANCEL_NOTIFY. Any exception is only printed.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            Context ctx = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id is used, so each new notification replaces the previous one instead of
            // stacking.
            final int id = 165191050;
            // Cancelling first removes any still-visible earlier notification before the new one
            // is posted.
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon, text, when);
            PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            nm.notify(id, notification);

            // Callers pass 2000, so the delayed message reaches handleMessage about two seconds
            // later. A cancelTime of zero or less leaves the notification in place.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
