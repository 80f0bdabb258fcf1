/*
 * Runs the real launch path rather than checking anything. It resolves the launcher intent, builds
 * the splash and moves the clock on two seconds so that the splash starts the main screen. It then
 * builds that screen from the intent the splash sent and prints its texts, page count and latest
 * toast.
 */
package com.landenia.animalcard;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.showh.bbrsdw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android's launcher would and prints what the main screen
 * shows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Background work runs at once on the calling thread, so loading completes inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // If the splash started nothing, getNextStartedActivity gives null and open fails on
        // getComponent.
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        // Delivers what loading posted to the main thread, such as the page text and the toast,
        // before printing.
        shadowOf(getMainLooper()).idle();
        System.out.println("name: " + ((TextView) main.findViewById(R.id.tvName)).getText());
        System.out.println("text: " + ((TextView) main.findViewById(R.id.tvContent)).getText());
        System.out.println("pages: " + ((ViewPager) main.findViewById(R.id.vpPic)).getAdapter().getCount());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
