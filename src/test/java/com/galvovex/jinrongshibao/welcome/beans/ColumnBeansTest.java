/*
 * Plain JUnit tests, with no Android runtime, for the column beans parsed from the server's JSON
 * and the conversions between them. ColumnsResponse and ColumnClassifyResponse are read with
 * objectFromData. ExchangeColumnBean and the two static converters map one bean type to another,
 * and the assertions pin down each mapped field.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import static org.junit.Assert.assertEquals;

import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;

import org.junit.Test;

/** The column lists as the server sends them, and the columns the list screens are handed. */
public class ColumnBeansTest {

    @Test
    public void columnsResponseGivesTheListScreenItsColumn() {
        ColumnsResponse response = ColumnsResponse.objectFromData("{\"closeApp\":\"0\","
                + "\"column\":{\"columnID\":1,\"columnName\":\"首页\",\"hasSubColumn\":1},"
                + "\"columns\":[{\"columnID\":12,\"columnName\":\"财经\",\"columnStyle\":\"新闻\",\"channelType\":\"0\","
                + "\"fullColumn\":\"首页~财经\",\"imgUrl\":\"http://img/12.png\",\"topCount\":3,\"keyword\":\"{}\","
                + "\"isHide\":0,\"showColRead\":\"1\",\"colSubRelID\":\"7\"}]}");

        assertEquals(1, response.column.hasSubColumn);
        NewColumn newColumn = response.columns.get(0);
        assertEquals("7", newColumn.colSubRelID);
        // The conversion renames fields: columnID to columnId, fullColumn to fullNodeName,
        // channelType to columnType, imgUrl to columnImgUrl and topCount to columnTopNum.
        // showColRead keeps its string value.
        Column column = ExchangeColumnBean.exchangeNewColumn(newColumn);
        assertEquals(12, column.getColumnId());
        assertEquals("财经", column.getColumnName());
        assertEquals("首页~财经", column.getFullNodeName());
        assertEquals("0", column.getColumnType());
        assertEquals("http://img/12.png", column.getColumnImgUrl());
        assertEquals(3, column.getColumnTopNum());
        assertEquals("1", column.showColRead);
    }

    @Test
    public void classifiedColumnsKeepTheirChildrenAndBecomeNewColumns() {
        ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData("{"
                + "\"column\":{\"columnID\":5,\"columnName\":\"本地\",\"keyword\":\"{\\\"ignoreLocation\\\":[]}\"},"
                + "\"columns\":[{\"columnID\":51,\"columnName\":\"北京\",\"isHide\":0,\"columnStyle\":\"新闻\","
                + "\"columns\":[{\"columnID\":511,\"columnName\":\"朝阳\",\"isHide\":1,\"fullColumn\":\"本地~北京~朝阳\"}]}]}");

        // The keyword is a JSON string whose value is itself JSON, so it comes back as raw text
        // with its quotes unescaped, not as an object.
        assertEquals("{\"ignoreLocation\":[]}", response.getColumn().getKeyword());
        ColumnClassifyResponse.ColumnsBean city = response.getColumns().get(0);
        // Columns nest: the city holds its own columns list, and the district's isHide of 1 and
        // its fullColumn path survive parsing.
        ColumnClassifyResponse.ColumnBean district = city.getColumns().get(0);
        assertEquals(511, district.getColumnID());
        assertEquals("本地~北京~朝阳", district.getFullColumn());
        assertEquals(1, district.getIsHide());

        // Converting the city to a NewColumn keeps its ID, name and style, and converting back to
        // a ColumnBean keeps the ID 51.
        NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(city);
        assertEquals(51, newColumn.columnID);
        assertEquals("北京", newColumn.columnName);
        assertEquals("新闻", newColumn.columnStyle);
        assertEquals(51, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn).getColumnID());
    }
}
