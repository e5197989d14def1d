/*
 * Holds the shared list of home-screen columns and keeps the loaded flag in step with it. The list
 * is a subclass whose add, addAll, remove and clear update the flag as they change the contents.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.bean.NewColumn;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The columns the home screen shows, in tab order, shared by the screens that switch them.
 * {@link #loaded} follows the list: true once it holds columns, false again when emptied, so the
 * home screen sets up its presenters only until the columns are there.
 */
public class ColumnCache {
    private static final ColumnCache INSTANCE = new ColumnCache();
    /**
     * The field is final, so callers change its contents and never replace the list, and the flag
     * stays tied to this one instance.
     */
    public final ArrayList<NewColumn> columns = new ColumnList();
    public boolean loaded;
    /** Keeps a paused video paused when its screen comes back. */
    public boolean keepPaused;

    public static ColumnCache getInstance() {
        return INSTANCE;
    }

    /**
     * It is an inner class, not a static one, so it can write the outer instance's loaded field.
     */
    private class ColumnList extends ArrayList<NewColumn> {
        @Override
        public boolean add(NewColumn c) {
            boolean r = super.add(c);
            // Any single add leaves the list non-empty, so the flag simply becomes true.
            loaded = true;
            return r;
        }

        @Override
        public void add(int index, NewColumn c) {
            super.add(index, c);
            loaded = true;
        }

        @Override
        public boolean addAll(Collection<? extends NewColumn> c) {
            boolean r = super.addAll(c);
            // The flag is set from the list's state, not the call: adding an empty collection to
            // an empty list leaves loaded false.
            loaded = !isEmpty();
            return r;
        }

        @Override
        public NewColumn remove(int index) {
            NewColumn r = super.remove(index);
            loaded = !isEmpty();
            return r;
        }

        @Override
        public boolean remove(Object o) {
            boolean r = super.remove(o);
            loaded = !isEmpty();
            return r;
        }

        @Override
        public void clear() {
            super.clear();
            loaded = false;
        }
    }
}
