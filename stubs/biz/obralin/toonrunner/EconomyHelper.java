package biz.obralin.toonrunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server's economy: an item's price in bucks, -1 (offline) until a price
 * is set.
 */
public class EconomyHelper {
    public static final Map<String, Long> prices = new HashMap<>();

    public static long getNumBucksToBuyItem(String item) {
        return prices.getOrDefault(item, -1L);
    }
}
