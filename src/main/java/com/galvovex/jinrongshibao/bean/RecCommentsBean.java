/*
 * Read-only holder of a recommended comment's text, author name and article title; there are no
 * setters, and nothing here assigns the fields.
 */
package com.galvovex.jinrongshibao.bean;

/** A recommended comment shown in the feed: its text, its author and the article it is on. */
public class RecCommentsBean {
    private String content;
    private String userName;
    private String title;

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }
}
