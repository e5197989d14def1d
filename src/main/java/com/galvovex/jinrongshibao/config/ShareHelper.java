/*
 * Shares content through ShareSDK platforms by way of IntentJumper. getInstance keeps one instance
 * but swaps in the latest context on every call, so share shows its platform sheet only when that
 * context is an Activity. A platform index is its position in PLATFORMS plus one, which matches
 * the row order of LABELS; LABELS has one extra last entry. setShareInfo hands the item's id,
 * column and type to IntentJumper, which reports them with the share event.
 */
package com.galvovex.jinrongshibao.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;

import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The app's share entry for articles, images and pages: the given platform, else a sheet of the
 * platforms; IntentJumper shares and reports the result (toast, share event).
 */
public class ShareHelper {
    private static final String[] PLATFORMS = {WechatMoments.NAME, Wechat.NAME, SinaWeibo.NAME, QZone.NAME, QQ.NAME, Email.NAME, ShortMessage.NAME};
    private static final String[] LABELS = {"微信朋友圈", "微信好友", "新浪微博", "QQ空间", "QQ好友", "邮件", "短信", "复制链接"};
    private static volatile ShareHelper instance;
    private Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        // The context is replaced on every call, so the helper always uses the caller's current
        // context rather than the first one.
        instance.context = context;
        return instance;
    }

    /** The shared item: its name, id, column id and type (as the share event reports them). */
    public void setShareInfo(String name, String id, String columnId, String type) {
        // Only the id, column id and type are forwarded; the name is not.
        IntentJumper.getInstance(context.getApplicationContext()).setSourceInfo(id, columnId, type);
    }

    public void init(String name, String id, String columnId, String type) {
        setShareInfo(name, id, columnId, type);
    }

    public void share(final String text, final String title, final String imagePath, final String imageUrl, final String url, Platform platform) {
        final IntentJumper jumper = IntentJumper.getInstance(context.getApplicationContext());
        if (platform != null) {
            // Wechat.NAME sits at position 1, so it gives index 2, the same index as tapping the
            // second row of the sheet. A name that is not in PLATFORMS gives 0.
            jumper.showShare(text, title, imagePath, imageUrl, url, Arrays.asList(PLATFORMS).indexOf(platform.getName()) + 1, null);
        } else if (context instanceof Activity) {
            new AlertDialog.Builder(context).setItems(LABELS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is 0-based, so row n maps to index n + 1, the same numbering as the
                    // direct path above.
                    jumper.showShare(text, title, imagePath, imageUrl, url, which + 1, null);
                }
            }).show();
        } else {
            // Without an Activity no dialog can be shown, so the last index, 8, is used; that is
            // the final LABELS entry.
            jumper.showShare(text, title, imagePath, imageUrl, url, LABELS.length, null);
        }
    }

    public void shareImage(String title, String imagePath, Platform platform) {
        share("", title, imagePath, "", "", platform);
    }

    public String getShareUrl(int id, Context context) {
        // For example, id 42 gives the web URL plus "/news_detail?newsid=42_" followed by the
        // post_sid string.
        return ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + id + "_" + context.getString(R.string.post_sid);
    }

    public void reportShare(String name, String id, String columnId, String type) {
        setShareInfo(name, id, columnId, type);
        // Reports the share to EventRepository directly, without going through a platform.
        EventRepository.getInstance().postEvent(id, columnId, type, null, null);
    }
}
