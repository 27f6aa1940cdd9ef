/*
 * Reacts to a song's action-sheet choices on the search screen and routes them to the search
 * activity held by activityHolder or to its view model. Select and remove go to the view model,
 * while share and edit go to the activity. Add-to-playlist opens a PlaylistChooserDialog wired to
 * SearchChoosePlaylistAction, which reads this listener's activityHolder. Ignore and delete
 * requests do nothing, so within this class only the add-to-playlist path closes the sheet held in
 * dialog.
 */
package app.ui.search;

import app.util.AppUtilsKt;
import app.data.media.player.source.model.Song;
import app.core.player.dialog.playlistpicker.PlaylistChooserDialog;
import app.core.player.dialog.songactions.SongActionsSheet;

import com.dorberix.player.uidisplay.uisuggestion.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchSongActionListener implements SongActionsSheet.SongActionListener {
    public final SongActionsSheet dialog;
    public final SearchActivity.SearchActivityHolder activityHolder;

    public SearchSongActionListener(SongActionsSheet songActionsSheet, SearchActivity.SearchActivityHolder searchActivityHolder) {
        this.dialog = songActionsSheet;
        this.activityHolder = searchActivityHolder;
    }

    @Override 
    public void onSongSelected(Song song) {
        this.activityHolder.activity.getViewModel().selectSong(song);

        song.toString();
    }

    @Override 
    public void onSongShare(Song song) {
        AppUtilsKt.shareAudio(this.activityHolder.activity, song.mediaUri);
    }

    @Override 
    public void onSongRemove(Song song) {
        // Removes at once; no confirmation step exists on this screen.
        this.activityHolder.activity.getViewModel().removeSong(song);
    }

    @Override 
    public void onSongEdit(Song song) {
        // The callback captures the song, so editSong runs only when runWithSongEditor invokes
        // this callback.
        final class EditSongCallback extends Lambda implements Function0 {
            public EditSongCallback() {
                super(0);
            }

            @Override 
            public Object invoke() {
                SearchSongActionListener.this.activityHolder.activity.editSong(song);
                return Unit.INSTANCE;
            }
        }
        this.activityHolder.activity.runWithSongEditor(new EditSongCallback());
    }

    @Override 
    public void onSongIgnored(Song song) {
        // Nothing to do for this action here.
    }

    @Override 
    public void onSongDeleteRequest(Song song) {
        // Deleting is not offered from search results.
    }

    @Override 
    public void onAddToPlaylistRequest(Song song) {
        song.toString();
        // The chooser is created for this song and shown under the tag "ChoosePlaylist" before the
        // action sheet is closed.
        PlaylistChooserDialog playlistChooserDialog = PlaylistChooserDialog.Companion.newInstance(song);

        // SearchChoosePlaylistAction gets the chooser itself so it can close it once a choice is
        // made.
        playlistChooserDialog.onChoose = new SearchChoosePlaylistAction(playlistChooserDialog, this, song);
        playlistChooserDialog.show(this.activityHolder.activity.getSupportFragmentManager(), "ChoosePlaylist");
        this.dialog.dismissAllowingStateLoss();
    }
}
