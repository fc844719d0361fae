/*
 * Carries one int, set once; the zone unlock popup reads it back.
 */
package com.zynga.looney.events;

/**
 * Posted when the signed-in identity may have changed; the change type is the ordinal of a
 * LooneyEpisodeActivity.HandleIdentitiesChangeType.
 */
public class ConnectedSnidChangeEvent {
    /**
     * Holds an ordinal, so reordering HandleIdentitiesChangeType changes what the values mean.
     */
    private final int signInChangeType;

    public ConnectedSnidChangeEvent(int signInChangeType) {
        this.signInChangeType = signInChangeType;
    }

    public int getSignInChangeType() {
        return signInChangeType;
    }
}
