/*
 * Gson model of one comment page: a more-pages flag, the lastFileID to page from, and the comment
 * rows.
 */
package com.galvovex.jinrongshibao.comment.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A page of comments as getComments / getHotComments return it. */
public class NewsComment {
    private boolean hasMore;
    private String lastFileID;
    private List<ListEntity> list;

    /**
     * Returns null instead of throwing when Gson rejects the text, so callers must check for null.
     */
    public static NewsComment objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsComment.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getLastFileID() {
        return lastFileID;
    }

    /**
     * Never null: a missing list yields a fresh empty list on each call, so rows added to it are
     * not kept.
     */
    public List<ListEntity> getList() {
        return list == null ? new ArrayList<ListEntity>() : list;
    }

    public static class ListEntity {
        private int commentID;
        private String userName;
        private String content;
        private String created;
        private boolean isHotComment;

        public int getCommentID() {
            return commentID;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public boolean isHotComment() {
            return isHotComment;
        }

        /**
         * The only setter; it lets the hot flag be changed after parsing.
         */
        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }
    }
}
