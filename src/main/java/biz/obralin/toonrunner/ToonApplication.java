/*
 * Stores the application context in a static field when the process starts, so helpers such as
 * LooneyLocalization can reach resources.
 */
package biz.obralin.toonrunner;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps its context for the static helpers that have no other.
 */
public class ToonApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
