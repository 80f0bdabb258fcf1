/*
 * Shows the welcome layout, posts WelcomeDelayRunnable to run after 2000 ms on the main thread,
 * and calls TimeSyncLauncher.start2 with this activity.
 */
package com.landenia.animalcard;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.timesync.TimeSyncLauncher;
import com.showh.bbrsdw.R;

public class WelcomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new WelcomeDelayRunnable(this), 2000);
        TimeSyncLauncher.start2(this);
    }
}
