/*
 * Serializable column record parsed from the server's JSON, with getters for a few fields and
 * public access to all of them.
 */
package com.galvovex.jinrongshibao.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A column as the server lists it (getColumns): Gson fills the public fields by their JSON keys.
 */
public class NewColumn implements Serializable {
    /**
     * Field names must match the JSON keys exactly, spelling included (e.g. defaultSwitchPostion),
     * since Gson maps by name; a renamed field is silently left at its default.
     */
    public int columnID;
    public String columnName;
    public String columnStyle;
    public String description;
    public int fixedPosition;
    /**
     * Numeric fields that the reply omits stay 0.
     */
    public int isHide;
    public String imgUrl;
    public String imgUrlUncheck;
    public String keyword;
    public String linkUrl;
    public int linkAppType;
    public String linkmpUserName;
    public String linkmpPath;
    public String linkappAndroidpkg;
    public String channelType;
    public int topCount;
    public int hasSubColumn;
    public String fullColumn;
    public String showColRead;
    public String showColPubTime;
    public int colSubType;
    public String colSubRelID;
    public String colNaviType;
    public int defaultSwitchPostion;

    /**
     * Malformed JSON makes Gson throw, and nothing here catches it.
     */
    public static NewColumn objectFromData(String str) {
        return new Gson().fromJson(str, NewColumn.class);
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public String getColSubRelID() {
        return colSubRelID;
    }

    public int getHasSubColumn() {
        return hasSubColumn;
    }

    public int getTopCount() {
        return topCount;
    }

    public String getKeyword() {
        return keyword;
    }
}
