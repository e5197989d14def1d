/*
 * An immutable playlist entry holding an article id, a display title and an audio URL, all fixed
 * at construction and exposed only through getters.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

/** One entry of AudioService's playlist: the article id, the title shown and the audio URL. */
public class AudioItem {
    private final String id;
    private final String title;
    private final String url;

    public AudioItem(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
