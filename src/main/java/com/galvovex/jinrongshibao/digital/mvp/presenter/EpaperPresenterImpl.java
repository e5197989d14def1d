/*
 * Holds at most one view and shows the chosen tab either straight from the repository's cached
 * papers or after a fetch, with loading shown around the fetch. Every callback checks the view
 * first, since detachView may run before the reply arrives.
 */
package com.galvovex.jinrongshibao.digital.mvp.presenter;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.data.EPaperRepository;
import com.galvovex.jinrongshibao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jinrongshibao.digital.mvp.view.EpaperView;

/**
 * Papers already loaded are shown at once, so a date picked from history reaches the pages before
 * the screen resumes; otherwise they are fetched first. A failed fetch still shows the tab, whose
 * page then offers a retry.
 */
public class EpaperPresenterImpl implements EpaperPresenter {
    private EpaperView view;

    @Override
    public void attachView(EpaperView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadData(final int flg, final String date) {
        EPaperResponse cached = EPaperRepository.getInstance().getCachedPapers();
        if (cached != null) {
            // The cached path never toggles loading, because nothing is fetched.
            if (view != null) view.onFlagChanged(cached, flg);
            return;
        }
        EPaperRepository.getInstance().loadPapers(new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) view.setLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                show(response);
            }

            @Override
            public void onFail(EPaperResponse response) {
                // Here the view receives null and must accept it as the papers object.
                show(null);
            }

            // Loading is turned off before the tab changes, so both success and failure leave the
            // spinner hidden.
            private void show(EPaperResponse response) {
                if (view != null) {
                    view.setLoading(false);
                    view.onFlagChanged(response, flg);
                }
            }
        });
    }
}
