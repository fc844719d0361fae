/*
 * Keeps a cooldown for the message of the day as an absolute deadline in epoch seconds, stored in
 * the app's private shared preferences, and formats the time left until the message expires.
 * storeMotdCooldownTime writes the current time plus the cooldown length from native code.
 * isMotdInCooldown compares the clock against that deadline, so it reports false until a deadline
 * has been stored. MOTDRefreshed posts an event on the default EventBus. getMotdExpiresDateStr
 * turns a native second count into localized text with at most three units.
 */
package biz.obralin.toonrunner.Game;

import android.content.Context;
import android.content.SharedPreferences;

import biz.obralin.toonrunner.ToonApplication;
import biz.obralin.toonrunner.ToonInGameJNI;

import com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.R;
import com.zynga.looney.events.MOTDRefreshed;

import de.greenrobot.event.EventBus;

public class MOTDTracker {
    /**
     * A new event object is posted on each call, and it reaches whatever is registered on the
     * default bus.
     */
    public static void MOTDRefreshed() {
        EventBus.getDefault().post(new MOTDRefreshed());
    }

    public static long getCurrentMotdSystemTimeInSeconds() {
        // Integer division drops the milliseconds: 1,234,567 ms gives 1234 s.
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isMotdInCooldown() {
        long storedCooldownTime = getStoredMotdCooldownTime();
        long currentSystemTime = getCurrentMotdSystemTimeInSeconds();
        // Strict less-than means the cooldown ends in the very second the deadline is reached. A
        // missing key reads as 0, which the current time always exceeds.
        return (currentSystemTime < storedCooldownTime);
    }

    public static long getStoredMotdCooldownTime() {
        Context context = ToonApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        return sharedPref.getLong(context.getString(R.string.motd_cooldown_time_key), 0);
    }

    public static void storeMotdCooldownTime() {
        long cooldownSeconds = ToonInGameJNI.getMotdCooldownSeconds();
        long currentSystemTime = getCurrentMotdSystemTimeInSeconds();
        // Example: a cooldown of 3600 at time 1000 stores the deadline 4600.
        long newCooldownTime = currentSystemTime + cooldownSeconds;
        Context context = ToonApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(context.getString(R.string.motd_cooldown_time_key), newCooldownTime);
        // commit writes synchronously and blocks the caller until the preference file is saved.
        editor.commit();
    }

    public static String getMotdExpiresDateStr() {
        long diff = ToonInGameJNI.getMotdExpiresDateDelta();
        // A zero or negative delta returns an empty string before any translation is looked up.
        if (diff <= 0)
            return "";

        String retString = "";

        // Splits the delta using 86400 seconds per day: 90061 gives 1 day, 1 hour, 1 minute and 1
        // second.
        long days = diff / (24 * 3600);

        long remainder = diff % (24 * 3600);

        long hours = remainder / 3600;
        remainder %= 3600;

        long minutes = remainder / 60;
        remainder %= 60;

        long seconds = remainder;

        // All four unit strings are translated up front, even those left unused. retString starts
        // out as the day text.
        retString = LooneyLocalization.Translate("num_days", "count", (int) days);

        String hourString = LooneyLocalization.Translate("num_hours", "count", (int) hours);

        String minuteString = LooneyLocalization.Translate("num_minutes", "count", (int) minutes);

        String secondString = LooneyLocalization.Translate("num_seconds", "count", (int) seconds);

        // Keeps the largest nonzero unit and at most the two next ones. Seconds appear only when
        // days, hours and minutes are all zero. For 90061 the result is days, hours and minutes.
        // For 86460 it is days then minutes, with the zero hours skipped.
        if (days > 0) {
            if (hours > 0) {
                if (minutes > 0) {
                    retString += " " + hourString + " " + minuteString;
                } else {
                    retString += " " + hourString;
                }
            } else if (minutes > 0) {
                retString += " " + minuteString;
            }
        } else if (hours > 0) {
            if (minutes > 0) {
                retString = hourString + " " + minuteString;
            } else {
                retString = hourString;
            }
        } else if (minutes > 0) {
            retString = minuteString;
        } else if (seconds > 0) {
            retString = secondString;
        } else {
            retString = "";
        }

        return retString;
    }
}
