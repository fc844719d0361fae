/*
 * Holds engine values in public static fields that callers set directly; each getter returns its
 * field, and the zone-keyed getters return 0 for a zone with no map entry.
 */
package biz.obralin.toonrunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native game engine's bridge, which is not here: plain values that whoever plays
 * the engine sets.
 */
public class ToonInGameJNI {
    public static long motdCooldownSeconds;
    public static long motdExpiresDateDelta;
    public static int activeZoneId;
    public static final Set<Integer> manuallyUnlockedZones = new HashSet<>();
    public static boolean zoneMasteryAvailable;
    public static final Map<Integer, Integer> starsEarned = new HashMap<>();
    public static final Map<Integer, Integer> starsRequired = new HashMap<>();
    public static int lastAccessibleLevel;
    public static final Map<Integer, Integer> lastLevelInZone = new HashMap<>();
    public static int totalZoneCount;

    public static long getMotdCooldownSeconds() {
        return motdCooldownSeconds;
    }

    public static long getMotdExpiresDateDelta() {
        return motdExpiresDateDelta;
    }

    public static int getActiveZoneId() {
        return activeZoneId;
    }

    public static boolean isZoneManuallyUnlocked(int zoneId) {
        return manuallyUnlockedZones.contains(zoneId);
    }

    public static boolean isZoneMasteryAvailable() {
        return zoneMasteryAvailable;
    }

    public static int getStarsEarnedTowardsZoneUnlock(int zoneId) {
        return starsEarned.getOrDefault(zoneId, 0);
    }

    public static int getStarsRequiredToUnlockNextZone(int zoneId) {
        return starsRequired.getOrDefault(zoneId, 0);
    }

    public static int getLastAccessibleLevel() {
        return lastAccessibleLevel;
    }

    public static int getLastLevelIdInZone(int zoneId) {
        return lastLevelInZone.getOrDefault(zoneId, 0);
    }

    public static int getTotalZoneCount() {
        return totalZoneCount;
    }
}
