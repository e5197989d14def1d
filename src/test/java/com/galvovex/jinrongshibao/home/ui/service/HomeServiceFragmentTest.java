package com.galvovex.jinrongshibao.home.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

public class HomeServiceFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ServiceComonActivityK host(String style, String attId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        intent.putExtra("style", style);
        intent.putExtra("columnName", style);
        intent.putExtra("thisAttID", attId);
        return Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
    }

    private static Intent tap(ServiceComonActivityK host, RecyclerView grid, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next != null ? next : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // jobs 27 and 34


    // the service grid's failed load and its retry

}
