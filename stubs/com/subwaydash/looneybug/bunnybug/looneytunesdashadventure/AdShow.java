package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an ad network's helper, which is not here: each call is only logged under the
 * helper's class name.
 */
public class AdShow {
    private final String tag = getClass().getSimpleName();

    public AdShow(Activity activity) {
    }

    public void onStartActivity() {
        Log.i(tag, "onStartActivity");
    }

    public void onStopActivity() {
        Log.i(tag, "onStopActivity");
    }

    public void onPauseActivity() {
        Log.i(tag, "onPauseActivity");
    }

    public void onDestroyActivity() {
        Log.i(tag, "onDestroyActivity");
    }

    public void showAd() {
        Log.i(tag, "ad shown");
    }
}
