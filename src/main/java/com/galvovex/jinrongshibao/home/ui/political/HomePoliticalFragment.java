package com.galvovex.jinrongshibao.home.ui.political;

import com.galvovex.jinrongshibao.political.ui.AskPoliticalFragment;

/**
 * The 政情 column page: the political columns and their questions, a row opening the question with
 * its reply, as the 问政 page shows them without its search, catalog and ask form.
 */
public class HomePoliticalFragment extends AskPoliticalFragment {
    @Override
    protected boolean asks() {
        return false;
    }
}
