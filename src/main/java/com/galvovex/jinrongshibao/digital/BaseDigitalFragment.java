/*
 * Holds the load-failure handling the e-paper fragments share: a subclass sets rootView, calls
 * setupListeners when a load fails and resetState before it tries again.
 */
package com.galvovex.jinrongshibao.digital;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;

/**
 * The base of the e-paper pages. The subclass inflates rootView; after a failed load
 * setupListeners shows the retry view (the layout's layout_error, or a "retry" line added at
 * the bottom) for the subclass to listen on, and resetState hides it again.
 */
public abstract class BaseDigitalFragment extends Fragment {
    /**
     * Fetched once, when the fragment object is created.
     */
    protected ReaderApplication readApp = ReaderApplication.getInstace();
    protected LinearLayout rootView;
    protected View retryView;

    public void setupListeners() {
        if (rootView == null) {
            return;
        }
        // The lookup runs only while retryView is unset, and the found or created view is reused,
        // so repeated failures never add a second retry line.
        if (retryView == null) {
            retryView = rootView.findViewById(R.id.layout_error);
        }
        // The padding values go to setPadding as raw pixels.
        if (retryView == null) {
            TextView retry = new TextView(rootView.getContext());
            retry.setGravity(Gravity.CENTER);
            retry.setPadding(0, 40, 0, 40);
            retry.setText(R.string.loading_error);
            rootView.addView(retry);
            retryView = retry;
        }
        retryView.setVisibility(View.VISIBLE);
    }

    public void resetState() {
        if (retryView != null) {
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to resetState.
     */
    public void resetLoadState() {
        resetState();
    }
}
