package app.player.core.ui.nowplaying;

import app.core.player.dialog.songactions.SongActionsSheet;
import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.util.AppUtilsKt;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Handles the options sheet of the now-playing screen.
 */
public final class SongOptionsListener implements SongActionsSheet.SongActionListener {
    public final SongActionsSheet dialog;
    public final NowPlayingActivity activity;

    public SongOptionsListener(SongActionsSheet dialog, NowPlayingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSongSelected(Song song) {
        PlaybackController.instance.playSong(song);
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onSongShare(Song song) {
        AppUtilsKt.shareAudio(this.activity, song.mediaUri);
    }

    @Override
    public void onSongRemove(Song song) {
        // Removing is not offered on this screen.
    }

    @Override
    public void onSongEdit(Song song) {
        // Editing is not offered on this screen.
    }

    @Override
    public void onSongIgnored(Song song) {
        // Nothing to do for this action here.
    }

    @Override
    public void onSongDeleteRequest(Song song) {
        // Deleting is not offered on this screen.
    }

    @Override
    public void onAddToPlaylistRequest(Song song) {
        // Adding to a playlist is not offered on this screen.
    }
}
