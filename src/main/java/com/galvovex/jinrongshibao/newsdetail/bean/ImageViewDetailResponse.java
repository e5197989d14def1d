/*
 * Parses a gallery article from JSON with Gson into its title, its picture pages and its adverts.
 * Picture pages are Serializable, so one can travel in a fragment's arguments, as
 * ImageViewerFragment reads imgEntity.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import com.galvovex.jinrongshibao.bean.AdvBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A gallery article as getArticle returns it: the title, the pictures with their captions and the
 * adverts that may be shown after the last picture.
 */
public class ImageViewDetailResponse implements Serializable {
    private String title;
    private ArrayList<ImagesEntity> images;
    public List<AdvBean> adv;

    /**
     * Returns null instead of throwing when the JSON is malformed, so every caller must check for
     * null.
     */
    public static ImageViewDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ImageViewDetailResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    /** One page of the gallery; imageType 1 marks an advert page. */
    public static class ImagesEntity implements Serializable {
        private String imageUrl;
        private String summary;
        public String advTitle;
        public int advID;
        public String contentUrl;
        public String type;
        /**
         * Gson leaves this 0 when the JSON omits it, so such a page counts as an ordinary picture.
         */
        public int imageType;
        public String adSubscript;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
