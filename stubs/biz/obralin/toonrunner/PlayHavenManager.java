package biz.obralin.toonrunner;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the PlayHaven content service, which is not here: no placement's content is ready
 * until one is added to readyPlacements, and the prompt only logs.
 */
public class PlayHavenManager {
    public static final Set<String> readyPlacements = new HashSet<>();

    public static boolean isPlayHavenContentReady(String placement) {
        return readyPlacements.contains(placement);
    }

    public static void showPlayHavenUnlockPrompt(Popup popup) {
        Log.i("PlayHavenManager", "unlock prompt shown");
    }
}
