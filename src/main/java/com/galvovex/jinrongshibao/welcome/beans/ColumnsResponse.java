/*
 * Gson maps the JSON straight onto the public fields, and the getters return them unchanged.
 * closeApp stays a String, so callers compare it as text.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import com.galvovex.jinrongshibao.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's column list (getColumns): the parent {@code column}, its child {@code columns}, and
 * {@code closeApp} ("1" when the app must not be used).
 */
public class ColumnsResponse implements Serializable {
    public String closeApp;
    public NewColumn column;
    public ArrayList<NewColumn> columns;

    /**
     * Field names must match the JSON keys exactly for Gson to fill them. Keys that are missing
     * leave the field null.
     */
    public static ColumnsResponse objectFromData(String str) {
        return new Gson().fromJson(str, ColumnsResponse.class);
    }

    public NewColumn getColumn() {
        return column;
    }

    public ArrayList<NewColumn> getColumns() {
        return columns;
    }
}
