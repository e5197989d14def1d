/*
 * Serializable bean for one article being edited again, filled by Gson from the server's "info"
 * object, whose keys match the field names. It holds the text, up to three cover pictures, video
 * links with their local file paths, the topic, the link id and the chosen labels.
 */
package com.galvovex.jinrongshibao.audio.bean;

import java.io.Serializable;
import java.util.List;

/** A published article as the writer edits it again (type 2 is a video article). */
public class AudioArticleBean implements Serializable {
    private int fileID;
    /**
     * 2 marks a video article. submitCreation sends "2" for video and "0" otherwise.
     */
    private int articleType;
    private String title;
    private String content;
    private String pic1;
    private String pic2;
    private String pic3;
    private int bigPic;
    private int isThreeArticleImg;
    /**
     * Has a getter but no setter, so only deserialisation fills it.
     */
    private int isTripleGraph;
    private String videoUrl;
    private String videoImgUrl;
    private String videoUrlLocalPath;
    private String videoImgUrlLocalPath;
    private String topicName;
    private int linkID;
    /**
     * Gson leaves this null when the reply has no labels key, so callers should check before
     * iterating.
     */
    private List<labelsBean> labels;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public int titleImageType;

    /**
     * Each entry holds a label's numeric id and its name. Joined by commas, these ids form the
     * labelIds that submitCreation sends.
     */
    public static class labelsBean implements Serializable {
        public int labelID;
        public String labelName;
    }

    public int getFileID() { return fileID; }
    public void setFileID(int fileID) { this.fileID = fileID; }
    public int getArticleType() { return articleType; }
    public void setArticleType(int articleType) { this.articleType = articleType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPic1() { return pic1; }
    public void setPic1(String pic1) { this.pic1 = pic1; }
    public String getPic2() { return pic2; }
    public void setPic2(String pic2) { this.pic2 = pic2; }
    public String getPic3() { return pic3; }
    public void setPic3(String pic3) { this.pic3 = pic3; }
    public int getBigPic() { return bigPic; }
    public void setBigPic(int bigPic) { this.bigPic = bigPic; }
    public int getIsThreeArticleImg() { return isThreeArticleImg; }
    public void setIsThreeArticleImg(int isThreeArticleImg) { this.isThreeArticleImg = isThreeArticleImg; }
    public int getIsTripleGraph() { return isTripleGraph; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoImgUrl() { return videoImgUrl; }
    public void setVideoImgUrl(String videoImgUrl) { this.videoImgUrl = videoImgUrl; }
    public String getVideoUrlLocalPath() { return videoUrlLocalPath; }
    public void setVideoUrlLocalPath(String videoUrlLocalPath) { this.videoUrlLocalPath = videoUrlLocalPath; }
    public String getVideoImgUrlLocalPath() { return videoImgUrlLocalPath; }
    public void setVideoImgUrlLocalPath(String videoImgUrlLocalPath) { this.videoImgUrlLocalPath = videoImgUrlLocalPath; }
    /**
     * Like isTripleGraph, topicName has only a getter, so it is set by deserialisation alone.
     */
    public String getTopicName() { return topicName; }
    public int getLinkID() { return linkID; }
    public void setLinkID(int linkID) { this.linkID = linkID; }
    public List<labelsBean> getLabels() { return labels; }
    public void setLabels(List<labelsBean> labels) { this.labels = labels; }
}
