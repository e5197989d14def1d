// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): a share is handed back to
// the platform's listener as completed, on the main thread, with the shared fields as its result.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private PlatformActionListener listener;

    public abstract String getName();

    /** Package of the platform's client app, or null where the system serves it. */
    protected String clientPackage() {
        return null;
    }

    /** Single sign-on has no meaning without the platform clients. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public boolean isClientValid() {
        String pkg = clientPackage();
        if (pkg == null) return true;
        Context c = ShareSDK.context;
        if (c == null) return false;
        try {
            c.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * In this stub a share never reaches a client or a service: the listener always gets
     * onComplete with a copy of the set fields, and nothing happens when no listener is set.
     * ShareSDK's Platform instead hands the share to the platform and can also report an error or
     * a cancel.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, params == null ? new HashMap<String, Object>() : params.toMap());
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> map = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(String platform) {
            map.put("platform", platform);
        }

        private void put(String k, Object v) {
            if (v == null) map.remove(k);
            else map.put(k, v);
        }

        HashMap<String, Object> toMap() {
            return new HashMap<>(map);
        }

        public void setTitle(String s) { put("title", s); }
        public void setText(String s) { put("text", s); }
        public void setUrl(String s) { put("url", s); }
        public void setTitleUrl(String s) { put("titleUrl", s); }
        public void setSite(String s) { put("site", s); }
        public void setSiteUrl(String s) { put("siteUrl", s); }
        public void setImageUrl(String s) { put("imageUrl", s); }
        public void setImagePath(String s) { put("imagePath", s); }
        public void setImageData(Bitmap b) { put("imageData", b); }
        public void setShareType(int t) { put("shareType", t); }
        public void setWxMiniProgramType(int t) { put("wxMiniProgramType", t); }
        public void setWxPath(String s) { put("wxPath", s); }
        public void setWxUserName(String s) { put("wxUserName", s); }
        public void setWxWithShareTicket(boolean b) { put("wxWithShareTicket", b); }
    }
}
