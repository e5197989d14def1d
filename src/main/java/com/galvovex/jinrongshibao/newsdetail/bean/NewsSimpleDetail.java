/*
 * Carries an article's title, picture, ids and praise count through public fields set directly.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

/** The few fields of an article that a page needs before the full article arrives. */
public class NewsSimpleDetail {
    public String title;
    public String pic1;
    public int fileID;
    public int columnID;
    public int countPraise;
}
