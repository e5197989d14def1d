/*
 * Callbacks the presenter drives: loading turned on and off around a fetch, then the tab, with the
 * papers or null.
 */
package com.galvovex.jinrongshibao.digital.mvp.view;

/** The e-paper screen as its presenter sees it. */
public interface EpaperView {
    /** flg 1 shows the layout (pages) tab, any other value the page list. */
    void onFlagChanged(Object obj, int flg);

    void setLoading(boolean isLoading);
}
