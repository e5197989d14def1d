/*
 * Parses the categories reply with Gson into a list of SortSubColsBean. Each one pairs a category
 * entry with its columns, and both are held as SearchSubscribeBean.SubColsBean.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/** Subscription categories, each with its columns. */
public class MoreSubscribeBean implements Serializable {

    private List<SortSubColsBean> sortSubCols;

    public static MoreSubscribeBean objectFromData(String str) {
        return new Gson().fromJson(str, MoreSubscribeBean.class);
    }

    public List<SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    /**
     * Serializable, like the outer class, so SubMoreActivity can put the whole parsed reply into a
     * Bundle for SubMoreFragment. The nested SubColsBean has to be Serializable too for that
     * bundle to be written out.
     */
    public static class SortSubColsBean implements Serializable {
        private SearchSubscribeBean.SubColsBean sortSubColum;
        private List<SearchSubscribeBean.SubColsBean> subCols;

        public SearchSubscribeBean.SubColsBean getSortSubColum() {
            return sortSubColum;
        }

        public List<SearchSubscribeBean.SubColsBean> getSubCols() {
            return subCols;
        }
    }
}
