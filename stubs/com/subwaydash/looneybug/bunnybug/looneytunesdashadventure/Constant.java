package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

import android.app.Activity;

/**
 * Stand-in for the ad networks' setup, which is not here: the ad init completes at once.
 */
public class Constant {
    public static void initFistAd(Activity activity, ConfigApp.OnListenerInitData listener) {
        listener.onComplete();
    }
}
