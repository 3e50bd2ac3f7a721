/*
 * Robolectric test that the splash screen records the launch in preferences, starts MainActivity
 * and finishes. It also checks that MainActivity, opened with that intent, shows its main views.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashCountsTheLaunchAndStartsMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Five seconds of main-looper time let anything the splash posts for later run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // A single splash launch leaves the adsCount preference at "2".
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(splash).getString("adsCount", null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the very intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen's picker image must be on screen, not just present.
        assertTrue(main.findViewById(R.id.img_picker).isShown());
        assertTrue(main.findViewById(R.id.home_tab) != null && main.findViewById(R.id.financial_list) != null);
    }
}
