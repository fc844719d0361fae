package com.zynga.looney.managers;

/**
 * Stand-in for the game server's configuration: plain values that whoever plays the server sets.
 */
public class LooneyConfigManager {
    public static int inviteIncentivizeAmount;
    public static int zoneTicketsNeededToUnlock;

    public static int getInviteIncentivizeAmount() {
        return inviteIncentivizeAmount;
    }

    public static int getZoneTicketsNeededToUnlock() {
        return zoneTicketsNeededToUnlock;
    }
}
