/*
 * Immutable share-channel record: everything is set by the constructor and only read back through
 * getters.
 */
package com.galvovex.jinrongshibao.bean;

import java.io.Serializable;

/**
 * One share channel of a share strip: its title, its icon (a drawable resource id as text), and
 * the picture and link shared through it.
 */
public class ShareRouteBean implements Serializable {
    private String shareRouteTitle;
    private String shareRouteImg;
    private String pic1;
    private String url;

    /**
     * All four arguments are strings, so passing them in the wrong order still compiles; the order
     * is title, icon, picture, link.
     */
    public ShareRouteBean(String shareRouteTitle, String shareRouteImg, String pic1, String url) {
        this.shareRouteTitle = shareRouteTitle;
        this.shareRouteImg = shareRouteImg;
        this.pic1 = pic1;
        this.url = url;
    }

    public String getShareRouteTitle() {
        return shareRouteTitle;
    }

    public String getShareRouteImg() {
        return shareRouteImg;
    }

    public String getPic1() {
        return pic1;
    }

    public String getUrl() {
        return url;
    }
}
