/*
 * Stores page strings under numbered keys in CacheManager, with a separate count entry; addPage
 * writes page n and then raises the count to n+1, so the pages run from 0 to count-1.
 */
package com.galvovex.jinrongshibao.provider;

import android.content.Context;

import com.galvovex.jinrongshibao.core.cache.CacheManager;

/** Pages of article lists kept in the cache, numbered from 0 in the order they were added. */
public class ArticleCacheProvider {
    private static final String COUNT = "article_cache_page_count";
    private final CacheManager cache;

    public ArticleCacheProvider(Context context) {
        cache = CacheManager.getInstance(context);
    }

    public int getPageCount() {
        String n = cache.getAsString(COUNT);
        // No stored count means no pages; a non-numeric value would throw NumberFormatException.
        return n == null ? 0 : Integer.parseInt(n);
    }

    public String getPage(int index) {
        return cache.getAsString("article_cache_page_" + index);
    }

    public void addPage(String articles) {
        int n = getPageCount();
        cache.put("article_cache_page_" + n, articles);
        cache.put(COUNT, String.valueOf(n + 1));
    }
}
