package com.zynga.core.util;

/**
 * Stand-in for the core library's logger, which is not here: hands on to android.util.Log.
 */
public class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
