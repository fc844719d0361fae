/*
 * Starts SplashActivity under Robolectric and checks that a tap on its background moves on to the
 * game.
 */
package com.views.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.MainLooney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void tapOnTheSplashOpensTheGame() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNotNull(splash.bgSplash.getBackground());

        splash.bgSplash.performClick();

        // The splash finishes itself and starts MainLooney with no-animation as its only flag, so
        // no other launch flag is added.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainLooney.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
    }
}
