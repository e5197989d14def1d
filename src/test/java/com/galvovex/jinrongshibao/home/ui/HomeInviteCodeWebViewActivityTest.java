/*
 * Robolectric tests of the web-page screens: each builds the activity from an Intent carrying the
 * page url and flags, takes the com.tencent.smtt WebView out of the screen's frame layout, and
 * calls its WebViewClient directly with shouldOverrideUrlLoading and onPageFinished in place of
 * links the page would follow. Login state is the isLogins flag on the shared ReaderApplication
 * instance; one test sets it and the @After hook clears it.
 */
package com.galvovex.jinrongshibao.home.ui;

import static com.galvovex.jinrongshibao.Replies.lastPosted;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeInviteCodeWebViewActivityTest {
    @After
    public void logOut() {
        // isLogins lives on the application singleton, so without this reset a test that logged in
        // would send the next test down the logged-in path.
        ReaderApplication.getInstace().isLogins = false;
    }

    /**
     * the one-element array hands the built activity back beside the returned WebView; the caller
     * allocates it and reads out[0] after the call.
     */
    private static WebView open(HomeInviteCodeWebViewActivity[] out) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeInviteCodeWebViewActivity.class);
        intent.putExtra("url", "http://web.jinrong.example/myScore?uid=15&sid=1");
        intent.putExtra("isInviteCode", "1");
        intent.putExtra("isMall", true);
        intent.putExtra("columnName", "我的积分");
        // setup() takes the activity through create, start, resume and visible, so the WebView
        // exists and has been given its url before this returns.
        out[0] = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, intent).setup().get();
        // the WebView must be the first child of fl_home_webview_activity; if another view came
        // first this cast would fail.
        return (WebView) ((FrameLayout) out[0].findViewById(R.id.fl_home_webview_activity)).getChildAt(0);
    }

    // the page loads; the page's invite code is kept in the account
    @Test
    public void scorePageLoadsAndTheInviteCodeItSendsIsSaved() {
        HomeInviteCodeWebViewActivity[] activity = new HomeInviteCodeWebViewActivity[1];
        // set before open, so the activity is already logged in during its first lifecycle calls.
        ReaderApplication.getInstace().isLogins = true;
        WebView web = open(activity);
        // gives the activity an account with uid 15; the getAccountInfo() read at the end depends
        // on this account existing.
        activity[0].updateAccountInfo("{\"uid\":15}");
        assertEquals("http://web.jinrong.example/myScore?uid=15&sid=1", web.getUrl());

        // a true return means the client took the sendCode link itself; its code value, AB12, must
        // then be stored as the account's inviteCode.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://web.jinrong.example/sendCode?code=AB12"));
        assertEquals("AB12", activity[0].getAccountInfo().inviteCode);
    }

    // the page asks for the login while nobody is logged in: the login screen opens
    @Test
    public void loginCheckWithoutAnAccountOpensTheLoginScreen() {
        HomeInviteCodeWebViewActivity[] activity = new HomeInviteCodeWebViewActivity[1];
        WebView web = open(activity);
        // isLogins is false here because of the @After reset, so the checkuserlogin link is
        // answered by starting the login screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://web.jinrong.example/checkuserlogin"));
        Intent login = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this passes only if the activity put isdetail as
        // true.
        assertTrue(login.getBooleanExtra("isdetail", false));
    }

    // an ask row's page: the ask-plus page names its id, and its bar comments on the question a page opens
    @Test
    public void askPageLoadsItsIdAndItsBarCommentsOnTheOpenedQuestion() {
        // the server handle is kept for the lastPosted read at the end.
        StubServer server = StubServer.start();
        Map<String, String> row = new HashMap<>();
        row.put("fileID", "500301");
        row.put("title", "个人养老金怎么领取？");
        row.put("articleType", "4");
        // the map stands for a list row; with articleType 4 and fileID 500301 openAskArticle
        // starts AskBarPlusDetailActivity, and the started intent is read from the application's
        // shadow.
        ArticleNavigator.openAskArticle(RuntimeEnvironment.getApplication(), row);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AskBarPlusDetailActivity page = Robolectric.buildActivity(AskBarPlusDetailActivity.class, intent).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_home_webview_activity)).getChildAt(0);
        // the first argument prints the actual url if the check fails; the underscore after the id
        // is part of the match.
        assertTrue(web.getUrl(), web.getUrl().contains("askPlusColumn?newsid=500301_"));
        // on an ask-plus page the ask-plus bottom bar is shown and the usual detail bottom bar is
        // gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_ask_plus_detail_bottom).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_detail_bottom).getVisibility());

        String question = "https://h5.newsapp.example/askPlusColumnInfo?qid=77";
        web.getWebViewClient().shouldOverrideUrlLoading(web, question);
        // the history is filled by hand on the shadow of the underlying android.webkit.WebView,
        // column page first and question second, so the question is the current entry when
        // onPageFinished runs.
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory(web.getUrl());
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory(question);
        web.getWebViewClient().onPageFinished(web, question);
        EditText box = page.findViewById(R.id.edit_askplus_detail_comment);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText("怎么领取？");
        page.findViewById(R.id.img_askplus_detail_commit_comment).performClick();
        waitFor(() -> box.getText().length() == 0); // the page clears the box once the comment is taken
        // the comment sent for question 77 must carry sourceType 4.
        assertEquals("4", lastPosted(server, "comments", "aid", "77").get("sourceType"));
    }
}
