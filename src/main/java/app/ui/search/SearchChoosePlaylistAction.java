/*
 * Handles the chooser dialog's choice for one song on the search screen: it closes the chooser,
 * then opens a playlist picker on the search activity. The picker's name callback,
 * SearchPlaylistNameCallback, reads the song and listener back from this object to add the song
 * through the search activity's view model.
 */
package app.ui.search;

import app.data.media.player.source.model.Song;
import app.core.player.dialog.playlistpicker.PlaylistChooserDialog;
import app.core.player.dialog.playlistpicker.PlaylistPickerBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchChoosePlaylistAction extends Lambda implements Function0 {
    public final Song song;
    public final SearchSongActionListener listener;
    public final PlaylistChooserDialog chooser;

    public SearchChoosePlaylistAction(PlaylistChooserDialog playlistChooserDialog, SearchSongActionListener searchSongActionListener, Song song) {
        super(0);
        this.chooser = playlistChooserDialog;
        this.listener = searchSongActionListener;
        this.song = song;
    }

    @Override 
    public Object invoke() {
        // The chooser is closed before the picker opens, even if its state was already saved.
        this.chooser.dismissAllowingStateLoss();
        PlaylistPickerBuilder playlistPickerBuilder = new PlaylistPickerBuilder(this.listener.activityHolder.activity);
        playlistPickerBuilder.onNameChosen = new SearchPlaylistNameCallback(this);
        playlistPickerBuilder.show();
        return Unit.INSTANCE;
    }
}
