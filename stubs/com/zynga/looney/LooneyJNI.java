package com.zynga.looney;

/**
 * Stand-in for the native engine's social bridge, which is not here: plain values that whoever
 * plays the engine sets.
 */
public class LooneyJNI {
    public static boolean facebookConnected;
    public static boolean coppaState;
    public static boolean facebookIncentiveAvailable;
    public static int numZoneTicketsReceived;
    public static boolean unlockEpisodesOnInstallExperiment;

    public static boolean isFacebookConnected() {
        return facebookConnected;
    }

    public static boolean getCoppaState() {
        return coppaState;
    }

    public static boolean isFacebookIncentiveAvailable() {
        return facebookIncentiveAvailable;
    }

    public static int getNumZoneTicketsReceived() {
        return numZoneTicketsReceived;
    }

    public static boolean isUserInUnlockEpisodesOnInstallExperiment() {
        return unlockEpisodesOnInstallExperiment;
    }
}
