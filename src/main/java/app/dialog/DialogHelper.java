package app.dialog;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens dialogs on a screen only while that screen can still show them.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Runs the action that shows a dialog, unless the activity is finishing or destroyed, when a
     * window could no longer be added to it.
     *
     * @param activity the screen the dialog opens on
     * @param action   shows the dialog
     */
    public static void show(Activity activity, Function0<Unit> action) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        action.invoke();
    }
}
