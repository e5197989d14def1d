/*
 * Builds its own view in code: a text field of at least three lines above a send button, with the
 * window placed at the bottom. setArticle and setReply hold the article bundle and the reply
 * target until a send. commit trims the text, ignores empty input, and builds the request map from
 * the bundle, the current account and the reply id. The presenter is fetched through the supplier
 * at send time, and the listener learns the result with type 1 or 2.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * The comment box the comment screens open at the bottom: the text goes to CommitCommentPresenter
 * with the article (rootID), its kinds, topic and the user; as a reply it also names parentID.
 */
public class CommentDialog extends Dialog {
    /** Told whether the comment went through (type 1: a comment, 2: a reply). */
    public interface OnCommittedListener {
        void onCommitted(boolean success, int type);
    }

    /**
     * A supplier rather than a presenter, so the owner can set or replace its presenter after the
     * box is built.
     */
    private final Supplier<CommitCommentPresenter> presenter;
    private final OnCommittedListener listener;
    private final EditText input;
    /**
     * Starts empty, so a send before setArticle still works: the missing int keys give 0 and the
     * topic is empty.
     */
    private Bundle articleArgs = new Bundle();
    private int parentId;
    private boolean reply;

    public CommentDialog(Context context, Supplier<CommitCommentPresenter> presenter, OnCommittedListener listener) {
        super(context);
        this.presenter = presenter;
        this.listener = listener;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setMinLines(3);
        input.setGravity(Gravity.TOP);
        Button send = new Button(context);
        send.setText(R.string.base_sure);
        box.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(send);
        setContentView(box);
        send.setOnClickListener(v -> commit());
        // Only set when the dialog has a window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /** The article the comments belong to: newsid, sourceType, articleType and topic. */
    public void setArticle(Bundle args) {
        // A null argument becomes an empty Bundle. The Bundle is kept by reference, so the
        // caller's later changes show up at the next send.
        articleArgs = args != null ? args : new Bundle();
    }

    public void setReply(boolean isReply, int parentId, String hint) {
        this.reply = isReply;
        this.parentId = parentId;
        // A null hint clears any earlier hint.
        input.setHint(hint);
    }

    public void showDialog() {
        show();
    }

    void commit() {
        String content = input.getText().toString().trim();
        // Whitespace-only text counts as empty: "  " trims to "", nothing is sent and the listener
        // is not called.
        if (content.isEmpty()) {
            return;
        }
        // Read at send time. With no account, userID is sent as "0" and userName as empty.
        Account account = ReaderApplication.getInstace().getAccountInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", getContext().getString(R.string.post_sid));
        // A bundle without newsid sends rootID "0".
        map.put("rootID", String.valueOf(articleArgs.getInt("newsid")));
        map.put("sourceType", String.valueOf(articleArgs.getInt("sourceType")));
        map.put("articleType", String.valueOf(articleArgs.getInt("articleType")));
        map.put("topic", String.valueOf(articleArgs.getString("topic", "")));
        map.put("content", content);
        map.put("userID", account != null ? String.valueOf(account.getUid()) : "0");
        map.put("userName", account != null && account.getNickName() != null ? account.getNickName() : "");
        // New comments leave parentID out of the map entirely.
        if (reply) {
            map.put("parentID", String.valueOf(parentId));
        }
        // Fixed now, so a setReply while the request is running does not change the type reported.
        final int type = reply ? 2 : 1;
        presenter.get().commitComment(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the text is cleared and the box closed before the listener runs.
                input.setText("");
                dismiss();
                listener.onCommitted(true, type);
            }

            @Override
            public void onFail(String msg) {
                // On failure the box stays open with its text, so the same comment can be sent
                // again.
                listener.onCommitted(false, type);
            }
        });
    }
}
