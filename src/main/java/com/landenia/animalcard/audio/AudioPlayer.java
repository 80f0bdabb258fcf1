/*
 * Wraps a single MediaPlayer that play rebuilds each time, so pause, resume and isPlaying always
 * act on the newest clip. release nulls the field, and the next play then starts from a fresh
 * player.
 */
package com.landenia.animalcard.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one file from the app's assets at a time; each play replaces the clip played before.
 */
public class AudioPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void play(String assetPath, boolean loop) {
        // Frees the previous clip's player first, so two clips never sound together and no earlier
        // player is left unreleased.
        release();
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setLooping(loop);
            // prepare blocks the calling thread until the asset is ready to play, and start only
            // works after it, so the two calls must stay in this order.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("AudioPlayer", "cannot play " + assetPath, e);
        }
    }

    /**
     * Does nothing when nothing plays.
     */
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Nulling the field makes later pause, resume and isPlaying treat the player as absent rather
     * than calling a released one, and it makes a second release do nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The player of the current clip, or null before the first play and after release.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
