/*
 * Plain serializable advert record with public fields; type is a number, and endTime is kept as
 * text and not parsed here.
 */
package com.galvovex.jinrongshibao.bean;

import java.io.Serializable;

/** An advert shown in an article page or gallery: picture, title, tag, link and end time. */
public class AdvBean implements Serializable {
    public int advID;
    public String title;
    public String imgUrl;
    public String adSubscript;
    public String contentUrl;
    public int type;
    public String endTime;
}
