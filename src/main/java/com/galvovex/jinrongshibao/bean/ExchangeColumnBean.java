/*
 * Static, stateless converter, called by Column.NewColumn2ColumnBean.
 */
package com.galvovex.jinrongshibao.bean;

/**
 * Turns a server column ({@link NewColumn}) into the {@link Column} the list screens take.
 */
public class ExchangeColumnBean {

    public static Column exchangeNewColumn(NewColumn newColumn) {
        Column column = new Column();
        // Null input gives an empty Column, so callers need no null check.
        if (newColumn == null) {
            return column;
        }
        column.setColumnId(newColumn.columnID);
        column.setColumnName(newColumn.columnName);
        // Names differ between the two types: fullColumn becomes fullNodeName, channelType becomes
        // columnType and imgUrl becomes columnImgUrl; NewColumn fields that Column lacks, such as
        // isHide or colSubRelID, are dropped.
        column.setFullNodeName(newColumn.fullColumn);
        column.setColumnImgUrl(newColumn.imgUrl);
        column.setDescription(newColumn.description);
        column.setColumnStyle(newColumn.columnStyle);
        column.setColumnType(newColumn.channelType);
        column.setLinkUrl(newColumn.linkUrl);
        column.setTopCount(newColumn.topCount);
        column.setKeyword(newColumn.keyword);
        column.showColRead = newColumn.showColRead;
        column.showColPubTime = newColumn.showColPubTime;
        column.hasSubColumn = newColumn.hasSubColumn;
        return column;
    }
}
