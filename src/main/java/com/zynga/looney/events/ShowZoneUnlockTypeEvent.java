/*
 * Pairs a zone id with a ZoneUnlockType; the zone unlock popup posts it on the event bus.
 */
package com.zynga.looney.events;

import biz.obralin.toonrunner.ZoneUnlockType;

/**
 * Asks the map to go on with one way of unlocking a zone.
 */
public class ShowZoneUnlockTypeEvent {
    /**
     * Not final, unlike type; for LoginToFriends the popup sends 0.
     */
    public int zoneId;
    public final ZoneUnlockType type;

    public ShowZoneUnlockTypeEvent(int zoneId, ZoneUnlockType type) {
        this.zoneId = zoneId;
        this.type = type;
    }
}
