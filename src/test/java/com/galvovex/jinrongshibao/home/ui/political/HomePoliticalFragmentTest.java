/*
 * Robolectric test of HomePoliticalActivity hosting HomePoliticalFragment: it opens the screen for
 * column 9402, waits for the fragment's questions, taps the second column tab and checks that the
 * list switches to replied questions, then opens a second screen for 9005 from the same intent.
 * Each built controller is passed through the OpenScreens rule's keep before setup.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

// the 政情 page as the service grid's 政情 cell opens it: the political columns and their questions
@RunWith(RobolectricTestRunner.class)
public class HomePoliticalFragmentTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void politicalColumnsAndTheirQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePoliticalActivity.class).putExtra("thisAttID", 9402);
        // keep's result is still driven with setup().get(), giving the activity itself.
        HomePoliticalActivity activity = screens.keep(Robolectric.buildActivity(HomePoliticalActivity.class, intent)).setup().get();
        HomePoliticalFragment page = (HomePoliticalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_political_contaner);
        View root = page.getView();
        // questions fill after setup, so nothing is read until the list is non-empty.
        waitFor(() -> !page.questions.isEmpty());
        ViewGroup tabs = root.findViewById(R.id.ll_political_columns);
        // the column tabs are buttons, the second reading 已回复, and the tools row stays hidden.
        assertEquals("已回复", ((Button) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ll_political_tools).getVisibility());
        assertEquals(801, page.questions.get(0).fileID); // 地方政情's own questions
        // the first tab holds just this one question.
        assertEquals(1, page.questions.size());

        // the wait needs both the new size and replyStatus 1 so it cannot pass on the list from
        // before the tap.
        tabs.getChildAt(1).performClick();
        waitFor(() -> page.questions.size() == 2 && page.questions.get(0).replyStatus == 1);
        assertEquals(904, page.questions.get(0).fileID);

        // the same intent is reused with its extra overwritten, so the second screen differs only
        // in column id.
        intent.putExtra("thisAttID", 9005);
        HomePoliticalActivity other = screens.keep(Robolectric.buildActivity(HomePoliticalActivity.class, intent)).setup().get();
        HomePoliticalFragment otherPage = (HomePoliticalFragment) other.getSupportFragmentManager().findFragmentById(R.id.fl_home_political_contaner);
        waitFor(() -> !otherPage.questions.isEmpty());
        assertEquals(804, otherPage.questions.get(0).fileID);
    }
}
