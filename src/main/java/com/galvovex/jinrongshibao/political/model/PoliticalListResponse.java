/*
 * Guards the Gson array parse against absent input.
 */
package com.galvovex.jinrongshibao.political.model;

import java.util.ArrayList;
import java.util.List;

/** The "list" of a 问政 list reply. */
public class PoliticalListResponse {
    public static List<PoliticalListchildBean> arrayPoliticalListResponseFromData(String str) {
        // Null or "" yields a new empty list without parsing; any other string must be a JSON
        // array.
        return str == null || str.isEmpty() ? new ArrayList<>() : PoliticalListchildBean.arrayPoliticalSearchListResponseFromData(str);
    }
}
