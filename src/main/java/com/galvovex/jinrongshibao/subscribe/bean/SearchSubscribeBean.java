/*
 * Holds the parsed result of a subscription search: a message, a success flag and a list of column
 * entries, each with subscription counts, display fields and a subscribed flag. The static helpers
 * pass a JSON string to a new Gson instance. Gson fills the fields by matching JSON keys to field
 * names, so renaming a field changes which key it reads. Keys missing from the JSON leave fields
 * at their defaults of null, false or 0. Both classes are Serializable, so instances can travel in
 * an Intent or Bundle.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchSubscribeBean implements Serializable {

    private String msg;
    private boolean success;

    /**
     * Null, not empty, when the JSON has no subCols key, so callers must check before iterating.
     */
    private List<SubColsBean> subCols;

    /**
     * Parses a JSON array whose elements have this class's shape. The anonymous TypeToken subclass
     * keeps the ArrayList element type at runtime, which a plain class literal cannot carry. A
     * null or empty string yields null, and malformed JSON throws JsonSyntaxException.
     */
    public static List<SearchSubscribeBean> arraySearchSubscribeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SearchSubscribeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses a single JSON object; null or empty input gives null rather than an empty bean.
     */
    public static SearchSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, SearchSubscribeBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    public void setSubCols(List<SubColsBean> subCols) {
        this.subCols = subCols;
    }

    /**
     * One column in the search result. columnID, hasSubColumn, isHide and topCount are ints, while
     * both subscription counts arrive as strings and need parsing before any arithmetic.
     */
    public static class SubColsBean implements Serializable {
        private String channelType;
        private String colInitSubCount;
        private String colSubCount;
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String description;
        private String fullColumn;
        private int hasSubColumn;
        private String imgUrl;
        private int isHide;
        private String keyword;
        private String linkUrl;
        private int topCount;
        /**
         * Filled from the JSON key isSubscribed, because Gson maps by field name and not through
         * the isIsSubscribed getter.
         */
        private boolean isSubscribed;
        private String version;


        /**
         * Uses the same TypeToken array parsing as the outer class, applied to a bare JSON array
         * of columns.
         */
        public static List<SubColsBean> arraySubColsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<SubColsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static SubColsBean objectFromData(String str) {

            return new Gson().fromJson(str, SubColsBean.class);
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
