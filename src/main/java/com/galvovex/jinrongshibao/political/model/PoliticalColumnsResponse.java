/*
 * Parses the column list with Gson; the 问政 page makes one tab per entry and uses columnID as the
 * column filter of its list loads.
 */
package com.galvovex.jinrongshibao.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/** The 问政 columns (tabs). */
public class PoliticalColumnsResponse implements Serializable {
    public List<ColumnBean> columns;

    public static PoliticalColumnsResponse politicalColumnsFromData(String str) {
        return new Gson().fromJson(str, PoliticalColumnsResponse.class);
    }

    public static class ColumnBean implements Serializable {
        public int columnID;
        public String columnName;
    }
}
