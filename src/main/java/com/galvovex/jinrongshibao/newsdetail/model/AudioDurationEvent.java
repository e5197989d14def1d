/*
 * Turns the audio flag, the playing state and the duration into JSON with Gson, which by default
 * leaves out a null duration.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.google.gson.Gson;

/** The audio state the article page passes to its template's audioContrl(). */
public class AudioDurationEvent {
    public int flag;
    public boolean isCurPlaying;
    public String duration;

    public static String objectToString(AudioDurationEvent event) {
        return new Gson().toJson(event);
    }
}
