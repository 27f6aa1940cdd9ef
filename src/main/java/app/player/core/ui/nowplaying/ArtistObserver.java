/*
 * Observer for the artist text. Each new value replaces the subtitle on the now-playing screen.
 */
package app.player.core.ui.nowplaying;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Shows the artist of the song under its title.
 */
public final class ArtistObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public ArtistObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        // The value is cast to String, so the observed LiveData must carry strings.
        binding.tvSubtitle.setText((String) it);
    }
}
