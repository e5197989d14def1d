/*
 * Three setters an adapter calls on its owner to hand over playback state; none returns anything.
 */
package com.galvovex.jinrongshibao.widget;

/** What a video column's list adapter reports back to its fragment about inline playback. */
public interface NewsColumnCallback {
    void setPlayerEnabled(boolean isPlayerEnabled);

    void setPlayingIndex(int playingIndex);

    void setScrollDirection(int scrollDirection);
}
