/*
 * Holds the enum of sign-in changes; the activity itself adds nothing to Activity.
 */
package com.zynga.looney.map;

import android.app.Activity;

/**
 * The episode map screen.
 */
public class LooneyEpisodeActivity extends Activity {
    /**
     * How the signed-in identities changed: not at all, through another sign-in than Facebook, or
     * through Facebook.
     */
    public enum HandleIdentitiesChangeType {
        /**
         * These travel as ordinals in ConnectedSnidChangeEvent, so new values belong at the end.
         */
        NO_CHANGE,
        NOT_FB_SIGN_IN,
        FB_SIGN_IN
    }
}
