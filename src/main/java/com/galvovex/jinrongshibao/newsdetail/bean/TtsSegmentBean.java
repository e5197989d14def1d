/*
 * An immutable pair of a sentence to read aloud and the index, kept as text, of the paragraph it
 * came from.
 */
package com.galvovex.jinrongshibao.newsdetail.bean;

/** One sentence to be read aloud, with the index of the paragraph it comes from. */
public class TtsSegmentBean {
    private final String index;
    private final String content;

    public TtsSegmentBean(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
