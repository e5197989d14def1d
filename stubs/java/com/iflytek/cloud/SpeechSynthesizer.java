// Stand-in for iFlytek's com.iflytek.cloud.SpeechSynthesizer (not served): no voice is made; the
// text is "spoken" one sentence at a time on the main thread, at a pace set by the "speed"
// parameter, reporting begin, progress, pause/resume and completion to its listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechSynthesizer {
    private static final long MS_PER_CHAR = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private int pos;
    private boolean speaking;
    private boolean paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            pos = nextSentenceEnd(pos);
            int percent = text.length() == 0 ? 100 : pos * 100 / text.length();
            listener.onSpeakProgress(percent, 0, pos);
            if (pos >= text.length()) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                schedule();
            }
        }
    };

    private final Runnable begin = new Runnable() {
        @Override
        public void run() {
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, text.length(), null);
            schedule();
        }
    };

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        SpeechSynthesizer s = new SpeechSynthesizer();
        if (initListener != null) {
            s.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Init always reports code 0 here, which is ErrorCode.SUCCESS in iFlytek's
                    // SDK; that SDK can report a failure code at this point instead.
                    initListener.onInit(0);
                }
            });
        }
        return s;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        pos = 0;
        speaking = true;
        paused = false;
        handler.post(begin);
        return 0;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) return;
        paused = true;
        handler.removeCallbacks(step);
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) return;
        paused = false;
        listener.onSpeakResumed();
        schedule();
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacks(begin);
        handler.removeCallbacks(step);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private void schedule() {
        int speed = 50;
        try {
            speed = Math.max(1, Integer.parseInt(params.get("speed")));
        } catch (NumberFormatException e) {
            // the default pace
        }
        long ms = (nextSentenceEnd(pos) - pos) * MS_PER_CHAR * 50 / speed;
        handler.postDelayed(step, ms);
    }

    private int nextSentenceEnd(int from) {
        for (int i = from; i < text.length(); i++) {
            if ("。！？!?.；;\n".indexOf(text.charAt(i)) >= 0) return i + 1;
        }
        return text.length();
    }
}
