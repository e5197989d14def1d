/*
 * Drives AudioService's playlist under Robolectric through an AudioCallback that records each
 * shown title and whether playback was stopped and killed. setUp registers the two URLs with the
 * shadow media player, creates the service, attaches the listener and queues three items, the
 * third reusing id "1". The first test walks completion by completion to the end of the list. The
 * second asks for an id that was never queued.
 */
package com.galvovex.jinrongshibao.newsdetail.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.newsdetail.model.AudioItem;
import com.galvovex.jinrongshibao.newsdetail.view.AudioCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    /**
     * Titles passed to showAudio, in call order; the tests read the last entry as the item now
     * playing.
     */
    private final List<String> shown = new ArrayList<>();
    private boolean stopped;
    private AudioService service;

    private final AudioCallback listener = new AudioCallback() {
        @Override public void showAudio(String title) { shown.add(title); }
        @Override public void stopandKillAudio() { stopped = true; }
        @Override public void initAudioList(boolean audioList, ArrayList<HashMap<String, String>> audioData) { }
        @Override public void setAudioProgressBarMax(int max) { }
        @Override public void setAudioProgressBar(int progress) { }
        @Override public void setPlayerPause(boolean playing) { }
    };

    @Before
    public void setUp() {
        for (String url : new String[]{"http://a.example/1.mp3", "http://a.example/2.mp3"}) {
            // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay, so
            // the shadow player can prepare these URLs at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        service = Robolectric.buildService(AudioService.class).create().get();
        service.addListener(listener);
        service.addToPlaylist(new AudioItem("1", "First", "http://a.example/1.mp3"));
        service.addToPlaylist(new AudioItem("2", "Second", "http://a.example/2.mp3"));
        // The playlist test passes only if this repeated id never plays: "1" still shows "First",
        // and the list ends after "2".
        service.addToPlaylist(new AudioItem("1", "First again", "http://a.example/2.mp3"));
    }

    @Test
    public void playlistPlaysInOrderThenStopsAtItsEnd() {
        service.playWithList("1", false, null);
        // Runs the tasks posted to the main looper, so preparation and the showAudio call finish
        // before the assertions read them.
        ShadowLooper.idleMainLooper();
        assertEquals("1", service.getCurrentItem().getId());
        assertEquals("First", shown.get(shown.size() - 1));

        // Calls the completion handler directly, as the player would at the end of a track; the
        // service moves on to the next queued item.
        service.onCompletion(null);
        assertEquals("2", service.getCurrentItem().getId());
        assertEquals("Second", shown.get(shown.size() - 1));
        assertTrue(!stopped);

        // After the last item, completion stops through the callback and clears the current item
        // rather than wrapping to the start.
        service.onCompletion(null);
        assertTrue(stopped);
        assertNull(service.getCurrentItem());
    }

    @Test
    public void unknownIdPlaysNothing() {
        // Id "9" matches no queued item, so nothing becomes current and showAudio is never called.
        service.playById("9");
        assertNull(service.getCurrentItem());
        assertTrue(shown.isEmpty());
    }
}
