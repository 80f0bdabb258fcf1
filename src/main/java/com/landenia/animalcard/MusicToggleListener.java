/*
 * Toggles background music from MainActivity's music button: pausing shows the off icon and sets
 * musicPaused so onStart won't resume it; resuming shows the on icon and clears the flag.
 */
package com.landenia.animalcard;

import android.view.View;

import com.showh.bbrsdw.R;

class MusicToggleListener implements View.OnClickListener {
    final MainActivity activity;

    public void onClick(View v) {
        if (activity.bgmPlayer.isPlaying()) {
            activity.bgmPlayer.pause();
            activity.musicButton.setImageResource(R.drawable.musicoff);
            activity.musicPaused = true;
        } else {
            activity.bgmPlayer.resume();
            activity.musicButton.setImageResource(R.drawable.musicon);
            activity.musicPaused = false;
        }
    }

    MusicToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

}
