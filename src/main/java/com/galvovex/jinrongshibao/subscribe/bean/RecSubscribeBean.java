/*
 * Parses the recommended-columns reply with Gson into a success flag, a message and a list of
 * RecSubColsBean. Each RecSubColsBean holds the column id, image, name, subscription state,
 * description and style.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/** Recommended subscription columns. */
public class RecSubscribeBean {

    private boolean success;
    private String msg;
    private List<RecSubColsBean> recSubCols;

    public static RecSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, RecSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public static class RecSubColsBean {
        private int columnID;
        private String imgUrl;
        private String columnName;
        /**
         * Read through isIsSubscribed and filled from the key isSubscribed. A missing key leaves
         * false, so an absent state reads as not subscribed.
         */
        private boolean isSubscribed;
        private String description;
        private String columnStyle;

        public int getColumnID() {
            return columnID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public String getDescription() {
            return description;
        }

        public String getColumnStyle() {
            return columnStyle;
        }
    }
}
