// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served): one platform object per name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    static Context context;
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else if (QQ.NAME.equals(name)) p = new QQ();
            else if (QZone.NAME.equals(name)) p = new QZone();
            else if (Email.NAME.equals(name)) p = new Email();
            else if (ShortMessage.NAME.equals(name)) p = new ShortMessage();
            else return null;
            platforms.put(name, p);
        }
        return p;
    }
}
