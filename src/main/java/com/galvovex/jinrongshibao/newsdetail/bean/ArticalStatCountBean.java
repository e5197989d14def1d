/*
 * Holds an article's comment, praise and click counts plus the member's praise and collect flags,
 * parsed from JSON by Gson.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An article's counts (comments, praises, clicks) and whether the member has praised or
 * collected it (1 = yes, 0 = no).
 */
public class ArticalStatCountBean implements Serializable {
    private int countDiscuss;
    private int countPraise;
    private int countClick;
    private int isPraise;
    private int isCollect;

    /**
     * Malformed JSON makes Gson throw, and this call passes that on. Fields absent from the JSON
     * stay 0, so a missing flag reads as not praised or not collected.
     */
    public static ArticalStatCountBean objectFromData(String str) {
        return new Gson().fromJson(str, ArticalStatCountBean.class);
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountClick() {
        return countClick;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
