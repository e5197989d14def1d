/*
 * One call that reports success together with the raw response text.
 */
package com.galvovex.jinrongshibao.pay.callback;

/** The result of a page's appreciate (tip) payment. */
public interface PayCallback {
    void payCallback(boolean isPaySucess, String responseData);
}
