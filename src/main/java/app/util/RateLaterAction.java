package app.util;

import android.app.Activity;

import app.storage.PrefStore;
import app.ui.dialog.SimpleDialog;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The rate prompt that shows by itself after enough downloads. Confirming opens the app's page in
 * the store and stops the prompt from showing by itself again ("key_auto_show_rate", which
 * performRate reads); "later" only closes it, so it comes back after another round of downloads.
 */
public final class RateLaterAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;

    public RateLaterAction(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        SimpleDialog dialog = new SimpleDialog(activity, true);
        dialog.setup(new RateNowAction(activity), null, activity.getString(R.string.rate_title),
                activity.getString(R.string.rate_content), activity.getString(R.string.rate_later),
                activity.getString(R.string.rate_ok));
        return Unit.INSTANCE;
    }

    /**
     * Opens the app's page in the store and turns the prompt's showing by itself off.
     */
    public static final class RateNowAction extends Lambda<Unit> implements Function0<Unit> {
        public final Activity activity;

        public RateNowAction(Activity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            PrefStore.instance.getInstance().put("key_auto_show_rate", Boolean.FALSE);
            AppUtilsKt.openAppInStore(activity);
            return Unit.INSTANCE;
        }
    }
}
