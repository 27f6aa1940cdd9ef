/*
 * Opens MainActivity from the splash screen and ends the splash: the intent starts the main screen
 * as the root of a new, cleared task, and then the held splash activity is finished.
 */
package app.ui.splashnav;

import android.app.Activity;
import android.content.Intent;

import com.dorberix.player.uidisplay.uimain.MainActivity;
import com.dorberix.player.uidisplay.uisplash.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartMainActivityAction extends Lambda implements Function0 {
    public final SplashActivity.SplashActivityHolder holder;

    public StartMainActivityAction(SplashActivity.SplashActivityHolder splashActivityHolder) {
        super(0);
        this.holder = splashActivityHolder;
    }

    @Override
    public Object invoke() {
        Activity activity = this.holder.activity;
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair drops any activities left
        // in the task before MainActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        this.holder.activity.finish();
        return Unit.INSTANCE;
    }
}
