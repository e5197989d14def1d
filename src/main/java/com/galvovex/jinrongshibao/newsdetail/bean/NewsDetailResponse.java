/*
 * Parses an article from JSON with Gson into the fields the article page shows: text, counts, pay
 * settings, audio, picture groups and related articles. NewsDetailPresenter treats a parse that
 * comes back null, or with fileId 0, as a failed load.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article as getArticle returns it: the text the page template shows, its counts, the pay
 * (appreciate) settings, the audio file, the pictures and the related articles.
 */
public class NewsDetailResponse implements Serializable {
    public int fileId;
    public int columnID;
    public String title;
    public String attAbstract;
    public String content;
    /**
     * Held as text while countPraise is a number; Gson fills each one as declared, so the JSON
     * must match these types.
     */
    public String countDiscuss;
    public int countPraise;
    public int discussClosed;
    public String praiseAmount;
    public String praiseDescription;
    public String version;
    public String publishTime;
    public int articleType;
    /**
     * Gson matches these two fields by their exact names, so the JSON keys must be spelled the
     * same.
     */
    public String 音频标题;
    public String 音频文件;
    public List<ImagesBean> images;
    private List<RelatedBean> related;

    public static NewsDetailResponse objectFromData(String str) {
        try {
            // Returns null instead of throwing on malformed JSON.
            return new Gson().fromJson(str, NewsDetailResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public List<RelatedBean> getRelated() {
        return related;
    }

    public static class ImagesBean implements Serializable {
        public ArrayList<ImagearrayBean> imagearray;

        public static class ImagearrayBean implements Serializable {
            public String imageUrl;
            public String summary;
        }
    }

    public static class RelatedBean implements Serializable {
        public int relId;
        public String title;
        public int articleType;
    }
}
