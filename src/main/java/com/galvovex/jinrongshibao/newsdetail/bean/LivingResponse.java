/*
 * Parses one page of a picture-live from JSON with Gson: a success flag, a message and the posts,
 * each with optional attachments. Both objectFromData and getList avoid returning null, so a
 * caller can walk the posts without checks.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A page of a picture-live as getLiveList returns it. */
public class LivingResponse {
    private boolean success;
    private String msg;
    private List<MainEntity> list;

    public static LivingResponse objectFromData(String str) {
        LivingResponse response = null;
        try {
            response = new Gson().fromJson(str, LivingResponse.class);
        } catch (RuntimeException e) {
            response = null;
        }
        // When Gson throws, or yields null as it does for empty input, an empty response comes
        // back instead, with success false, msg null and no posts.
        return response == null ? new LivingResponse() : response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MainEntity> getList() {
        // A missing list gives a fresh empty list on each call, so adding to it does not change
        // the response.
        return list == null ? new ArrayList<MainEntity>() : list;
    }

    /** One live post: its text, time, author and pictures. */
    public static class MainEntity {
        public int fileID;
        public String content;
        public String publishTime;
        public String userName;
        private AttachmentsEntity attachments;

        public AttachmentsEntity getAttachments() {
            return attachments;
        }
    }

    public static class AttachmentsEntity {
        private List<String> pics;
        private int pic1width;
        private int pic1height;

        public List<String> getPics() {
            return pics;
        }

        public void setPic1width(int pic1width) {
            this.pic1width = pic1width;
        }

        public void setPic1height(int pic1height) {
            this.pic1height = pic1height;
        }
    }
}
