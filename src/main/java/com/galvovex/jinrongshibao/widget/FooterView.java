/*
 * Builds a horizontal footer row in code: a small progress spinner, hidden at first, followed by a
 * text. The owner switches the spinner on and off and sets the text to match the loading state.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's footer: a small progress and a text ("more" / "loading...").
 */
public class FooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, used as the padding on all sides. At density 3 it is 36 px, and half of
        // it separates the text from the spinner.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        // The spinner is fixed at 18 dp square, whatever its default size.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        // Starts GONE, so at first only the text takes up space, until setProgressVisibility shows
        // the spinner.
        progressBar.setVisibility(View.GONE);
        textView = new TypefaceTextView(context);
        textView.setPadding(pad / 2, 0, 0, 0);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    /** Colour of the progress. */
    public void setGrayColor(int color) {
        // Tints the spinner with one colour for every state.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
