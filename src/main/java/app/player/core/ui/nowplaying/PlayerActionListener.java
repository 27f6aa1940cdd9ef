/*
 * Turns each control of the screen into a player action. Next and previous become events on the
 * default EventBus, and playing a song goes to the shared PlaybackController. Seek, play and pause
 * go through the view model's MusicServiceConnection, and only while it has a controller.
 */
package app.player.core.ui.nowplaying;

import android.support.v4.media.session.PlaybackStateCompat;

import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.player.event.NextSongEvent;
import app.player.event.PreviousSongEvent;
import app.ui.dialog.BasePlayerView;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;
import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivityViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes the controls of the now-playing screen to the player.
 */
public final class PlayerActionListener implements BasePlayerView.OnPlayerActionListener {
    public final NowPlayingActivity activity;

    public PlayerActionListener(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        // Only posts the event. Subscribers to it change the song.
        EventBus.getDefault().post(new NextSongEvent());
    }

    @Override
    public void onPrevious() {
        EventBus.getDefault().post(new PreviousSongEvent());
    }

    @Override
    public void onPlaySong(Song song) {
        PlaybackController.instance.playSong(song);
    }

    @Override
    public void onSeek(long position) {
        // Seeking while disconnected is dropped, because getController would throw without the
        // controller.
        MusicServiceConnection connection = activity.getViewModel().connection;
        if (connection.getMediaController() != null) {
            connection.getController().seekTo(position);
        }
    }

    /**
     * Pauses while playing and resumes when paused; with nothing loaded in the player (as after a
     * restart, when the stored song is shown) the song shown is played.
     */
    @Override
    public void onPlayPause() {
        NowPlayingActivityViewModel viewModel = activity.getViewModel();
        PlaybackStateCompat state = viewModel.connection.playbackState.getValue();
        boolean isConnected = viewModel.connection.getMediaController() != null;
        // Checked in order: playing pauses and paused resumes. Any other state, such as STATE_NONE
        // after a restart, falls through to playing the view model's current song.
        if (NowPlayingActivityViewModel.isPlaying(state)) {
            if (isConnected) {
                viewModel.connection.getController().pause();
            }
        } else if (state != null && state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            // A paused state with no controller does nothing and does not restart the song.
            if (isConnected) {
                viewModel.connection.getController().play();
            }
        } else if (viewModel.currentSong != null) {
            onPlaySong(viewModel.currentSong);
        }
    }

    /**
     * The full controls have no close button.
     */
    @Override
    public void onClose() {
    }
}
