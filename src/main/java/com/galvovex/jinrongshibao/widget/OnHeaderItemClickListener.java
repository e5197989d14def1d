/*
 * Single-method callback; NewHeaderView calls it with the tapped page's own map.
 */
package com.galvovex.jinrongshibao.widget;

import java.util.HashMap;

/**
 * A tap on an article of a list's header carousel; the map is the article as the list holds it.
 */
public interface OnHeaderItemClickListener {
    void onItemClick(HashMap<String, String> map);
}
