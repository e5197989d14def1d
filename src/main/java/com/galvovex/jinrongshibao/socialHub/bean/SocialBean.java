package com.galvovex.jinrongshibao.socialHub.bean;

import java.io.Serializable;

/** The draft of a new circle; only one with saveFlag set is restored. */
public class SocialBean implements Serializable {
    public String title;
    public String content;
    public String headerImgPath;
    public String bgImgPath;
    public boolean saveFlag;
}
