/*
 * Each invoke builds a new SimpleDialog and calls setup with OpenStoreAction as the first callback
 * and null as the second, followed by the title, the content, the cancel label and the ok label,
 * all from string resources.
 */
package app.util;

import android.app.Activity;

import app.ui.dialog.SimpleDialog;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the rate prompt; confirming opens the app's page in the store, cancelling only closes it.
 */
public final class RateAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;

    public RateAction(Activity activity) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        SimpleDialog dialog = new SimpleDialog(activity, true);
        dialog.setup(new OpenStoreAction(activity), null, activity.getString(R.string.rate_title),
                activity.getString(R.string.rate_content), activity.getString(R.string.rate_cancel),
                activity.getString(R.string.rate_ok));
        return Unit.INSTANCE;
    }

    /**
     * Opens the app's page in the store.
     */
    public static final class OpenStoreAction extends Lambda<Unit> implements Function0<Unit> {
        public final Activity activity;

        public OpenStoreAction(Activity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            // Hands the held activity to AppUtilsKt.openAppInStore and does nothing else.
            AppUtilsKt.openAppInStore(activity);
            return Unit.INSTANCE;
        }
    }
}
