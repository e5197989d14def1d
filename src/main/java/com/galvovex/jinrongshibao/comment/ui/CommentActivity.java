/*
 * Hosts an article's comment list in a CommentListFragment, passing it the activity's extras, and
 * posts new comments through CommitCommentPresenter. Sending builds a form map from the extras,
 * the text box and the signed-in account. On success the box is cleared and the fragment is asked
 * to reload; the presenter reports failure through showError. The other view hooks are empty.
 */
package com.galvovex.jinrongshibao.comment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.view.CommitCommentView;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.util.HashMap;

/**
 * The comments of an article (extras newsid, topic, sourceType, articleType, isInput): the list,
 * and a box to write one; a posted comment shows in the list once the server has it.
 */
public class CommentActivity extends AppCompatActivity implements CommitCommentView {
    private CommentListFragment listFragment;
    private CommitCommentPresenter presenter;
    private EditText input;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // With no extras an empty Bundle is used, so the getters below return 0, false or null
        // instead of failing.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.comment_activity_title)).setText(extras.getString("topic"));
        input = (EditText) findViewById(R.id.comment_activity_input);
        // Opens with the cursor in the box when isInput is true.
        if (extras.getBoolean("isInput", false)) {
            input.requestFocus();
        }
        presenter = new CommitCommentPresenter(this);
        listFragment = (CommentListFragment) getSupportFragmentManager().findFragmentById(R.id.comment_activity_list);
        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only on first creation; otherwise two lists would stack.
        if (listFragment == null) {
            listFragment = new CommentListFragment();
            // The fragment gets its own copy of the extras, so later changes to either Bundle stay
            // separate.
            listFragment.setArguments(new Bundle(extras));
            getSupportFragmentManager().beginTransaction().add(R.id.comment_activity_list, listFragment).commit();
        }
        findViewById(R.id.comment_activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.comment_activity_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Text that is only whitespace counts as empty and is not sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(this, getString(R.string.no_comment));
            return;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", getString(R.string.post_sid));
        // A missing id is posted as "0"; numbers are sent as strings.
        map.put("rootID", "" + extras.getInt("newsid"));
        map.put("sourceType", "" + extras.getInt("sourceType"));
        map.put("articleType", "" + extras.getInt("articleType"));
        map.put("topic", extras.getString("topic", ""));
        map.put("content", content);
        // Without an account the comment is posted with userID "-1" and the default user name.
        map.put("userID", account == null ? "-1" : "" + account.getUid());
        // An account without a nickname also falls back to that default name.
        map.put("userName", account == null || StringUtils.isEmpty(account.getNickName()) ? getString(R.string.base_mobile_user) : account.getNickName());
        presenter.commitComment(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                input.setText("");
                ToastUtil.showShort(CommentActivity.this, getString(R.string.comment_commit_success));
                // The input is cleared and the list reloaded only after the server confirms; a
                // failed post keeps the typed text.
                listFragment.refreshComments();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches this screen from the presenter before teardown.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // Always shows the fixed failure text; the msg passed in is not shown.
        ToastUtil.showShort(this, getString(R.string.comment_commit_fail));
    }

    @Override
    public void showNetError() {
    }
}
