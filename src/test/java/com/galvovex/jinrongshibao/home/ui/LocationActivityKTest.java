/*
 * Robolectric test of the city picker: it opens LocationActivityK for column 9500, waits for the
 * region list, taps the second cell of the bottom grid and checks the three results of a choice:
 * the id cached under selectTabID, a ColumnSelectEvent on the default EventBus, and the screen
 * finishing. The test object subscribes to the bus only around the tap and collects the events in
 * selected.
 */
package com.galvovex.jinrongshibao.home.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.core.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityKTest {
    /**
     * filled by onColumnSelected; with EventBus's default thread mode the event arrives on the
     * posting thread, here the main looper.
     */
    private final List<EventMessages.ColumnSelectEvent> selected = new ArrayList<>();

    /**
     * found through the annotation when register(this) runs; nothing calls it directly.
     */
    @Subscribe
    public void onColumnSelected(EventMessages.ColumnSelectEvent event) {
        selected.add(event);
    }

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void cityTapStoresTheChoiceAndPostsTheColumnSelection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivityK.class);
        intent.putExtra("cid", "9500");
        intent.putExtra("clickFrom", "top_tab");
        final LocationActivityK activity = Robolectric.buildActivity(LocationActivityK.class, intent).setup().get();
        // the list is filled after setup, so rows are read only once it is non-empty.
        waitFor(() -> activity.getDataList().size() > 0);
        assertEquals("华东", activity.getDataList().get(0).get("columnName"));
        // row 1 is the entry tapped below, whose id 9511 the later asserts expect.
        assertEquals("上海", activity.getDataList().get(1).get("columnName"));

        // registered only around the tap so nothing posted during loading is collected; the
        // finally block unregisters even if the click throws.
        EventBus.getDefault().register(this);
        try {
            RecyclerView grid = activity.findViewById(R.id.location_bottom_rv);
            // a RecyclerView binds holders only for positions it has laid out; measuring at
            // 1080x1920 and laying out makes position 1 bound, so the lookup below is not null.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            // runs whatever the click posted to the main looper before the cache, the events and
            // the finishing state are read.
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("9511", CacheManager.getInstance(activity).getString("selectTabID"));
        assertEquals("9511", selected.get(0).columnId);
        // the clickFrom extra from the intent comes back as the event's source.
        assertEquals("top_tab", selected.get(0).source);
        assertTrue(activity.isFinishing());
    }
}
