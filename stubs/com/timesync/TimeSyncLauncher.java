package com.timesync;

import android.app.Activity;

/**
 * Stand-in for the outside TimeSync SDK, which no registry serves. It only lets the splash call
 * start2; it does nothing.
 */
public class TimeSyncLauncher {
    public static void start2(Activity activity) {
    }
}
