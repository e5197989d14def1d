/*
 * Parses the catalog JSON with Gson straight into a ListBean, whose three lists the 问政 pages index
 * by kind; the beans are Serializable so the catalog can travel in a Bundle to the ask form.
 */
package com.galvovex.jinrongshibao.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/** What a question can be filed under: groups, regions and the departments that answer. */
public class PoliticalCatalogResponse {
    /**
     * A key missing from the JSON leaves its list null.
     */
    public static ListBean arrayPoliticalCatalogListFromData(String str) {
        return new Gson().fromJson(str, ListBean.class);
    }

    public static class ListBean implements Serializable {
        public List<ItemBean> group;
        public List<ItemBean> region;
        public List<ItemBean> dept;

        /** The items of a kind: 0 groups, 1 regions, 2 departments. */
        public List<ItemBean> items(int kind) {
            // Any kind other than 0 or 1, for example 2 or 7, falls through to dept.
            return kind == 0 ? group : kind == 1 ? region : dept;
        }
    }

    public static class ItemBean implements Serializable {
        public int id;
        public String name;
    }
}
