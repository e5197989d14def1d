/*
 * Groups three Gson models as static nested classes; the outer class has no fields and serves only
 * as their namespace. Each model has a static parser that takes the JSON text of its part, two
 * returning lists and one a single object, and exposes its values through getters.
 */
package com.galvovex.jinrongshibao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended-subscription parts of a list item: "recSubs" (columns), "recArticles" (ranked
 * articles) and "rankPhaseInfor" (the ranking phase). Gson models, parsed from the item's JSON.
 */
public class RecSubColumn implements Serializable {

    public static class RecSubsBean implements Serializable {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String description;
        private String columnStyle;
        private int isHide;
        private String subDegree;
        /**
         * The only field with a setter, so the subscribe state can be changed on the bean in place
         * after parsing.
         */
        private boolean isSubscribed;

        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            // The anonymous TypeToken subclass carries the full ArrayList<RecSubsBean> type past
            // erasure; Gson needs it to build the list with RecSubsBean elements rather than
            // generic maps.
            return new Gson().fromJson(str, new TypeToken<ArrayList<RecSubsBean>>() {
            }.getType());
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getSubDegree() {
            return subDegree;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }

    public static class RecSubsArticlesBean implements Serializable {
        private int fileID;
        private String title;
        private String pic1;
        private int columnID;
        private String columnName;
        private String columnImgUrl;
        private String subDegree;

        /**
         * Uses the same TypeToken technique as RecSubsBean, here for a list of ranked articles.
         */
        public static List<RecSubsArticlesBean> arrayBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<ArrayList<RecSubsArticlesBean>>() {
            }.getType());
        }

        public int getFileID() {
            return fileID;
        }

        public String getTitle() {
            return title;
        }

        public String getPic1() {
            return pic1;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnImgUrl() {
            return columnImgUrl;
        }

        public String getSubDegree() {
            return subDegree;
        }
    }

    public static class RecSubsPhaseInfoBean implements Serializable {
        private int rankID;

        /**
         * A single object, so the plain class is enough here; a missing rankID reads as 0.
         */
        public static RecSubsPhaseInfoBean objectFromData(String str) {
            return new Gson().fromJson(str, RecSubsPhaseInfoBean.class);
        }

        public int getRankID() {
            return rankID;
        }
    }
}
