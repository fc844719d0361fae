/*
 * Both lookups turn a resource name into an id with getIdentifier at call time, in the app's own
 * package, through the context ToonApplication keeps, so they fail if called before the
 * Application's onCreate has run.
 */
package biz.obralin.toonrunner.Game;

import android.content.Context;
import android.content.res.Resources;

import biz.obralin.toonrunner.ToonApplication;

/**
 * Looks the app's texts up by key: strings for plain texts, plurals for texts with a count, whose
 * "{name}" placeholder is filled with the value.
 */
public class LooneyLocalization {
    public static String Translate(String key) {
        Context context = ToonApplication.getAppContext();
        Resources resources = context.getResources();
        // A key with no such string gives id 0, and getString(0) throws
        // Resources.NotFoundException rather than returning null.
        return resources.getString(resources.getIdentifier(key, "string", context.getPackageName()));
    }

    public static String Translate(String key, String name, int value) {
        Context context = ToonApplication.getAppContext();
        Resources resources = context.getResources();
        int id = resources.getIdentifier(key, "plurals", context.getPackageName());
        // getQuantityString picks the plural form for value by the locale's rules, and only the
        // exact "{name}" token is replaced: with name "count" and value 3, "{count} left" becomes
        // "3 left".
        return resources.getQuantityString(id, value).replace("{" + name + "}", String.valueOf(value));
    }
}
