/*
 * Carries a zone id and its unlocked flag in final fields; the zone unlock popup posts one to make
 * the next zone active.
 */
package biz.obralin.toonrunner;

/**
 * Asks the map to make a zone the active one; unlocked tells that the zone is already open.
 */
public class SetActiveZoneEvent {
    public final int zoneId;
    public final boolean unlocked;

    public SetActiveZoneEvent(int zoneId, boolean unlocked) {
        this.zoneId = zoneId;
        this.unlocked = unlocked;
    }
}
