/*
 * Carries the display data for one subscribed news item: header and image URLs, two titles, a name
 * and a hot count kept as text. The static helper turns a JSON array into a list of these items
 * through Gson. Gson matches the underscored field names, such as hot_count, to JSON keys with the
 * same spelling.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubNewsResponse implements Serializable {
    private String header_url;
    private String img_url;
    private String title;
    private String content_title;
    private String name;
    private String hot_count;
    /**
     * Gson only runs no-argument constructors, so items parsed from JSON are built without running
     * this one.
     */
    public SubNewsResponse(String header_url, String img_url, String title, String content_title, String name, String hot_count) {
        this.header_url = header_url;
        this.img_url = img_url;
        this.title = title;
        this.content_title = content_title;
        this.name = name;
        this.hot_count = hot_count;
    }
    /**
     * Returns null for null or empty input; the TypeToken keeps the list's element type at
     * runtime.
     */
    public static List<SubNewsResponse> arraySubNewsFromData(String str) {
        Type listType = new TypeToken<ArrayList<SubNewsResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getHot_count() {
        return hot_count;
    }

    public void setHot_count(String hot_count) {
        this.hot_count = hot_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
