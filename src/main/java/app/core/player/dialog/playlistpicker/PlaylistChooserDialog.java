/*
 * Shows a list dialog for one song. Companion.newInstance puts the song into the fragment
 * arguments, and onCreateDialog reads it back to use song.title as the title. Tapping the dialog's
 * single row runs the onChoose callback that the caller assigned.
 */
package app.core.player.dialog.playlistpicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.data.media.player.source.model.Song;

import com.dorberix.player.R;

import kotlin.jvm.functions.Function0;

/**
 * Asks how to add the song to a playlist; picking "add to playlist by name" calls onChoose.
 */
public final class PlaylistChooserDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * The caller must assign this before the row is tapped, because the click handler invokes it
     * with no null check.
     */
    public Function0 onChoose;

    public static final class Companion {
        public PlaylistChooserDialog newInstance(Song song) {
            Bundle args = new Bundle();
            // The key EXTRA_SONG must match the one onCreateDialog reads. Song is Serializable,
            // which is what lets it go into the Bundle.
            args.putSerializable("EXTRA_SONG", song);
            PlaylistChooserDialog dialog = new PlaylistChooserDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance, so direct construction fails here.
        Song song = (Song) requireArguments().getSerializable("EXTRA_SONG");
        return new AlertDialog.Builder(requireContext())
                .setTitle(song.title)
                .setItems(new String[]{getString(R.string.playlist_add_by_name)}, (dialog, which) -> onChoose.invoke())
                .create();
    }
}
