/*
 * Brings the MainActivity mascot animation back to rest when a voice clip ends. It reads the
 * activity's animation field only when the clip completes, so it stops whichever drawable is
 * current at that moment.
 */
package com.landenia.animalcard;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    /**
     * Stops and shows frame 0 so the animal rests once speech ends.
     */
    public void onCompletion(MediaPlayer mp) {
        activity.animation.stop();
        activity.animation.selectDrawable(0);
    }

    VoiceCompletionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
