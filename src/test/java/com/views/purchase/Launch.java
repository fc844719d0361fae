/*
 * Finds the launcher activity from the manifest rather than by name, so it follows whatever
 * activity the app declares for MAIN and LAUNCHER, then prints the view tree under the content
 * frame.
 */
package com.views.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric, and prints what its first screen shows.
 * Not a test: run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Null if no activity is declared for launching, which then fails on the next line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches the window, so views are measured and laid out and the printed sizes
        // are real.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Reports finishing when the activity called finish while starting up.
        System.out.println(app + " started " + launcher.getName() + (activity.isFinishing() ? " (finishing)" : " (running)"));
        // android.R.id.content is the frame that holds what setContentView set.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * Depth first, with two spaces of indent per level: the class, its size in pixels, the
     * background's intrinsic size (-1 when the drawable has none, as for a color) and "tap" when
     * clickable.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getBackground() == null ? "" : " background " + view.getBackground().getIntrinsicWidth()
                + "x" + view.getBackground().getIntrinsicHeight()) + (view.isClickable() ? " tap" : ""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
