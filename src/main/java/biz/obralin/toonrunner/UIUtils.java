/*
 * Gives a view a pressed look by changing its alpha from a touch listener.
 */
package biz.obralin.toonrunner;

import android.view.MotionEvent;
import android.view.View;

public class UIUtils {
    /**
     * Dims the view while it is pressed. The touch is not consumed, so the click still works.
     */
    public static void applyButtonEffect(View view) {
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Release and cancel both reset alpha to exactly 1, whatever it was before the
                // press; cancel covers a gesture a parent takes over.
                if (action == MotionEvent.ACTION_DOWN)
                    v.setAlpha(0.5f);
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    v.setAlpha(1f);
                return false;
            }
        });
    }
}
