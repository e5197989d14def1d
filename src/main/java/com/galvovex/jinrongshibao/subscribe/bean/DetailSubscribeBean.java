/*
 * Parses the JSON reply for one subscription column's detail with Gson. objectFromData turns the
 * whole reply into this object, whose success flag and nested SubcolumnBean carry the column's
 * name, images, description, subscriber count, subscription state, style and list options. Gson
 * fills the private fields by name, so each field name has to match the reply's key; the getters
 * only read them back.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;

/** A subscription column's detail reply: success flag and the column ("subcolumn"). */
public class DetailSubscribeBean {

    private boolean success;
    private SubcolumnBean subcolumn;

    /**
     * Keys missing from the reply leave the matching fields at their defaults: false, 0 or null.
     * Callers reading getSubcolumn have to allow for null.
     */
    public static DetailSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, DetailSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public SubcolumnBean getSubcolumn() {
        return subcolumn;
    }

    public static class SubcolumnBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String imgBigUrl;
        private String description;
        private int colSubCount;
        /**
         * Read through isIsSubscribed. Gson fills it only from a key named isSubscribed, so
         * renaming the field leaves it false after parsing.
         */
        private boolean isSubscribed;
        private String columnStyle;
        /**
         * showColRead and showColPubTime are public and have no getters, so they are read directly
         * as the reply's text.
         */
        public String showColRead;
        public String showColPubTime;
        private String channelType;
        private String fullColumn;
        private String linkUrl;
        private String keyword;
        private int topCount;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public String getDescription() {
            return description;
        }

        public int getColSubCount() {
            return colSubCount;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getTopCount() {
            return topCount;
        }
    }
}
