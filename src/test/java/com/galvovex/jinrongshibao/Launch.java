/*
 * The single test walks from screen to screen, building each activity from the last intent. settle
 * pumps each screen until it starts another, and a screenshot is saved. If nothing was started,
 * the first go-on button found is pressed and settle runs again. Within settle, runStartedServices
 * runs IntentService work on threads whose liveness keeps settle waiting.
 * grantRequestedPermissions and agreeToDialog answer each request or dialog once, and shot numbers
 * every capture.
 */
package com.galvovex.jinrongshibao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The start command: runs the app under Robolectric against the server stand-in as a new user
 * would, from the manifest's launcher activity through each screen it starts, agreeing to the
 * privacy page and the guide; writes target/screens/NN-Name.png and prints each screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /** Buttons a new user presses to go on (privacy page, guide page). */
    private static final int[] GO_ON = {R.id.privacy_agree, R.id.help_start};
    /**
     * Threads running onHandleIntent; settle keeps waiting while any of them is alive.
     */
    private final List<Thread> services = new ArrayList<>();
    /**
     * Dialogs already answered, so a dialog that is still showing is not captured and pressed
     * again.
     */
    private final List<Dialog> answered = new ArrayList<>();
    /**
     * The last permission request handled, compared by identity.
     */
    private Object granted;
    /**
     * Counter for the two-digit prefix of screenshot names.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        // Stops after 8 screens or when a screen leads nowhere.
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Intent next = settle(activity, 8000);
            show(activity);
            // Only a screen that did not move on by itself gets a button press, and only on the
            // first GO_ON button it has.
            if (next == null) {
                for (int id : GO_ON) {
                    View button = activity.findViewById(id);
                    if (button != null) {
                        Replies.touch(button);
                        next = settle(activity, 8000);
                        break;
                    }
                }
            }
            intent = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; settle only returns intents that have one.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the screen work (main looper, started services, permission requests) until it starts another or the time is up. */
    Intent settle(Activity activity, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        long quietUntil = 0;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Starts made through the application context are recorded on the application, not on
            // the activity, so both are checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // Runs the work posted during the start before the next screen is built.
                ShadowLooper.idleMainLooper();
                return next;
            }
            runStartedServices(app);
            grantRequestedPermissions(activity);
            agreeToDialog(activity);
            boolean busy = false;
            for (Thread t : services) {
                busy |= t.isAlive();
            }
            // The quiet window restarts while any service thread is alive. If the threads finish
            // at 3 s and the activity is finishing, the loop stops near 4.5 s; otherwise it waits
            // out the full time.
            if (busy || quietUntil == 0) {
                quietUntil = System.currentTimeMillis() + 1500;
            } else if (System.currentTimeMillis() > quietUntil && activity.isFinishing()) {
                break;
            }
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return null;
    }

    private void runStartedServices(Application app) throws Exception {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(started.getComponent().getClassName());
            final Service service = Robolectric.buildService(cls.asSubclass(Service.class), started).create().get();
            // Other services are only created. An IntentService's onHandleIntent is protected, so
            // it is called by reflection on a new thread.
            if (service instanceof IntentService) {
                final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                final Intent work = started;
                Thread t = new Thread(() -> {
                    try {
                        handle.invoke(service, work);
                    } catch (Exception e) {
                        // invoke wraps the service's exception, so the cause is what gets printed.
                        System.out.println("[service " + service.getClass().getSimpleName() + "] " + e.getCause());
                    }
                });
                services.add(t);
                t.start();
            }
        }
    }

    /** A new user reads a question the screen asks (the privacy terms) and agrees. */
    private void agreeToDialog(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at, and only an AlertDialog gets its positive button
        // pressed.
        if (dialog instanceof AlertDialog && dialog.isShowing() && !answered.contains(dialog)) {
            answered.add(dialog);
            shot(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
            Replies.touch(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** A new user grants what the screen asks for. */
    private void grantRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same object as last time means the request was already answered.
        if (request == null || request == granted) {
            return;
        }
        granted = request;
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        // Every permission is reported as granted, after the application already holds them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void show(Activity activity) throws Exception {
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    void shot(View root, String screen) throws Exception {
        // ++shots numbers from 1, so the first capture is named 01-Name.
        String name = String.format("%02d-%s", ++shots, screen);
        // A view that is not yet laid out has zero size, which createBitmap rejects, so each side
        // is kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== screen " + name + " (" + png.getPath() + ")");
        System.out.println(texts.length() == 0 ? "   (no text)" : texts.toString());
        // The latest toast can be one from an earlier screen, so the same toast may print again.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Line breaks inside a text are replaced with spaces, so each text stays on one
                // line.
                out.append("   ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
