/*
 * One static slot: init replaces the previous screen, and init(null) clears it.
 */
package com.looney.engine;

/**
 * Keeps the screen that the game engine calls back; null while there is none.
 */
public class SDK {
    private static AbsSDK target;

    public static void init(AbsSDK sdk) {
        target = sdk;
    }

    public static AbsSDK getTarget() {
        return target;
    }
}
