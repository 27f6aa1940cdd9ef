/*
 * Passes each position value to the controls view through the activity's current binding.
 */
package app.player.core.ui.nowplaying;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Shows the position in the song, in milliseconds, on the controls.
 */
public final class ProgressObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public ProgressObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        // Cast to Long, so the observed LiveData must carry Long values.
        binding.playerView.setProgress((Long) it);
    }
}
