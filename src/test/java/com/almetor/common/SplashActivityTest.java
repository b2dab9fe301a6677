/*
 * Checks the splash screen's timed hand-over: right after setup it has started nothing, and once
 * three seconds of main-looper time pass it has started CheckAppVersionActivity and is finishing.
 */
package com.almetor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashHandsOverToTheVersionCheckAfterThreeSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The started-activity queue must be empty straight after setup, so the hand-over checked
        // below comes only from the delay.
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        // idleFor moves the paused main looper's clock forward by three seconds and runs whatever
        // was posted for that time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CheckAppVersionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
