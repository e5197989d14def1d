/*
 * Parses a special topic's JSON array into sections, each pairing a sub-column with its articles
 * kept as loose maps.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One section of a special topic as getSubColumns lists it: the sub-column and its articles. */
public class NewsSpecialDataResponse {
    private ColumnEntity column;
    /**
     * Gson fills untyped map values with its own types, so a numeric id such as 12 arrives as the
     * Double 12.0.
     */
    private List<HashMap<String, Object>> list;

    public static ArrayList<NewsSpecialDataResponse> arrayNewsSpecialDataResponseFromData(String str) {
        ArrayList<NewsSpecialDataResponse> sections = null;
        try {
            sections = new Gson().fromJson(str, new TypeToken<ArrayList<NewsSpecialDataResponse>>() {}.getType());
        } catch (RuntimeException e) {
            sections = null;
        }
        // Never returns null: a parse error or a null result gives an empty list, so an adapter
        // can use it at once.
        return sections == null ? new ArrayList<NewsSpecialDataResponse>() : sections;
    }

    public ColumnEntity getColumn() {
        return column;
    }

    public List<HashMap<String, Object>> getList() {
        return list;
    }

    public static class ColumnEntity {
        private int columnID;
        private String columnName;

        public static ColumnEntity objectFromData(String str) {
            // Unlike the list parser, this passes Gson's exception on for malformed JSON.
            return new Gson().fromJson(str, ColumnEntity.class);
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
