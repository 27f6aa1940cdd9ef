/*
 * Observes LiveData for NowPlayingActivity and pushes each new value into that activity's
 * PlayerViewFullController. One class serves two streams, told apart by the index given at
 * construction.
 */
package observers;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;
import com.dorberix.player.widget.PlayerViewFullController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a player mode to the now-playing controls: index 0 the repeat mode (a
 * PlaybackStateCompat.REPEAT_MODE_* value), index 1 whether the song is a favourite.
 */
public final class IndexedObserver<T> implements Observer {
    public final int index;
    public final Object activity;

    public IndexedObserver(int index, Object activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        // The controller is looked up again on each change, so the object must be a
        // NowPlayingActivity with its binding in place; any other object fails the cast.
        PlayerViewFullController controller = ((ActivityNowplayingBinding) ((NowPlayingActivity) activity).getMViewBinding()).playerView;
        switch (this.index) {
            case 0:
                Integer mode = (Integer) it;
                // A null value throws here instead of being unboxed.
                Intrinsics.checkNotNullExpressionValue(mode, "it");
                controller.setRepeatMode(mode);
                return;
            case 1:
                Boolean isFavorite = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(isFavorite, "it");
                controller.setFavorite(isFavorite);
                return;
            default:
                // Throwing null raises a NullPointerException, so any index other than 0 or 1
                // fails on the first change.
                throw null;
        }
    }
}
