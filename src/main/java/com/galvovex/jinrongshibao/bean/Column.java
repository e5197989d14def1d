/*
 * Serializable column record passed between list screens; its public fields can be read directly
 * or through the getters and setters. The only way shown to build one from server data is
 * NewColumn2ColumnBean, which hands the field mapping to ExchangeColumnBean.
 */
package com.galvovex.jinrongshibao.bean;

import java.io.Serializable;

/**
 * The column a list screen shows, made from a {@link NewColumn} (ExchangeColumnBean) and handed on in Bundles.
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName;
    /**
     * Filled from NewColumn.fullColumn; in the same way columnType comes from channelType.
     */
    public String fullNodeName;
    public String columnImgUrl;
    public String description;
    public String columnStyle;
    public String columnType;
    public String linkUrl;
    public int topCount;
    public String keyword;
    public String showColRead;
    public String showColPubTime;
    /**
     * showColRead, showColPubTime and hasSubColumn have no accessors; ExchangeColumnBean assigns
     * them directly.
     */
    public int hasSubColumn;

    /**
     * A null newColumn yields a blank Column (columnId 0, text fields null), never null.
     */
    public static Column NewColumn2ColumnBean(NewColumn newColumn) {
        return ExchangeColumnBean.exchangeNewColumn(newColumn);
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public String getColumnImgUrl() {
        return columnImgUrl;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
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

    /**
     * Same value as getTopCount; both read topCount.
     */
    public int getColumnTopNum() {
        return topCount;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
