/*
 * Pins the splash delay to exactly 2000 ms: at 1999 ms nothing has started, and one more
 * millisecond starts MainActivity and finishes the splash.
 */
package com.landenia.animalcard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void splashOpensMainScreenAfterTwoSeconds() {
        // Only create is run, so the test expects the delayed start to be scheduled already during
        // onCreate.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
