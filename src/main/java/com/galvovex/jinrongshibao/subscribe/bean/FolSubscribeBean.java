/*
 * Parses the follow or unfollow reply with Gson into the request type and a list of CidsBean. Each
 * CidsBean carries a column id with its own success flag and message, so the outcome is judged per
 * column rather than for the whole request.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/** The reply to a follow or unfollow: the type ("0" follow, "1" unfollow) and one result per column. */
public class FolSubscribeBean {

    private String type;
    private List<CidsBean> cids;

    public static FolSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, FolSubscribeBean.class);
    }

    public String getType() {
        return type;
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public static class CidsBean {
        private int cid;
        private boolean success;
        private String msg;

        public int getCid() {
            return cid;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
