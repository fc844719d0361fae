/*
 * Applies the dim setting each time the dialog starts, because the dialog's window exists only
 * once the fragment has created it; a subclass sets dimBehind and dimAmount before that, and
 * closePopup only dismisses.
 */
package biz.obralin.toonrunner;

import android.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the game's popups: a dialog fragment whose subclass inflates rootView in onCreateView
 * and may ask for the screen behind to be dimmed.
 */
public class Popup extends DialogFragment {
    protected View rootView;
    protected float dimAmount;
    protected boolean dimBehind;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // setDimAmount takes 0 for no dimming up to 1 for fully dark; the zone unlock popup
            // uses 0.8.
            window.setDimAmount(dimAmount);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void closePopup() {
        dismiss();
    }
}
