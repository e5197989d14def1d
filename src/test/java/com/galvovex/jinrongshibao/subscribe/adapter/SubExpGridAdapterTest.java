package com.galvovex.jinrongshibao.subscribe.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubExpGridAdapterTest {

    // job 57: a grid cell's image opens the column page; its button hands the cell to the listener
    @Test
    public void imageOpensTheColumnAndButtonReportsTheCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> cells = new ArrayList<>();
        for (String[] c : new String[][]{{"201", "金融观察"}, {"202", "银行家"}}) {
            HashMap<String, String> cell = new HashMap<>();
            cell.put("id", c[0]);
            cell.put("name", c[1]);
            cell.put("url", "https://img.media-server.example/sub/" + c[0] + ".png");
            cell.put("state", "false");
            cells.add(cell);
        }
        final List<Integer> taps = new ArrayList<>();
        SubExpGridAdapter grid = new SubExpGridAdapter(cells, activity, activity, taps::add);
        FrameLayout parent = new FrameLayout(activity);

        while (ClickGuard.isFastClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid.getView(1, null, parent).findViewById(R.id.item_sub_rec_url).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("cid"));

        grid.getView(0, null, parent).findViewById(R.id.item_sub_rec_lay).performClick();
        assertEquals(List.of(0), taps);
    }
}
