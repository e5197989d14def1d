package com.galvovex.jinrongshibao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.view.CommitCommentView;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import butterknife.ButterKnife;

/**
 * The base of the comment list: arguments (an empty Bundle when there are none), layout and
 * binding, view and data hooks; a reply goes through the comment box (commentDialog). The login
 * state is checked again whenever the page comes back.
 */
public abstract class CommentBaseFragment extends Fragment implements CommitCommentView {
    protected Context mContext;
    protected ReaderApplication readApp = ReaderApplication.getInstace();
    public CommitCommentPresenter commitCommentPresenter;
    public CommentDialog commentDialog;
    private Bundle args;
    private boolean loggedIn;
    private int replyId;
    private String replyHint;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments() != null ? getArguments() : new Bundle();
        parseArguments(args);
        loggedIn = readApp.isLogins;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (commitCommentPresenter == null) {
            commitCommentPresenter = new CommitCommentPresenter(this);
        }
        commentDialog = new CommentDialog(mContext, () -> commitCommentPresenter, (ok, type) -> {
            // An answer that comes after the list has closed finds nothing to reload.
            if (ok && isAdded()) {
                onLoginChanged(false);
            }
        });
        commentDialog.setArticle(args);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loggedIn != readApp.isLogins) {
            loggedIn = readApp.isLogins;
            onLoginChanged(true);
        }
        onVisibleLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisibleLazy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commitCommentPresenter != null) {
            commitCommentPresenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected void parseArguments(Bundle arguments) { }

    protected void initView() { }

    protected void loadData() { }

    /** The login changed, or a comment went through: the lists load again. */
    protected void onLoginChanged(boolean loginChanged) { }

    public void onVisibleLazy() { }

    public void onInvisibleLazy() { }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    public Account getLoginAccount() {
        return getAccountInfo();
    }

    /** The comment being answered, and the hint shown in the box. */
    public void setReplyData(int commentId, int newsId, String topic, String hint) {
        replyId = commentId;
        replyHint = hint;
    }

    public void setIsReply(boolean isReply) {
        commentDialog.setReply(isReply, replyId, replyHint);
    }

    @Override
    public void showLoading() { }

    @Override
    public void hideLoading() { }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void showNetError() { }
}
