/*
 * Lets a page mirror a player's state: the title to show, a stop, the playlist rows, the progress
 * bar's maximum and position, and the play or pause state.
 */
package com.galvovex.jinrongshibao.newsdetail.view;

import java.util.ArrayList;
import java.util.HashMap;

/** What AudioService tells the pages that listen to it. */
public interface AudioCallback {
    void showAudio(String title);

    void stopandKillAudio();

    void initAudioList(boolean audioList, ArrayList<HashMap<String, String>> audioData);

    void setAudioProgressBarMax(int max);

    void setAudioProgressBar(int progress);

    void setPlayerPause(boolean playing);
}
