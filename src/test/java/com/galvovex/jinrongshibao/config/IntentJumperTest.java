/*
 * Shares a link through ShareHelper to a platform whose client package is registered as installed
 * in the shadow package manager, then waits until the success toast appears.
 */
package com.galvovex.jinrongshibao.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.galvovex.jinrongshibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class IntentJumperTest {

    @Test
    public void aShareToAnInstalledClientEndsWithTheSuccessToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the client's package is what lets the share go ahead as if the client were
        // installed on the device.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ShareHelper.getInstance(activity).share("text", "title", "", "", "https://m.example/a/1001", ShareSDK.getPlatform(Wechat.NAME));
        // Polls up to 50 times, idling the main looper and sleeping 20 ms each time, about one
        // second in all, because the toast appears only after the share completes on another path.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
