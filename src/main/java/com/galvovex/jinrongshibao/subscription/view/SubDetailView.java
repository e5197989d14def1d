/*
 * SubDetailPresenter calls getSubDetailViewK with the raw reply text, and only while the view is
 * attached.
 */
package com.galvovex.jinrongshibao.subscription.view;

/** A subscription column page: gets the column's detail JSON. */
public interface SubDetailView {
    void getSubDetailViewK(String result);
}
