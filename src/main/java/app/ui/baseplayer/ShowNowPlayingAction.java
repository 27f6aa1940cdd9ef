/*
 * Starts NowPlayingActivity from the held activity on each invoke and returns Unit, so it fits a
 * Kotlin () -> Unit callback.
 */
package app.ui.baseplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens NowPlayingActivity from the activity, as the interstitial's callback.
 */
public final class ShowNowPlayingAction implements Function0<Unit> {
    public final BasePlayerActivity<?> activity;

    public ShowNowPlayingAction(BasePlayerActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent(activity, NowPlayingActivity.class);
        // The key is present but holds no song.
        intent.putExtra("EXTRA_SONG", (Parcelable) null);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
