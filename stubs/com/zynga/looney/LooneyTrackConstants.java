package com.zynga.looney;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not here: a count is only logged.
 */
public class LooneyTrackConstants {
    public static void ztCount(int counter, int value) {
        Log.i("LooneyTrackConstants", "count " + counter + " " + value);
    }
}
