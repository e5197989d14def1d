/*
 * Keeps one process-wide store over a private preferences file, keyed by article id, where a
 * stored true means praised.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.jinrongshibao.ReaderApplication;

/** Remembers on the device which articles the user has praised. */
public class CollectStore {
    private static volatile CollectStore instance;
    private final SharedPreferences prefs;

    private CollectStore() {
        prefs = ReaderApplication.getInstace().getSharedPreferences("praise_store", Context.MODE_PRIVATE);
    }

    public static CollectStore getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two threads from each creating a store.
        if (instance == null) {
            synchronized (CollectStore.class) {
                if (instance == null) {
                    instance = new CollectStore();
                }
            }
        }
        return instance;
    }

    /** Records the praise and answers whether the article now stands as praised. */
    public boolean savePraise(String id) {
        // commit writes the value synchronously, and the answer is then read back through
        // isPraised.
        prefs.edit().putBoolean(id, true).commit();
        return isPraised(id);
    }

    public boolean isPraised(String id) {
        // Ids never stored read as not praised.
        return prefs.getBoolean(id, false);
    }
}
