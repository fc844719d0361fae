package com.subwaydash.looneybug.bunnybug.looneytunesdashadventure;

/**
 * Stand-in for the ad networks' setup, which is not here: the listener of the ad init.
 */
public class ConfigApp {
    public interface OnListenerInitData {
        void onError();

        void onComplete();
    }
}
