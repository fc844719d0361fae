/*
 * Checks MOTDTracker's cooldown, expiry text and refresh event, setting the ToonInGameJNI fields
 * it reads (cooldown length, seconds until expiry) before each call.
 */
package biz.obralin.toonrunner.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import biz.obralin.toonrunner.ToonInGameJNI;

import com.zynga.looney.events.MOTDRefreshed;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MOTDTrackerTest {
    @Test
    public void cooldownLastsUntilTheStoredEnd() {
        // Expects no cooldown to be stored when the test starts.
        assertFalse(MOTDTracker.isMotdInCooldown());
        ToonInGameJNI.motdCooldownSeconds = 3600;
        long now = MOTDTracker.getCurrentMotdSystemTimeInSeconds();
        MOTDTracker.storeMotdCooldownTime();
        // A delta of 1 allows for the clock ticking between the two calls.
        assertEquals(now + 3600, MOTDTracker.getStoredMotdCooldownTime(), 1);
        assertTrue(MOTDTracker.isMotdInCooldown());

        ToonInGameJNI.motdCooldownSeconds = 0;
        // A cooldown of 0 stores an end equal to now, which no longer counts as inside the
        // cooldown.
        MOTDTracker.storeMotdCooldownTime();
        assertFalse(MOTDTracker.isMotdInCooldown());
    }

    private static String expiresIn(long delta) {
        ToonInGameJNI.motdExpiresDateDelta = delta;
        return MOTDTracker.getMotdExpiresDateStr();
    }

    @Test
    public void expiryTextNamesTheLargestUnits() {
        // 90061 is 86400 + 3600 + 60 + 1: one of each unit, with the leftover second dropped.
        assertEquals("1 day 1 hour 1 minute", expiresIn(90061));
        assertEquals("1 day", expiresIn(86400));
        assertEquals("", expiresIn(0));
    }

    @Test
    public void expiryTextSkipsEmptyUnits() {
        // Zero hours are skipped, and seconds show only when the delta is under a minute.
        assertEquals("2 days 5 minutes", expiresIn(2 * 86400 + 5 * 60 + 7));
        assertEquals("2 hours", expiresIn(7200));
        assertEquals("3 minutes", expiresIn(180 + 4));
        assertEquals("59 seconds", expiresIn(59));
    }

    /**
     * EventBus finds onEvent by name on registered objects, so it must stay public.
     */
    public static class Listener {
        MOTDRefreshed received;

        public void onEvent(MOTDRefreshed event) {
            received = event;
        }
    }

    @Test
    public void refreshIsPostedOnTheBus() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        MOTDTracker.MOTDRefreshed();
        EventBus.getDefault().unregister(listener);
        assertNotNull(listener.received);
    }
}
