/*
 * Opens MyPoliticalListActivity in 问政 mode and drives the AskPoliticalFragment it hosts. The
 * question list is narrowed by column tab, then group spinner, then keyword, and finally a row is
 * tapped. Each step waits on the list the fragment holds, because every change triggers a new
 * server reply.
 */
package com.galvovex.jinrongshibao.political.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StubServer;

// the 问政 page as the service grid's cell opens it
@RunWith(RobolectricTestRunner.class)
public class AskPoliticalFragmentTest {
    /**
     * Each activity controller is handed to this rule through keep.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void columnsCatalogSearchAndARowWithItsReply() {
        // isMyPolitical false gives the full page with its tool row, not the user's own questions.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)
                .putExtra("columnName", "问政").putExtra("isMyPolitical", false);
        MyPoliticalListActivity activity = screens.keep(Robolectric.buildActivity(MyPoliticalListActivity.class, intent)).setup().get();
        // The fragment sits directly in android.R.id.content, so it is looked up there.
        AskPoliticalFragment page = (AskPoliticalFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View root = page.getView();
        Spinner group = root.findViewById(R.id.sp_political_group);
        waitFor(() -> !page.questions.isEmpty() && group.getAdapter() != null); // the catalog's choices come in their own reply
        assertEquals(905, page.questions.get(page.questions.size() - 1).fileID); // 最新问政, newest first

        ((ViewGroup) root.findViewById(R.id.ll_political_columns)).getChildAt(1).performClick(); // 已回复
        // Child 1 of the columns row is the 已回复 tab; the wait ends when its reply replaces the
        // list, leaving 904 first.
        waitFor(() -> page.questions.get(0).fileID == 904); // questions asked by other tests join 最新问政
        assertEquals(2, page.questions.size());
        // Changing the group keeps the column filter in force: 2 rows become 1, fileID 903.
        group.setSelection(3); // 投诉
        waitFor(() -> page.questions.size() == 1);
        assertEquals(903, page.questions.get(0).fileID);

        ((EditText) root.findViewById(R.id.et_political_keyword)).setText("助老");
        // The keyword search replaces the list with its single match, 904.
        root.findViewById(R.id.btn_political_search).performClick();
        waitFor(() -> page.questions.get(0).fileID == 904);
        assertEquals(1, page.questions.size());

        ListView list = root.findViewById(R.id.lv_political);
        // Position 0 with a null view clicks the first row; the fragment then loads that
        // question's detail and shows it in a dialog.
        list.performItemClick(null, 0, 0);
        // Requiring 阅读 in the message skips any dialog already showing, and ends the wait only
        // once the detail reply has filled it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("阅读"));
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Passing shown as the failure message prints the whole dialog text if either piece is
        // missing.
        assertTrue(shown, shown.contains("已转各行研究落实。") && shown.contains("阅读 340"));
    }
}
