/*
 * Gson maps the getArticle JSON onto these fields by their exact names, including abstractX.
 * objectFromData is the only entry point, and it returns null when the text is not valid JSON.
 * Absent numbers stay 0, and absent texts and lists stay null, except that getPic1 and getRelated
 * never return null.
 */
package com.galvovex.jinrongshibao.videoPlayer.bean;

import com.galvovex.jinrongshibao.bean.AdvBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A video article as getArticle returns it: the video, its texts, counts, related items and adverts. */
public class VideoDetailResponse {
    private int fileID;
    private String title;
    private String abstractX;
    private String pic1;
    private int countClick;
    private int countPraise;
    private int countDiscuss;
    private int discussClosed;
    private String publishtime;
    private String content;
    private String keywords;
    private String tag;
    private String columnName;
    private String reporter;
    private String author;
    private String editor;
    private String liability;
    private List<VideosEntity> videos;
    private List<RelatedEntity> related;
    /**
     * Unlike the other fields this one is public, and it may be null when the reply carries no
     * adverts.
     */
    public List<AdvBean> adv;

    public static VideoDetailResponse objectFromData(String str) {
        try {
            // Gson returns null for empty input; malformed input throws JsonSyntaxException, a
            // RuntimeException, which is caught below.
            return new Gson().fromJson(str, VideoDetailResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getFileID() { return fileID; }
    public String getTitle() { return title; }
    public String getAbstractX() { return abstractX; }
    /**
     * An absent picture reads as an empty string.
     */
    public String getPic1() { return pic1 == null ? "" : pic1; }
    public int getCountClick() { return countClick; }
    public int getCountPraise() { return countPraise; }
    public int getCountDiscuss() { return countDiscuss; }
    public int getDiscussClosed() { return discussClosed; }
    public String getpublishtime() { return publishtime; }
    public String getContent() { return content; }
    public String getKeywords() { return keywords; }
    public String getTag() { return tag; }
    public String getColumnName() { return columnName; }
    public String getReporter() { return reporter; }
    public String getAuthor() { return author; }
    public String getEditor() { return editor; }
    public String getLiability() { return liability; }
    public List<VideosEntity> getVideos() { return videos; }
    /**
     * When the field is absent this returns a fresh empty list, so adding to it does not change
     * this object.
     */
    public List<RelatedEntity> getRelated() { return related == null ? new ArrayList<RelatedEntity>() : related; }

    /**
     * One entry of videos; only the playback address is mapped.
     */
    public static class VideosEntity {
        private String videoUrl;

        public String getVideoUrl() { return videoUrl; }
    }

    /**
     * One related item; RelatedAdapter shows its title and passes the whole entity to its click
     * listener.
     */
    public static class RelatedEntity {
        private int relId;
        private int columnID;
        private int articleType;
        private String title;

        public int getRelId() { return relId; }
        public int getColumnID() { return columnID; }
        public int getArticleType() { return articleType; }
        public String getTitle() { return title; }
    }
}
