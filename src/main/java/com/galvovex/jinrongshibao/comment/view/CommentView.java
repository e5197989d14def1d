/*
 * Callbacks that the comment list presenter makes to the screen: the hot and normal comment lists,
 * whether more follow after lastFileID, and the loading and error states.
 */
package com.galvovex.jinrongshibao.comment.view;

import com.galvovex.jinrongshibao.comment.bean.NewsComment;

import java.util.List;

/** What CommentListPresenter tells a comment list. */
public interface CommentView {
    void getHotCommentsData(List<NewsComment.ListEntity> list);

    void getNomalCommentsData(List<NewsComment.ListEntity> list);

    void setHasMoretData(boolean hasMoretData, String lastFileID);

    void showLoading();

    void hideLoading();

    void showError(String error);
}
