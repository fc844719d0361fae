package biz.obralin.toonrunner;

/**
 * Asks the map to buy the active zone with bucks.
 */
public class BuyThisZoneEvent {
}
