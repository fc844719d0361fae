/*
 * Each value is posted, with a zone id, in a ShowZoneUnlockTypeEvent.
 */
package biz.obralin.toonrunner;

/**
 * The ways to go on from the zone unlock popup.
 */
public enum ZoneUnlockType {
    ZoneMastery,
    Friends,
    LoginToFriends,
    Congrats
}
