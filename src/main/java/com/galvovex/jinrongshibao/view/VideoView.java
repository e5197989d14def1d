/*
 * Wraps any prepared listener to record the video's pixel size before passing the event on.
 * setVideoSize can also fix the view's measured size, overriding the parent's specs, so callers
 * can read the video's size after preparation and lay the view out to it.
 */
package com.galvovex.jinrongshibao.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A VideoView that tells the size of the prepared video and can be laid out at a given size
 * (setVideoSize), e.g. scaled to fill the splash screen.
 */
public class VideoView extends android.widget.VideoView {
    /**
     * Stays 0 until a prepared listener set through this class has fired.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Both layout sizes must be positive for onMeasure to use them. Otherwise the framework
     * measures as usual.
     */
    private int layoutWidth;
    private int layoutHeight;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        // Wrapping even a null listener still records the size, because the null check is inside
        // the wrapper.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        // Calling setVideoSize(0, 0) goes back to the framework's own sizing on the next layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutWidth > 0 && layoutHeight > 0) {
            // Ignores both measure specs completely, so the view can end up larger than its
            // parent.
            setMeasuredDimension(layoutWidth, layoutHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
