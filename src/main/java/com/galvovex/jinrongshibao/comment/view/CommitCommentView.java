/*
 * Callbacks that the comment posting presenter makes to its page: loading, errors, network failure
 * and the result of a post.
 */
package com.galvovex.jinrongshibao.comment.view;

/** What CommitCommentPresenter tells the page that posts a comment. */
public interface CommitCommentView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    /** The comment was taken (auditState 1: shown without review) or refused. */
    default void isCommitCommentSucess(String message, boolean isSucess, int auditState) { }
}
