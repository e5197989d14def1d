/*
 * A pull-to-refresh, load-more RecyclerView from XRecyclerView; both constructors only pass
 * through, so all behaviour comes from the library.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/** The app's article list with pull-to-refresh and load-more. */
public class XMyRecyclerView extends XRecyclerView {

    public XMyRecyclerView(Context context) {
        super(context);
    }

    public XMyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
