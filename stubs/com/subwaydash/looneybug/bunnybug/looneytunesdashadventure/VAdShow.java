package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

import android.app.Activity;

/**
 * Stand-in for the video ad network's helper, which is not here: see AdShow.
 */
public class VAdShow extends AdShow {
    public VAdShow(Activity activity) {
        super(activity);
    }
}
