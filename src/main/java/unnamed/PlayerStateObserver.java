/*
 * Relays each value emitted to this androidx Observer onto the now-playing screen's player
 * controller, with the setter picked by the mode fixed at construction.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;
import com.dorberix.player.widget.PlayerViewFullController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a boolean player state to the now-playing controller:
 * mode 0 updates the loading indicator, mode 1 the shuffle toggle.
 */
public final class PlayerStateObserver<T> implements Observer {
    public final int mode;
    /**
     * Kept as Object and cast to NowPlayingActivity on every change, so it must be that activity
     * or onChanged throws ClassCastException.
     */
    public final Object activity;

    public PlayerStateObserver(int mode, Object activity) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Boolean value = (Boolean) it;
            PlayerViewFullController controller = ((ActivityNowplayingBinding) ((NowPlayingActivity) activity).getMViewBinding()).playerView;
            // Throws on a null emission before the Boolean is unboxed for the setter.
            Intrinsics.checkNotNullExpressionValue(value, "it");
            controller.setShuffleEnable(value);
            return;
        }
        Boolean value = (Boolean) it;
        // The controller is fetched from the activity's view binding on each change rather than
        // cached.
        PlayerViewFullController controller = ((ActivityNowplayingBinding) ((NowPlayingActivity) activity).getMViewBinding()).playerView;
        Intrinsics.checkNotNullExpressionValue(value, "it");
        controller.setIsLoading(value);
    }
}
