/*
 * Reacts to the choices made in a song's action sheet on the playlist detail screen and routes
 * each one to the detail activity held by activityHolder or to its view model. Select and remove
 * go to the view model, while share and edit go to the activity. Delete first asks for
 * confirmation in a SimpleDialog. Add-to-playlist opens a PlaylistChooserDialog wired to
 * ChoosePlaylistAction, which later reads this listener's activityHolder. The ignore action does
 * nothing.
 */
package app.ui.playlistdetail;

import app.util.AppUtilsKt;
import app.data.media.player.source.model.Song;
import app.ui.dialog.SimpleDialog;
import app.core.player.dialog.playlistpicker.PlaylistChooserDialog;
import app.core.player.dialog.songactions.SongActionsSheet;

import com.dorberix.player.R;
import com.dorberix.player.uidisplay.uiplaylist.DetailPlaylistActivity;
import com.dorberix.player.uidisplay.uiplaylist.DetailPlaylistViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaylistSongActionListener implements SongActionsSheet.SongActionListener {
    /**
     * The action sheet this listener answers; the delete and add-to-playlist paths dismiss it when
     * another dialog takes over.
     */
    public final SongActionsSheet dialog;
    /**
     * Holds the detail activity; the actions reach the screen through its activity field.
     */
    public final DetailPlaylistActivity.ItemOptionsClickListener activityHolder;

    public PlaylistSongActionListener(SongActionsSheet songActionsSheet, DetailPlaylistActivity.ItemOptionsClickListener itemOptionsClickListener) {
        this.dialog = songActionsSheet;
        this.activityHolder = itemOptionsClickListener;
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongSelected(Song song) {
        this.activityHolder.activity.getViewModel().selectSong(song);

        song.toString();
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongShare(Song song) {
        AppUtilsKt.shareAudio(this.activityHolder.activity, song.mediaUri);
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongRemove(Song song) {
        // Removes at once with no confirmation, unlike onSongDeleteRequest, which asks first.
        this.activityHolder.activity.getViewModel().removeSong(song);
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongEdit(Song song) {
        // The callback captures the song and this listener, so editSong runs only when
        // runWithSongEditor invokes it, not here.
        final class EditSongCallback extends Lambda implements Function0 {
            public EditSongCallback() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                PlaylistSongActionListener.this.activityHolder.activity.editSong(song);
                return Unit.INSTANCE;
            }
        }
        this.activityHolder.activity.runWithSongEditor(new EditSongCallback());
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongIgnored(Song song) {
        // Nothing to do for this action here.
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onSongDeleteRequest(Song song) {
        // The sheet is closed before the confirmation dialog is built, even if its state was
        // already saved.
        this.dialog.dismissAllowingStateLoss();
        SimpleDialog simpleDialog = new SimpleDialog(this.activityHolder.activity, true);
        final class RemoveSongConfirm extends Lambda implements Function0 {
            public RemoveSongConfirm() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                // The view model is looked up when this callback runs, not when the dialog is
                // built.
                DetailPlaylistViewModel viewModel = PlaylistSongActionListener.this.activityHolder.activity.getViewModel();
                AppUtilsKt.launchIo(new RemoveSongTask(viewModel, song, null));
                return Unit.INSTANCE;
            }
        }
        // The dialog gets two callbacks, this removal and the shared NoOpAction, so only one of
        // them changes anything.
        RemoveSongConfirm removeSongConfirm = new RemoveSongConfirm();
        NoOpAction noOpAction = NoOpAction.INSTANCE;
        String title = song.title;
        // The title is the song's title; the message and both button labels come from the
        // activity's string resources.
        String message = this.activityHolder.activity.getString(R.string.message_remove_song_from_playlist);
        String deleteLabel = this.activityHolder.activity.getString(R.string.common_delete);
        simpleDialog.setup(removeSongConfirm, noOpAction, title, message, this.activityHolder.activity.getString(R.string.common_cancel), deleteLabel);
    }

    @Override // app.core.player.dialog.songactions.SongActionsSheet.SongActionListener
    public void onAddToPlaylistRequest(Song song) {
        song.toString();
        // The chooser is created for this song and shown under the tag "ChoosePlaylist" before the
        // action sheet is dismissed.
        PlaylistChooserDialog playlistChooserDialog = PlaylistChooserDialog.Companion.newInstance(song);

        // ChoosePlaylistAction gets the chooser itself so it can close it once a choice is made.
        playlistChooserDialog.onChoose = new ChoosePlaylistAction(playlistChooserDialog, this, song);
        playlistChooserDialog.show(this.activityHolder.activity.getSupportFragmentManager(), "ChoosePlaylist");
        this.dialog.dismissAllowingStateLoss();
    }
}
