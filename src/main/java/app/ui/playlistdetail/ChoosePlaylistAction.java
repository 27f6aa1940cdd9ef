/*
 * Handles the chooser dialog's choice for one song on the playlist detail screen: it closes the
 * chooser, then opens a playlist picker on the same activity. The picker's name callback,
 * PlaylistNameCallback, reads the song and listener back from this object to add the song.
 */
package app.ui.playlistdetail;

import app.data.media.player.source.model.Song;
import app.core.player.dialog.playlistpicker.PlaylistChooserDialog;
import app.core.player.dialog.playlistpicker.PlaylistPickerBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChoosePlaylistAction extends Lambda implements Function0 {
    public final Song song;
    public final PlaylistSongActionListener listener;
    public final PlaylistChooserDialog chooser;

    public ChoosePlaylistAction(PlaylistChooserDialog playlistChooserDialog, PlaylistSongActionListener playlistSongActionListener, Song song) {
        super(0);
        this.chooser = playlistChooserDialog;
        this.listener = playlistSongActionListener;
        this.song = song;
    }

    @Override
    public Object invoke() {
        // The chooser is closed before the picker opens, even if its state was already saved.
        this.chooser.dismissAllowingStateLoss();
        PlaylistPickerBuilder playlistPickerBuilder = new PlaylistPickerBuilder(this.listener.activityHolder.activity);
        playlistPickerBuilder.onNameChosen = new PlaylistNameCallback(this);
        playlistPickerBuilder.show();
        return Unit.INSTANCE;
    }
}
