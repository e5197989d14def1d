/*
 * A Serializable bundle of the ids and title a live page needs in order to open.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import java.io.Serializable;

/**
 * The live page a push or a list item opens: the article id, the live link id and the title.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
}
