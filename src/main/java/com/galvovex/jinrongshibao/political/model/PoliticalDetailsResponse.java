/*
 * Holds one question and its reply as Gson fills them from JSON by field name; the page shows an
 * empty reply as still waiting.
 */
package com.galvovex.jinrongshibao.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

/** One question with its answer. */
public class PoliticalDetailsResponse implements Serializable {
    public int fileID;
    public String title;
    public String content;
    public String userName;
    public String askTime;
    public String acceptDep;
    public String reply;
    public String replyTime;

    public static PoliticalDetailsResponse PoliticalCataDetailsFromData(String str) {
        return new Gson().fromJson(str, PoliticalDetailsResponse.class);
    }
}
