package com.galvovex.jinrongshibao.home.ui.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.NewColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceNewsListActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    private static void waitFor(BooleanSupplier done) {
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

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // job 30
    @Test
    public void serviceColumnListShowsItsArticlesAndTheNextPageOnLoadMore() {
        NewColumn column = new NewColumn();
        column.columnID = 9003;
        column.columnName = "金融新闻";
        column.columnStyle = "新闻";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceNewsListActivity.class);
        intent.putExtra("thisAttID", "9003");
        intent.putExtra("columnName", "金融新闻");
        intent.putExtra("column", column);
        HomeServiceNewsListActivity activity = Robolectric.buildActivity(HomeServiceNewsListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.lv_home_service_newlist);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals("金融新闻", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        assertEquals("金融新闻 1", ((HashMap<?, ?>) list.getItemAtPosition(list.getHeaderViewsCount())).get("title"));

        activity.onMyGetBootom();
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
    }
}
