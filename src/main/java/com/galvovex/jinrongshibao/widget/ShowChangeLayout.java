/*
 * Inflates an icon and a progress bar into itself and hides itself again after each display
 * period. Callers set the icon and progress, then call setDuration. Each call restarts the timer,
 * because the pending hide is removed before a new one is posted.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvovex.jinrongshibao.R;

/**
 * Overlay with a centre icon and progress bar; starts hidden, setDuration shows it for a while.
 */
public class ShowChangeLayout extends RelativeLayout {

    private ImageView centerImage;
    private ProgressBar progressBar;
    /**
     * A single HideTask instance; reusing it lets removeCallbacks cancel the earlier pending hide.
     */
    private Runnable runnable;

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.show_change_layout, this);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // setDuration shows the view and posts HideTask to hide it again.
        runnable = new HideTask();
        setVisibility(GONE);
    }

    private class HideTask implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }

    /**
     * t is a delay in milliseconds. For example, calling setDuration(1000) twice 600 ms apart
     * keeps the view visible until 1600 ms after the first call.
     */
    public void setDuration(int t) {
        setVisibility(VISIBLE);
        removeCallbacks(runnable);
        postDelayed(runnable, t);
    }

    public void setImageResource(int resource) {
        centerImage.setImageResource(resource);
    }

    public void setProgress(int p) {
        progressBar.setProgress(p);
    }

}
