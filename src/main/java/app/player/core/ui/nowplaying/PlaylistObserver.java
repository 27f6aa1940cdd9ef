/*
 * Redraws the playing list whenever the queue changes.
 */
package app.player.core.ui.nowplaying;

import androidx.lifecycle.Observer;

import java.util.List;

import app.data.media.player.source.model.Song;
import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Shows the queue in the playing list, with the song shown on the screen selected.
 */
public final class PlaylistObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public PlaylistObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        // currentSong is read when the queue arrives, so a later change of the current song alone
        // does not re-run this. The cast assumes a List of Song.
        binding.viewPlaylist.setSongs((List<Song>) it, activity.getViewModel().currentSong);
    }
}
