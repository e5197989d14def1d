/*
 * Drives the e-paper screen hosted in EpapaerActivity against the stub server: today's page
 * layout, the list tab, and picking an earlier issue from the history screen. Each test gets a
 * fresh activity from openTheEpaper, and close ends it. The helpers reach from EpaperFragment down
 * to whichever child fragment fills ll_container at the moment. Issue data arrives from background
 * work, so each step waits through idle before it asserts.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.jinrongshibao.digital.epaperhistory.ui.HistoryEpaperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EpaperFragmentTest {
    private ActivityController<EpapaerActivity> controller;
    private EpapaerActivity activity;

    @Before
    public void openTheEpaper() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class)
                .putExtra("leftOrTab", "0").putExtra("isHomeLeft", true).putExtra("isBackVisible", true);
        controller = Robolectric.buildActivity(EpapaerActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Finishes the lifecycle that setup() began, so each test's activity is torn down before
        // the next one is built.
        controller.pause().stop().destroy();
    }

    /**
     * Runs at most 500 rounds, each advancing the main looper 20 ms and sleeping 20 ms of real
     * time so background threads can post back, which is about 10 s of sleeping in all. On timeout
     * it returns without failing, and the assertion that follows reports the problem;
     * EpapaerNewsDetailActivityTest reuses it for the same purpose.
     */
    static void idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private EpaperFragment epaper() {
        // The cast holds because the activity places EpaperFragment directly in
        // android.R.id.content.
        return (EpaperFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Fragment shown() {
        return epaper().getChildFragmentManager().findFragmentById(R.id.ll_container);
    }

    private NewsViewPager pages() {
        return shown().getView().findViewById(R.id.viewPager_epaperlayout2);
    }

    private String dateShown() {
        return ((TextView) shown().getView().findViewById(R.id.main_date)).getText().toString();
    }

    @Test
    public void todaysPaperShowsItsPagesAndTheListTabItsArticles() throws Exception {
        // pages() calls shown().getView(), so shown() is tested first, and && stops before a null
        // child fragment is touched.
        idle(() -> shown() != null && pages().getAdapter() != null);
        assertTrue(shown() instanceof EPaperLayoutFragment);
        assertEquals(3, pages().getAdapter().getCount());
        assertTrue(dateShown().startsWith("2026-12-14"));

        // Tapping l3 swaps the child fragment for the list, so the wait checks the fragment type
        // and its view before it calls list().
        epaper().getView().findViewById(R.id.l3).performClick();
        idle(() -> shown() instanceof EpaperListFragment && shown().getView() != null && list().getCount() > 0);
        assertEquals(9, list().getCount());
        assertEquals("第01版：要闻", list().getItemAtPosition(0));
        assertTrue(list().getItemAtPosition(1).toString().contains("央行开展2000亿元中期借贷便利操作"));
    }

    private ListView list() {
        // The list is taken as the first child of the list fragment's root view, so this helper
        // depends on that layout's child order.
        return (ListView) ((android.view.ViewGroup) shown().getView()).getChildAt(0);
    }

    @Test
    public void aHistoryPickLoadsThatDatesPaper() throws Exception {
        idle(() -> shown() != null && pages().getAdapter() != null);
        epaper().getView().findViewById(R.id.main_history_btn_left).performClick();
        // The history button starts HistoryEpaperActivity for a result, and the recorded intent
        // lets the test answer it without running that screen.
        Intent history = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HistoryEpaperActivity.class.getName(), history.getComponent().getClassName());

        // The result goes in between pause and resume, the same order the platform uses, so
        // onActivityResult runs before the screen resumes and reloads.
        controller.pause();
        // Result code 2001 and the "id:date" form of selectData are the values
        // HistoryEpaperActivityTest expects that screen to return, so the two tests agree on the
        // handoff.
        shadowOf(activity).receiveResult(history, 2001, new Intent().putExtra("selectData", "1:2026-12-13"));
        controller.resume();
        // The earlier issue has two pages, so the wait needs the new date and an adapter count of
        // 2 before the assertions run.
        idle(() -> dateShown().startsWith("2026-12-13") && pages().getAdapter() != null && pages().getAdapter().getCount() == 2);
        assertTrue(dateShown().startsWith("2026-12-13"));
        assertEquals(2, pages().getAdapter().getCount());
    }
}
