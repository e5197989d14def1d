/*
 * A single callback that receives the recommended columns' reply as raw text for the implementer
 * to parse.
 */
package com.galvovex.jinrongshibao.subscription.view;

/** Gets the recommended subscription columns' JSON. */
public interface SubFollowView {
    void getRecSubColumns(String result);
}
