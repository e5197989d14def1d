/*
 * Parses one page of the user's subscribed columns with Gson into a success flag, a message and a
 * list of SublistBean. Each SublistBean holds the column id, image, name, lastetArTitle and
 * updateTime, with the last two kept as the reply's text.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/** One page of the user's subscribed columns. */
public class MySubscribeBean {

    private boolean success;
    private String msg;
    private List<SublistBean> sublist;

    public static MySubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, MySubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public static class SublistBean {
        private int columnID;
        private String imgUrl;
        private String columnName;
        /**
         * Keeps the reply's key spelling lastetArTitle. Renaming the field would leave it null
         * after parsing.
         */
        private String lastetArTitle;
        private String updateTime;

        public int getColumnID() {
            return columnID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getLastetArTitle() {
            return lastetArTitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
