/*
 * Leaves the splash for the main screen. Calling finish after startActivity removes the splash, so
 * Back on the main screen does not return to it.
 */
package com.landenia.animalcard;

import android.content.Intent;

/**
 * Runs once the splash has been shown: opens MainActivity and closes the splash.
 */
class WelcomeDelayRunnable implements Runnable {
    final WelcomeActivity activity;

    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    WelcomeDelayRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }
}
