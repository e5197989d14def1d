/*
 * Adds a comment box to a BaseActivity screen and is the presenter's CommitCommentView. onCreate
 * copies the intent extras before super.onCreate runs. It keeps a presenter a subclass already
 * set, or makes one, and builds the CommentDialog around a supplier of it. The presenter is
 * detached in onDestroy. Of the view callbacks, only showError reacts, with a short toast.
 */
package com.galvovex.jinrongshibao.base;

import android.os.Bundle;

import com.galvovex.jinrongshibao.comment.view.CommitCommentView;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

/**
 * A screen with comments: its comment box (mMyBottomSheetDialog) posts through
 * commitCommentPresenterIml for the article in commitBundle, then onCommentCommitted runs.
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommitCommentView {
    public CommitCommentPresenter commitCommentPresenterIml;
    public CommentDialog mMyBottomSheetDialog;
    protected Bundle commitBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that whatever that call runs can already read it. It is a
        // copy, so keys put into it do not change the intent's extras.
        commitBundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        super.onCreate(savedInstanceState);
        // A presenter assigned during super.onCreate is kept, not replaced.
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommitCommentPresenter(this);
        }
        // The supplier is read at each send, so replacing commitCommentPresenterIml later takes
        // effect without making a new box.
        mMyBottomSheetDialog = new CommentDialog(this, () -> commitCommentPresenterIml, this::onCommentCommitted);
    }

    /** Opens the box as a new comment (false) or as a reply (true). */
    public void showCommentComit(boolean isReply) {
        // The box is given commitBundle on every call, so changes a subclass makes to it reach the
        // next send. The parent id is 0 and the hint is null here.
        mMyBottomSheetDialog.setArticle(commitBundle);
        mMyBottomSheetDialog.setReply(isReply, 0, null);
    }

    protected void onCommentCommitted(boolean success, int type) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a subclass that cleared the presenter.
        if (commitCommentPresenterIml != null) {
            commitCommentPresenterIml.detachView();
        }
        super.onDestroy();
    }
}
