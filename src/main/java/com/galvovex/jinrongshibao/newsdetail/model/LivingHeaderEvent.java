package com.galvovex.jinrongshibao.newsdetail.model;

/** Posted when the live page's comment list is dragged up; type 1 collapses the header. */
public class LivingHeaderEvent {
    /**
     * A mutable event holding only this type, set after construction.
     */
    public int type;
}
