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
    private List<ColumnsBean> columns;

    public static ColumnClassifyResponse objectFromData(String str) {
        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public static class ColumnBean implements Serializable {
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String description;
        private String imgUrl;
        private String imgUrlUncheck;
        private String keyword;
        private String linkUrl;
        private String channelType;
        private String fullColumn;
        private int isHide;
        private int hasSubColumn;
        private int topCount;
        private int defaultSwitchPostion;
        private List<ColumnBean> columns;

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
            column.channelType = bean.channelType;
            column.fullColumn = bean.fullColumn;
            column.isHide = bean.isHide;
            column.hasSubColumn = bean.hasSubColumn;
            column.topCount = bean.topCount;
            column.defaultSwitchPostion = bean.defaultSwitchPostion;
            return column;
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
            return columnID + ":" + columnName;
        }
    }

    public static class ColumnsBean extends ColumnBean {

        public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean) {
            return ColumnBean2NewColumn(bean);
        }
    }
}
