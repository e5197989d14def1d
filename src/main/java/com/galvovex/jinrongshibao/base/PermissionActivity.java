/*
 * Requests runtime permissions and reports the outcome through a PermissionCallback.
 * checkPermissions answers at once when every permission is already held; otherwise it stores the
 * callback and asks only for the missing ones, and onRequestPermissionsResult later hands that
 * stored callback one outcome. onPermissionsGoSetting is a separate dialog that sends the user to
 * the app's settings page.
 */
package com.galvovex.jinrongshibao.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.jinrongshibao.R;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission requests: checkPermissions asks for what is missing and reports back. */
public abstract class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1024;

    public interface PermissionCallback {
        default void onGranted() { }

        default void onDenied() { }
    }

    /**
     * Holds the callback of the one pending request; a second checkPermissions before the first
     * result arrives replaces it, so only the later caller hears back.
     */
    private PermissionCallback permissionCallback;

    public void checkPermissions(PermissionCallback callback, String rationale, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            granted(callback);
            return;
        }
        permissionCallback = callback;
        requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or with nothing pending, are ignored.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before the callback runs, so a callback that starts a new check keeps its own
        // pending callback instead of having it wiped afterwards.
        permissionCallback = null;
        for (int r : grantResults) {
            // A single refused permission means onDenied, called once; otherwise onGranted.
            if (r != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        granted(callback);
    }

    private static void granted(PermissionCallback callback) {
        callback.onGranted();
    }

    /** Tells the user why the permission is needed and offers the app's settings page. */
    public void onPermissionsGoSetting(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.setting, (d, w) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
