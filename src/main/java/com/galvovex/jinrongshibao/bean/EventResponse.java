/*
 * Read-only result of an event post; it is built only by parsing, and there are no setters.
 */
package com.galvovex.jinrongshibao.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The server's answer to an event post (praise, share, read): success flag and the new praise count.
 */
public class EventResponse implements Serializable {
    private boolean success;
    private String msg;
    private int countPraise;

    /**
     * Gson fills the private fields by name; a key the reply lacks leaves false, null or 0.
     */
    public static EventResponse eventFromData(String str) {
        return new Gson().fromJson(str, EventResponse.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getCountPraise() {
        return countPraise;
    }
}
