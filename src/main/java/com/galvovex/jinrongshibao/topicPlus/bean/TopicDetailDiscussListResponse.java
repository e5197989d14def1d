/*
 * Holds a topic's discussions as a public list of ListEntity. Each ListEntity carries its
 * discussion and topic ids, title, content and attachments, and its AttUrlsEntity holds the
 * picture URLs as PicsEntity items. Every class is Serializable, so the whole list can travel in a
 * Bundle. Entities are filled only through their constructors and read through getters.
 */
package com.galvovex.jinrongshibao.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/** A topic's discussions. */
public class TopicDetailDiscussListResponse implements Serializable {
    /**
     * Read and written directly, with no accessor. Nothing here sets it, so it stays null until
     * its owner assigns it.
     */
    public List<ListEntity> list;

    public static class ListEntity implements Serializable {
        private int discussID;
        private int topicID;
        private String title;
        private String content;
        private AttUrlsEntity attUrls;

        public ListEntity(int discussID, int topicID, String title, String content, AttUrlsEntity attUrls) {
            this.discussID = discussID;
            this.topicID = topicID;
            this.title = title;
            this.content = content;
            this.attUrls = attUrls;
        }

        public int getDiscussID() { return discussID; }

        public int getTopicID() { return topicID; }

        public String getTitle() { return title; }

        public String getContent() { return content; }

        public AttUrlsEntity getAttUrls() { return attUrls; }
    }

    public static class AttUrlsEntity implements Serializable {
        private List<PicsEntity> pics;

        public AttUrlsEntity(List<PicsEntity> pics) { this.pics = pics; }

        public List<PicsEntity> getPics() { return pics; }
    }

    public static class PicsEntity implements Serializable {
        private String url;

        public PicsEntity(String url) { this.url = url; }

        public String getUrl() { return url; }
    }
}
