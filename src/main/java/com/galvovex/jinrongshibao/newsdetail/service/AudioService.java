/*
 * A bound Android service that plays a playlist of AudioItems through one static MediaPlayer and
 * reports titles, play state and progress to registered AudioCallback listeners. Clients bind, get
 * the instance from LocalBinder, register callbacks, fill the playlist, then start playback with
 * playById or playWithList. Both find the item by id and hand its URL to prepareAndPlay, which
 * prepares the player asynchronously and starts it in onPrepared. While audio plays,
 * progressRunnable reposts itself on the Handler to report position and duration. onCompletion
 * moves to the next playlist entry or calls stopAudio, which tears playback down and stops the
 * service.
 */
package com.galvovex.jinrongshibao.newsdetail.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.view.AudioCallback;
import com.galvovex.jinrongshibao.newsdetail.model.AudioItem;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    static {
        String tag = ReaderApplication.getInstace().packageName + ".newsdetail.service." + AudioService.class.getSimpleName();
    }
    public static NewsDetailResponse newsDetail;
    /**
     * Static, so there is one player per process; each onCreate replaces it and onDestroy releases
     * it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared to the track length formatted with the pattern mm:ss, and only when
     * formatting yields neither null nor the text "null". Being static, it can be read without a
     * service reference.
     */
    public static String currentTotalTime;
    private final IBinder binder = new LocalBinder();
    /**
     * Holds no duplicates because addListener checks contains before adding. Created in onCreate,
     * so no listener method works before then.
     */
    private volatile LinkedList<AudioCallback> listeners;
    private AudioItem currentItem;
    private ArrayList<AudioItem> playlist;
    /**
     * Records whether the last pause() call actually paused a playing player; resume() acts only
     * when this is true.
     */
    private boolean pausedByUser = false;
    private HashMap<String, String> extraParams;

    public synchronized void removeListener(AudioCallback listener) {
        listeners.remove(listener);
    }
    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that constructs
     * the service.
     */
    Handler handler = new Handler();
    public void reset(){
        if( mediaPlayer != null ) {
            mediaPlayer.reset();
        }
    }
    public AudioItem getCurrentItem() {
        return currentItem;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
    /**
     * The progress ticks are removed before listeners are told, so no further progress update
     * follows the stop. currentItem is cleared, so togglePlayPause, resume and refreshPlayerState
     * do nothing until a new play call. Any exception is logged, and the steps after the throwing
     * one are skipped.
     */
    public void stopAudio()
    {
        try {
            if( mediaPlayer != null && mediaPlayer.isPlaying() ) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressRunnable);
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AudioCallback listener = (AudioCallback) iterator.next();
                listener.setPlayerPause(false);
                listener.stopandKillAudio();
            }
            currentItem=null;
            playlist.clear();
            stopSelf();
        } catch ( Exception e ) {
            Logger.logDebug("killAudio", "audio exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Throughout this class, setPlayerPause receives true while audio plays and false while it is
     * paused. The position check means the toggle acts only after more than 3 ms of playback; at
     * position 0, for example before preparation finishes, it does nothing.
     */
    public void togglePlayPause() {
        int position = mediaPlayer.getCurrentPosition();
        if(position>3){
            if(mediaPlayer.isPlaying()) {
                if (currentItem != null) {
                    mediaPlayer.pause();

                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        AudioCallback listener = (AudioCallback) iterator.next();
                        listener.showAudio(currentItem.getTitle());
                        listener.setPlayerPause(false);
                    }
                }
            } else {
                if (currentItem != null) {
                    mediaPlayer.start();
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        AudioCallback listener = (AudioCallback) iterator.next();
                        listener.showAudio(currentItem.getTitle());
                        listener.setPlayerPause(true);
                    }
                }
            }
        }
    }

    /**
     * Re-sends the current title and the real playing state, which lets a listener added later
     * catch up. Nothing is sent when no item is loaded.
     */
    public void refreshPlayerState() {
        if (currentItem != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AudioCallback listener = (AudioCallback) iterator.next();
                listener.showAudio(currentItem.getTitle());
                listener.setPlayerPause(mediaPlayer.isPlaying());
            }
        }
    }


    public synchronized void addListener(AudioCallback listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
    /**
     * Restarts playback only when pause() had actually paused the player. After a pause() that
     * found the player idle, this call does nothing.
     */
    public void resume() {
        if(!pausedByUser){
        }else{
            if(!mediaPlayer.isPlaying()){
                if( currentItem != null ) {
                    mediaPlayer.start();
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        AudioCallback listener = (AudioCallback) iterator.next();
                        listener.showAudio(currentItem.getTitle());
                        listener.setPlayerPause(true);
                    }
                }
            }else if( currentItem != null ) {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    AudioCallback listener = (AudioCallback) iterator.next();
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(false);
                }
            }
        }
    }
    public void setExtraParams(HashMap<String, String> params) {
        this.extraParams = params;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Looks up the finished item by id and plays the one after it. For a playlist [a, b, c],
     * finishing b plays c, while finishing c, or an item whose id is no longer listed, calls
     * stopAudio.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean played = false;
        for(int i=0;i<playlist.size(); i++) {
            if (playlist.get(i).getId().equals(currentItem.getId())) {
                if (i + 1 < playlist.size()) {
                    played = true;
                    playById(playlist.get(i + 1).getId()); //播放下一个
                }
                break;
            }
        }
        if( !played ) {
            stopAudio();
        }
    }

    /**
     * The player's completion and error callbacks go to this service, which drives auto-advance
     * and error handling.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        listeners = new LinkedList<>();
        playlist = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener ( AudioService.this );
        mediaPlayer.setOnErrorListener ( AudioService.this );
    }
    @Override
    public void onDestroy() {
        try{
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
            // After release the static player cannot be used again; only the next onCreate creates
            // a usable one.
            mediaPlayer.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Stops the 100 ms ticks so none runs against the released player.
        handler.removeCallbacks(progressRunnable);
        listeners.clear();
        playlist.clear();
    }
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion,
     * and auto-advance does not run. Listeners are told that playback has paused.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressRunnable);
        if(mp!=null)
            mp.reset();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AudioCallback listener = (AudioCallback) iterator.next();
            listener.setPlayerPause(false);
        }
        return true;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it; the
        // service lives through its binding.
        return START_NOT_STICKY;
    }

    /**
     * Only a pause of a playing player sets the flag, so a later resume() knows whether there is
     * anything to restart.
     */
    public void pause() {
        if(mediaPlayer.isPlaying()){
            pausedByUser = true;
            mediaPlayer.pause();
        }else{
            pausedByUser = false;
        }

    }

    /**
     * Replaces the contents of the existing list in place; currentItem and the current playback
     * stay untouched.
     */
    public void setPlaylist(final ArrayList<AudioItem> newPlaylist) {
        playlist.clear();
        playlist.addAll(newPlaylist);
    }

    /**
     * Skips an item whose id is already listed. Adding b to [a, b] leaves the list unchanged,
     * while adding c gives [a, b, c].
     */
    public void addToPlaylist(final AudioItem item) {
        boolean match = false;
        for(int i=0;i<playlist.size(); i++) {
            if(playlist.get(i).getId().equals(item.getId())) {
                match = true;
                break;
            }
        }
        if( !match ) playlist.add(item);
    }

    /**
     * Reuses listMode and listData from the last playWithList call, which are false and null if it
     * was never called. Listeners get progress 0 and the playing state right away, even though the
     * audio starts later in onPrepared. An id that is not in the playlist changes nothing.
     */
    public void playById(String id) {
        for(int i=0;i<playlist.size(); i++) {
            if( playlist.get(i).getId().equals(id)) {
                currentItem = playlist.get(i);

                prepareAndPlay(currentItem.getUrl());

                Iterator iterator = listeners.iterator();
                while( iterator.hasNext() ) {
                    AudioCallback listener = (AudioCallback) iterator.next();
                    listener.initAudioList(listMode, listData);
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(true);
                }
                break;
            }
        }
    }
    /**
     * Stored by playWithList and passed to listeners again on every later playById, including
     * auto-advance from onCompletion.
     */
    boolean listMode = false;
    ArrayList<HashMap<String, String>> listData ;
    /**
     * Runs only when the player exists. An exception from setDataSource or prepareAsync is printed
     * and leaves the player without a started track.
     */
    private void prepareAndPlay( String url ) {
        if (mediaPlayer != null) {
            try {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if(!mediaPlayer.isPlaying()){
                    // Progress ticks stop while the player is reset and prepared again; onPrepared
                    // posts them again.
                    handler.removeCallbacks(progressRunnable);
                    // reset returns the player to its idle state, and MediaPlayer accepts
                    // setDataSource only from that state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            // MediaPlayer reports the duration in milliseconds, and the progress
                            // bar maximum uses the same unit.
                            int duration = mediaPlayer.getDuration();
                            String durationS1 ="mediaPlay4"+duration;
                            Iterator iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                AudioCallback listener = (AudioCallback) iterator.next();
                                listener.setAudioProgressBarMax(duration);
                            }

                            String formatted = DateUtils.formatTime(duration,"mm:ss");
                            String durationS ="mediaPlay4"+formatted;
                            if(formatted!=null&&!"null".equalsIgnoreCase(formatted)){
                                currentTotalTime =formatted;
                            }
                            // Playback starts only here, once preparation has finished, and the
                            // first progress tick is posted at the same moment.
                            mp.start();
                            handler.post(progressRunnable);
                        }
                    });
                    // Returns at once; the listener set above receives the prepared player later
                    // on the thread whose looper serves the player's events.
                    mediaPlayer.prepareAsync();
                }else {
                    handler.removeCallbacks(progressRunnable);
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            int duration = mediaPlayer.getDuration();
                            Iterator iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                AudioCallback listener = (AudioCallback) iterator.next();
                                listener.setAudioProgressBarMax(duration);
                            }

                            String durationS =DateUtils.formatTime(duration,"mm:ss");
                            if(durationS!=null&&!"null".equalsIgnoreCase(durationS)){
                                currentTotalTime =durationS;
                            }
                            mp.start();
                            handler.post(progressRunnable);
                            return false;
                        }
                    });
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            return false;
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            int duration = mediaPlayer.getDuration();
                            Iterator iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                AudioCallback listener = (AudioCallback) iterator.next();
                                listener.setAudioProgressBarMax(duration);
                            }

                            String durationS =DateUtils.formatTime(duration,"mm:ss");
                            if(durationS!=null&&!"null".equalsIgnoreCase(durationS)){
                                currentTotalTime =durationS;
                            }
                            mp.start();
                            handler.post(progressRunnable);
                        }
                    });
                    mediaPlayer.prepareAsync();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each run reports position and duration to every listener and then reposts itself 100 ms
     * later, about ten updates per second. The loop ends only through removeCallbacks in
     * stopAudio, onError, onDestroy or prepareAndPlay. Exceptions from listeners or the player are
     * logged, so the loop keeps running.
     */
    Runnable progressRunnable = new Runnable() {
        public void run() {
            try{
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    AudioCallback listener = (AudioCallback) iterator.next();
                    listener.setAudioProgressBar(mediaPlayer.getCurrentPosition());
                    listener.setAudioProgressBarMax(mediaPlayer.getDuration());
                }
            }catch ( Exception e ) {
                Logger.logDebug("updateThread","updateThread，exception:"+e.getMessage());
            }

            try {
                handler.postDelayed(this, 100);
            } catch ( Exception e ) {
                Logger.logDebug("seekBar1","error");
            }

        }
    };
    /**
     * Same lookup and notification as playById, but first stores the list mode and data, so later
     * calls to playById send them to listeners too.
     */
    public void playWithList(final String id, boolean listMode, ArrayList<HashMap<String, String>> listData) {
        this.listMode = listMode;
        this.listData = listData;
        for(int i=0;i<playlist.size(); i++) {
            if( playlist.get(i).getId().equals(id)) {
                currentItem = playlist.get(i);

                prepareAndPlay(currentItem.getUrl());

                Iterator iterator = listeners.iterator();
                while( iterator.hasNext() ) {
                    AudioCallback listener = (AudioCallback) iterator.next();
                    listener.initAudioList(listMode, listData);
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle());
                    listener.setPlayerPause(true);
                }
                break;
            }
        }
    }

    /**
     * For same-process binding: the binder gives the client this service instance directly.
     */
    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }
}
