/*
 * Gson turns the server's JSON into a parent ColumnBean and a list of ColumnsBean children. Each
 * bean may hold its own nested columns. ColumnBean converts to and from the app's NewColumn by
 * copying each scalar field by hand, so a field added to either class must be added to both
 * converters. The nested columns list is never copied in either direction. Everything is
 * Serializable down to the nested lists.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import com.galvovex.jinrongshibao.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A parent column with its classified children (the local columns: provinces with their cities).
 */
public class ColumnClassifyResponse implements Serializable {
    private ColumnBean column;
    /**
     * Declared with the subclass, so Gson builds ColumnsBean objects. It is null when the JSON has
     * no "columns" key.
     */
    private List<ColumnsBean> columns;

    /**
     * Gson matches JSON keys to field names exactly, so renaming a field silently leaves it at its
     * default. Malformed JSON makes Gson throw.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * Gson fills the public fields by name. The getters just return them, and fields without a
     * getter, such as linkAppType or colSubType, are read directly.
     */
    public static class ColumnBean implements Serializable {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String description;
        public String imgUrl;
        public String imgUrlUncheck;
        public String keyword;
        public String linkUrl;
        public int linkAppType;
        public String linkmpUserName;
        public String linkmpPath;
        public String linkappAndroidpkg;
        public String channelType;
        public String fullColumn;
        public int isHide;
        public int hasSubColumn;
        public int topCount;
        public int colSubType;
        public String colSubRelID;
        public int defaultSwitchPostion;
        /**
         * Children of the same type, nested as deep as the JSON goes.
         */
        public List<ColumnBean> columns;

        /**
         * Copies twenty scalar fields. The columns list is not copied, so a NewColumn made here
         * has no children from this bean. The bean must not be null.
         */
        public static NewColumn ColumnBean2NewColumn(ColumnBean bean) {
            NewColumn column = new NewColumn();
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.imgUrl = bean.imgUrl;
            column.imgUrlUncheck = bean.imgUrlUncheck;
            column.keyword = bean.keyword;
            column.linkUrl = bean.linkUrl;
            column.linkAppType = bean.linkAppType;
            column.linkmpUserName = bean.linkmpUserName;
            column.linkmpPath = bean.linkmpPath;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            column.colSubType = bean.colSubType;
            column.colSubRelID = bean.colSubRelID;
            column.channelType = bean.channelType;
            column.fullColumn = bean.fullColumn;
            column.isHide = bean.isHide;
            column.hasSubColumn = bean.hasSubColumn;
            column.topCount = bean.topCount;
            column.defaultSwitchPostion = bean.defaultSwitchPostion;
            return column;
        }

        /**
         * The reverse copy. The new bean's columns list stays null whatever the NewColumn held.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn column) {
            ColumnBean bean = new ColumnBean();
            bean.columnID = column.columnID;
            bean.columnName = column.columnName;
            bean.columnStyle = column.columnStyle;
            bean.description = column.description;
            bean.imgUrl = column.imgUrl;
            bean.imgUrlUncheck = column.imgUrlUncheck;
            bean.keyword = column.keyword;
            bean.linkUrl = column.linkUrl;
            bean.linkAppType = column.linkAppType;
            bean.linkmpUserName = column.linkmpUserName;
            bean.linkmpPath = column.linkmpPath;
            bean.linkappAndroidpkg = column.linkappAndroidpkg;
            bean.colSubType = column.colSubType;
            bean.colSubRelID = column.colSubRelID;
            bean.channelType = column.channelType;
            bean.fullColumn = column.fullColumn;
            bean.isHide = column.isHide;
            bean.hasSubColumn = column.hasSubColumn;
            bean.topCount = column.topCount;
            bean.defaultSwitchPostion = column.defaultSwitchPostion;
            return bean;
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

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrlUncheck() {
            return imgUrlUncheck;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getIsHide() {
            return isHide;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public int getDefaultSwitchPostion() {
            return defaultSwitchPostion;
        }

        public List<ColumnBean> getColumns() {
            return columns;
        }

        @Override
        public String toString() {
            // Used for logging and debugging. A columnID of 5 with columnName "News" gives
            // "5:News".
            return columnID + ":" + columnName;
        }
    }

    /**
     * Adds no fields, so it parses and converts exactly like ColumnBean.
     */
    public static class ColumnsBean extends ColumnBean {

        public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean) {
            // A ColumnsBean is a ColumnBean, so the parent's converter applies unchanged.
            return ColumnBean2NewColumn(bean);
        }
    }
}
