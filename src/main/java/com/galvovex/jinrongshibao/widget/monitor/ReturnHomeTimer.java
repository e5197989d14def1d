/*
 * A one-shot countdown: when it completes, it posts a MonitorTimerEvent on the default EventBus if
 * the static `monitoring` switch is on at that moment. getInstance cancels any earlier timer
 * before creating a new one, so at most one countdown from this class runs at a time. The caller
 * must still call start().
 */
package com.galvovex.jinrongshibao.widget.monitor;

import android.os.CountDownTimer;

import com.galvovex.jinrongshibao.common.EventMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts down the idle time after a video or list item; when it runs out while {@link #monitoring}
 * is on it posts MonitorTimerEvent("refresh"), which takes the app back to its home page.
 * One timer for the app: a new getInstance replaces (and stops) the running one.
 */
public class ReturnHomeTimer extends CountDownTimer {
    /**
     * Read only when the countdown finishes, so turning it off during a countdown suppresses that
     * countdown's event.
     */
    public static boolean monitoring;
    private static ReturnHomeTimer instance;

    private ReturnHomeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Synchronized so that two callers cannot both cancel the same old timer and leave an extra
     * new one running.
     */
    public static synchronized ReturnHomeTimer getInstance(long millisInFuture, long countDownInterval) {
        if (instance != null) {
            instance.cancel();
        }
        instance = new ReturnHomeTimer(millisInFuture, countDownInterval);
        return instance;
    }

    public void pause() {
        // CountDownTimer has no resume; a later start() counts the full duration again.
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (monitoring) {
            EventBus.getDefault().post(new EventMessages.MonitorTimerEvent("refresh"));
        }
    }
}
