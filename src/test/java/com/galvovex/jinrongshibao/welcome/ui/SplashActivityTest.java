/*
 * Drives the splash screen through its start-up paths against the stub server: the first-run
 * privacy page, the privacy dialog, the permission request, the config download done by
 * SplashDownloadService, the close-app dialog, the image ad with its skip button, the guide page,
 * and the error view when the config fails. Each test sets the cache keys the splash reads to
 * choose its path and answers the permission request through grant. It then runs the started
 * download service itself on a worker thread with runStartedDownload. setUp clears those keys and
 * the splash's static flags, and restoreConfig undoes any test's edits to the served config.
 */
package com.galvovex.jinrongshibao.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.activity.HelpActivity;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.welcome.presenter.SplashDownloadService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;
    private CacheManager cache;
    /**
     * config is the server's "config" data as setUp read it. Tests change it in place, which is
     * why restoreConfig rebuilds the same object afterwards rather than replacing the reference.
     */
    private JsonObject config;
    /**
     * A JSON text copy taken before any test edits, so nested objects cannot be changed through
     * it.
     */
    private String savedConfig;

    @Before
    public void setUp() throws Exception {
        StubServer server = StubServer.start();
        config = server.data("config").getAsJsonObject();
        savedConfig = config.toString();
        app = RuntimeEnvironment.getApplication();
        cache = CacheManager.getInstance(app);
        // The privacy, approval, config and login keys are removed, so each test starts on the
        // first-run path unless it puts a key back.
        for (String key : new String[]{"check_user_privacy", "cache_private_where_or_not_approve", "cache_config", "login"}) {
            cache.remove(key);
        }
        // a new process: the splash's static gates start cleared
        for (String flag : new String[]{"exiting", "splashDone", "initDone"}) {
            // The flags are private statics reached by reflection. setBoolean with a null target
            // works only because they are static, and a renamed field makes getDeclaredField throw
            // and fail setUp.
            Field f = SplashActivity.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
    }

    @After
    public void restoreConfig() {
        // Keys are removed by iterating a copy of keySet, so the set is not changed while it is
        // iterated. The saved entries are then added back into the same object, so every holder of
        // the reference sees the restored config.
        JsonObject saved = JsonParser.parseString(savedConfig).getAsJsonObject();
        for (String key : new ArrayList<>(config.keySet())) config.remove(key);
        for (String key : saved.keySet()) config.add(key, saved.get(key));
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper before each check and sleeping 20
     * ms between checks. It returns silently on timeout, so the assertion that follows is what
     * reports the failure.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private SplashActivity startSplashWithConsent() {
        cache.put("check_user_privacy", "yes");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static AlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Runs the service the splash started, as the system would, on a worker thread. */
    private Thread runStartedDownload() throws Exception {
        // Started services are drained one by one until SplashDownloadService is found; any others
        // met on the way are discarded from the queue.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !SplashDownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("SplashDownloadService not started", started);
        final IntentService service = Robolectric.buildService(SplashDownloadService.class, started).create().get();
        // onHandleIntent is protected in IntentService, so it is called by reflection on the
        // created service.
        final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        final Intent work = started;
        // The work runs on its own thread so that waitFor can keep idling the main looper while
        // the download posts its results. An exception here ends only that thread, so the test
        // sees it only as results that never come.
        Thread t = new Thread(() -> {
            try {
                handle.invoke(service, work);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    private static View withText(View view, String text) {
        // contentEquals compares CharSequence contents, so styled text with the same characters
        // still matches. The search is depth-first and returns the first match.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity the screen started (the permission dialog's intent is not one). */
    private static Intent nextActivity(android.app.Activity activity) {
        Intent next;
        // Intents without a component are skipped. Every call consumes intents from the queue, and
        // null means none is left.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    private void grant(SplashActivity splash, int result) {
        // Answers the latest permission request with the same result for every permission. A grant
        // is also recorded on the application shadow, so later permission checks agree with the
        // result passed in; a denial grants nothing.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void firstRunOpensThePrivacyPageAndAgreeingStartsAgain() {
        // With check_user_privacy cleared in setUp, the splash goes straight to the privacy page
        // and finishes. Agreeing there stores "yes" and starts the splash again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextActivity(splash);
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        privacy.findViewById(R.id.privacy_agree).performClick();
        assertEquals("yes", cache.getAsString("check_user_privacy"));
        assertEquals(SplashActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configIsCachedThemedAndThePrivacyDialogAsked() {
        SplashActivity splash = startSplashWithConsent();
        // The alert is the privacy dialog, shown because cache_private_where_or_not_approve is
        // unset. Its positive button stores that key and leads on to the permission request.
        waitFor(() -> latestAlert() != null);
        assertNotNull(cache.getAsString("cache_config"));
        assertEquals("#C8102E", ((ReaderApplication) app).themeColor);
        AlertDialog dialog = latestAlert();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(cache.getAsString("cache_private_where_or_not_approve"));
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
    }

    // a refused permission asks to open the settings
    @Test
    public void refusedPermissionOffersTheSettings() {
        // Presetting the approval key skips the privacy dialog, so the permission request comes
        // straight after start-up and can be denied.
        cache.put("cache_private_where_or_not_approve", "1");
        SplashActivity splash = startSplashWithConsent();
        ShadowLooper.idleMainLooper();
        grant(splash, PackageManager.PERMISSION_DENIED);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View settings = withText(dialog.getWindow().getDecorView(), splash.getString(R.string.setting));
        assertNotNull(settings);
        settings.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Other intents may come first, so they are skipped until the application details settings
        // action turns up.
        while (next != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        // A denial must not start the config download service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    // granted, the config download reports 202 and the splash goes on
    @Test
    public void grantedPermissionsDownloadTheConfigAndLeaveForHome() throws Exception {
        // Recording the current versionCode as the shown help version makes the guide not due, so
        // the splash goes to HomeActivity. The guide test leaves this unset and gets HelpActivity
        // instead.
        app.getSharedPreferences("help", 0).edit().putInt("shownVersion",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode).commit();
        cache.put("cache_private_where_or_not_approve", "1");
        SplashActivity splash = startSplashWithConsent();
        ShadowLooper.idleMainLooper();
        grant(splash, PackageManager.PERMISSION_GRANTED);
        Thread download = runStartedDownload();
        final Intent[] next = new Intent[1];
        // The next activity is captured inside the wait, because each nextActivity call consumes
        // intents. The worker is joined for up to 5 s before mallUrl is read.
        waitFor(() -> (next[0] = nextActivity(splash)) != null);
        download.join(5000);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(next[0].getSerializableExtra("configresponse"));
        assertNotNull(((ReaderApplication) app).mallUrl);
    }

    // the close flag
    @Test
    public void closeFlagShowsTheCloseDialog() throws Exception {
        // Setting closeApp to "1" in the served config must make the splash show closeAppContent
        // in an alert and start no next activity.
        config.addProperty("closeApp", "1");
        cache.put("cache_private_where_or_not_approve", "1");
        SplashActivity splash = startSplashWithConsent();
        ShadowLooper.idleMainLooper();
        grant(splash, PackageManager.PERMISSION_GRANTED);
        runStartedDownload().join(5000);
        waitFor(() -> latestAlert() != null);
        assertEquals(config.get("closeAppContent").getAsString(),
                shadowOf(latestAlert()).getMessage().toString());
        assertNull(nextActivity(splash));
    }

    @Test
    public void currentImageAdIsShownWithTheSkipCountdown() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonObject ad = new JsonObject();
        ad.addProperty("advID", 9);
        ad.addProperty("type", 4);
        ad.addProperty("title", "开屏广告");
        ad.addProperty("imgUrl", StubServer.start().baseUrl() + "/ad/splash.png");
        ad.addProperty("contentUrl", "https://h5.media-server.example/ad.html");
        ad.addProperty("pageTime", 3);
        // The ad's window runs from an hour before now to an hour after, so now lies inside it.
        // Its image URL points at the stub server.
        ad.addProperty("startTime", f.format(new Date(System.currentTimeMillis() - 3600_000)));
        ad.addProperty("endTime", f.format(new Date(System.currentTimeMillis() + 3600_000)));
        JsonArray adv = new JsonArray();
        adv.add(ad);
        config.add("adv", adv);
        cache.put("cache_private_where_or_not_approve", "1");
        SplashActivity splash = startSplashWithConsent();
        ShadowLooper.idleMainLooper();
        grant(splash, PackageManager.PERMISSION_GRANTED);
        runStartedDownload().join(5000);
        waitFor(() -> splash.findViewById(R.id.btnSplashSkip).getVisibility() == View.VISIBLE);
        android.widget.TextView skip = splash.findViewById(R.id.btnSplashSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().startsWith(splash.getString(R.string.splashSkipButtonText)));
        // The skip text must start with the resource string and may carry more after it. Tapping
        // skip must lead to a next activity, whichever one it is.
        skip.performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextActivity(splash)) != null);
        assertNotNull(next[0]);
    }

    // the guide page when it is due
    @Test
    public void dueGuideOpensBeforeHomeAndPassesTheExtras() throws Exception {
        // No help version is recorded here, so the guide is due. HelpActivity opens first, and its
        // start button passes the configresponse extra on to HomeActivity.
        cache.put("cache_private_where_or_not_approve", "1");
        SplashActivity splash = startSplashWithConsent();
        ShadowLooper.idleMainLooper();
        grant(splash, PackageManager.PERMISSION_GRANTED);
        runStartedDownload().join(5000);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextActivity(splash)) != null);
        assertEquals(HelpActivity.class.getName(), next[0].getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next[0]).setup().get();
        help.findViewById(R.id.help_start).performClick();
        Intent home = shadowOf(help).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra("configresponse"));
    }

    // a failed config load shows the error view; a tap retries
    @Test
    public void failedConfigLoadShowsTheErrorAndATapRetries() {
        // The copy is taken before theme is removed and success set to false, so the retry serves
        // the full config while restoreConfig later undoes the edits.
        JsonObject saved = config.deepCopy();
        config.remove("theme");
        config.addProperty("success", false);
        StubServer server = StubServer.start();
        // The config endpoint answers 500, so the first load fails and the error view appears.
        server.route("getConfigDy", r -> StubServer.Response.json(500, "{\"success\":false}"));
        try {
            SplashActivity splash = startSplashWithConsent();
            waitFor(() -> splash.findViewById(R.id.error_parent_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_error).getVisibility());
            // The route is switched to the good copy before the tap, so the retry succeeds. The
            // privacy alert then shows and the error layout is hidden.
            server.route("getConfigDy", r -> StubServer.Response.json(saved.toString()));
            splash.findViewById(R.id.layout_error).performClick();
            ShadowLooper.idleMainLooper();
            waitFor(() -> latestAlert() != null);
            assertEquals(View.GONE, splash.findViewById(R.id.error_parent_layout).getVisibility());
            assertNotNull(latestAlert());
        } finally {
            // The lambda reads server.data("config") on each request, so once restoreConfig runs
            // the endpoint serves the restored data again.
            server.route("getConfigDy", r -> StubServer.Response.json(server.data("config").toString()));
        }
    }

    // a config reply that cannot be read shows the error view too; a tap retries
    @Test
    public void unreadableConfigShowsTheErrorAndATapRetries() {
        StubServer server = StubServer.start();
        StubServer.Handler good = server.handler("getConfigDy");
        // A reply whose body is not JSON must also lead to the error view. The original handler is
        // kept so it can be put back before the retry and again in finally.
        server.route("getConfigDy", r -> StubServer.Response.json("not json"));
        try {
            SplashActivity splash = startSplashWithConsent();
            waitFor(() -> splash.findViewById(R.id.error_parent_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.error_parent_layout).getVisibility());
            server.route("getConfigDy", good);
            splash.findViewById(R.id.layout_error).performClick();
            waitFor(() -> latestAlert() != null);
            assertEquals(View.GONE, splash.findViewById(R.id.error_parent_layout).getVisibility());
            assertNotNull(latestAlert());
        } finally {
            server.route("getConfigDy", good);
            // The retry's successful load caches the config, so the key is removed here.
            cache.remove("cache_config");
        }
    }
}
