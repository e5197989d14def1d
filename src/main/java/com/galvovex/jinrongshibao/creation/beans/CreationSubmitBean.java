/*
 * Plain public fields with no logic, so any page holding the object can change it. Being
 * Serializable, it can be put in an Intent, and its HashMap of Integer to String is serializable
 * too, so the whole draft serializes as one value.
 */
package com.galvovex.jinrongshibao.creation.beans;

import java.io.Serializable;
import java.util.HashMap;

/** An article being written: what is submitted, and the draft kept between the two pages. */
public class CreationSubmitBean implements Serializable {
    public String content;
    public String title;
    public String pic1;
    public String pic2;
    public String pic3;
    public String topicName;
    public String videoFilePath;
    public String videoPicPath;
    public String videoHttpPath;
    public String videoPicHttpPath;
    public int bigPic;
    public int isThreeArticleImg;
    public int aid;
    public int isDarft;
    public int titleImageType;
    public long linkID;
    public long topicID;
    public boolean saveFlag;
    public boolean isVideoArticle;
    public HashMap<Integer, String> currentLabelID;
}
