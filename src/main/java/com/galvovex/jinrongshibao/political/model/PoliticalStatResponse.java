/*
 * Read and praise counts of one question; fileID lets the page match the counts to the question it
 * shows.
 */
package com.galvovex.jinrongshibao.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

/** Counts of one question. */
public class PoliticalStatResponse implements Serializable {
    public int fileID;
    public int readCount;
    public int praiseCount;

    public static PoliticalStatResponse PoliticalStatFromData(String str) {
        return new Gson().fromJson(str, PoliticalStatResponse.class);
    }
}
