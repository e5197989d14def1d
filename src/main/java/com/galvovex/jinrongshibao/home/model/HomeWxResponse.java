/*
 * Parsed from JSON by Gson into private fields with getters only; the class and its entries are
 * serializable, so they can travel in an intent or bundle.
 */
package com.galvovex.jinrongshibao.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home page's WeChat activity messages: each entry has a position, an id and an image.
 */
public class HomeWxResponse implements Serializable {
    private boolean success;
    /**
     * Null when the reply has no wxList, so check it before iterating.
     */
    private ArrayList<WxListEntity> wxList;

    public static HomeWxResponse objectFromData(String str) {
        return new Gson().fromJson(str, HomeWxResponse.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<WxListEntity> getWxList() {
        return wxList;
    }

    public static class WxListEntity implements Serializable {
        private int wxMsgID;
        /**
         * wxMsgPos and wxMsgID are 0 when absent from the JSON.
         */
        private int wxMsgPos;
        private String wxMsgImg;

        public int getWxMsgID() {
            return wxMsgID;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }
    }
}
