/*
 * One row of the 问政 lists, which Gson fills by field name from a JSON array.
 */
package com.galvovex.jinrongshibao.political.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/** One question of the 问政 lists and of the search results. */
public class PoliticalListchildBean implements Serializable {
    public int fileID;
    public String title;
    public String content;
    public String groupName;
    public String regionName;
    public String askTime;
    /**
     * The page shows 1 as replied and any other value as waiting.
     */
    public int replyStatus;

    public static List<PoliticalListchildBean> arrayPoliticalSearchListResponseFromData(String str) {
        // The TypeToken subclass keeps the element type, so Gson builds PoliticalListchildBean
        // objects rather than maps.
        return new Gson().fromJson(str, new TypeToken<List<PoliticalListchildBean>>() { }.getType());
    }
}
