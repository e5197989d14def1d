/*
 * Opens the subscription list screen for a column row whose colSubType is 1 and checks that the
 * fragment it hosts loads the related column's articles from the stub server. The row is parsed
 * from JSON with Gson, turned into a Column, given the related column's ID and passed as the
 * "column" extra. The test then reads the fragment's dataList and expects five rows, with fileID
 * "1013" first.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubListActivityKTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    // a 'linked-sub' list row (colSubType 1) opens the related subscription column's list
    @Test
    public void subscriptionListShowsTheRelatedColumnsArticles() {
        NewColumn row = new Gson().fromJson("{\"columnID\":47,\"columnName\":\"订阅号\",\"columnStyle\":\"关联订阅\",\"colSubType\":1,\"colSubRelID\":\"202\"}", NewColumn.class);
        Column column = ExchangeColumnBean.exchangeNewColumn(row);
        // exchangeNewColumn keeps the row's own columnID (47). Overwriting it with colSubRelID
        // parsed as an integer (202) is what points the screen at the related column; a
        // non-numeric colSubRelID would throw NumberFormatException here.
        column.columnId = Integer.valueOf(row.getColSubRelID());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubListActivityK.class).putExtra("column", column);
        SubListActivityK page = Robolectric.buildActivity(SubListActivityK.class, intent).setup().get();
        // The list fragment is found by its container ID, and the cast throws ClassCastException
        // if another fragment type sits there.
        final SubscribeFragment list = (SubscribeFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_sub_list_container);
        // dataList fills from the server's reply after setup, so the size is polled before it is
        // asserted.
        waitFor(() -> list.dataList.size() == 5);
        assertEquals(5, list.dataList.size());
        assertEquals("1013", list.dataList.get(0).get("fileID"));
    }
}
