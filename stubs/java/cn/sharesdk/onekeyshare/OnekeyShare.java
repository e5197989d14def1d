// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (not served). Its platform grid is
// never shown by the callers, who share through the platforms themselves, so the settings are
// taken and not kept.
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public void setImagePath(String imagePath) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
    }
}
