package com.galvovex.jinrongshibao.config;

import android.content.Context;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The app's share entry for articles, images and pages: one platform when given, else the share
 * sheet; results go to IntentJumper, which toasts them and reports the share event.
 */
public class ShareHelper {
    private static volatile ShareHelper instance;
    private final Context context;

    private ShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        return instance;
    }

    /** The shared item: its name, id, column id and type (as the share event reports them). */
    public void setShareInfo(String name, String id, String columnId, String type) {
        IntentJumper.getInstance(context).setSourceInfo(id, columnId, type);
    }

    public void init(String name, String id, String columnId, String type) {
        setShareInfo(name, id, columnId, type);
    }

    public void share(String text, String title, String imagePath, String imageUrl, String url, Platform platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setImagePath(imagePath);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        if (platform != null) {
            oks.setPlatform(platform.getName());
        }
        oks.setCallback(IntentJumper.getInstance(context));
        oks.show(context);
    }

    public void shareImage(String title, String imagePath, Platform platform) {
        share("", title, imagePath, "", "", platform);
    }

    public String getShareUrl(int id, Context context) {
        return ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + id + "_" + context.getString(R.string.post_sid);
    }

    public void reportShare(String name, String id, String columnId, String type) {
        setShareInfo(name, id, columnId, type);
        EventRepository.getInstance().postEvent(id, columnId, type, null, null);
    }
}
