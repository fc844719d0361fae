package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad network's helper, which is not here: see AdShow.
 */
public class PAdShow extends AdShow {
    public PAdShow(Activity activity) {
        super(activity);
    }
}
