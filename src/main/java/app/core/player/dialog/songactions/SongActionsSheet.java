/*
 * Shows a bottom sheet of actions for one song. Companion.newInstance stores the song and an
 * origin string in the arguments. onViewCreated reads both back, sets the title and hides five
 * rows when the origin is FROM_NOW_PLAYING. It then wires each of the seven rows to the matching
 * SongActionListener method. Each click calls the listener first and then dismisses the sheet, so
 * the listener runs while the sheet is still attached.
 */
package app.core.player.dialog.songactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.data.media.player.source.model.Song;

import com.dorberix.player.R;

/**
 * Bottom sheet of a song's actions. Each row hands the song to the listener, then the sheet
 * closes (a listener may already have closed it). Opened from the now-playing screen it shows only
 * Play and Share, the rows that screen acts on.
 */
public final class SongActionsSheet extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * The caller assigns this before any row is clicked, because every click handler calls it
     * without a null check.
     */
    public SongActionListener listener;

    public interface SongActionListener {
        void onSongSelected(Song song);

        void onSongShare(Song song);

        void onSongRemove(Song song);

        void onSongEdit(Song song);

        void onSongIgnored(Song song);

        void onSongDeleteRequest(Song song);

        void onAddToPlaylistRequest(Song song);
    }

    public static final class Companion {
        public SongActionsSheet newInstance(Song song, String from) {
            Bundle args = new Bundle();
            args.putSerializable("EXTRA_SONG", song);
            args.putString("EXTRA_FROM", from);
            SongActionsSheet sheet = new SongActionsSheet();
            sheet.setArguments(args);
            return sheet;
        }

        public SongActionsSheet newInstance(Song song) {
            // An empty origin never equals FROM_NOW_PLAYING, so a sheet built this way shows all
            // seven rows.
            return newInstance(song, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.sheet_song_actions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Song song = (Song) requireArguments().getSerializable("EXTRA_SONG");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(song.title);
        // Calling equals on the constant also copes with a null origin, which likewise leaves the
        // full sheet.
        if ("FROM_NOW_PLAYING".equals(requireArguments().getString("EXTRA_FROM"))) {
            for (int id : new int[]{R.id.tvRemove, R.id.tvEdit, R.id.tvIgnore, R.id.tvDelete, R.id.tvAddToPlaylist}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
        }
        view.findViewById(R.id.tvPlay).setOnClickListener(v -> {
            listener.onSongSelected(song);
            // dismissAllowingStateLoss does not throw after the host's state has been saved, so a
            // click that arrives late still closes the sheet.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvShare).setOnClickListener(v -> {
            listener.onSongShare(song);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvRemove).setOnClickListener(v -> {
            listener.onSongRemove(song);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvEdit).setOnClickListener(v -> {
            listener.onSongEdit(song);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvIgnore).setOnClickListener(v -> {
            listener.onSongIgnored(song);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvDelete).setOnClickListener(v -> {
            listener.onSongDeleteRequest(song);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvAddToPlaylist).setOnClickListener(v -> {
            listener.onAddToPlaylistRequest(song);
            dismissAllowingStateLoss();
        });
    }
}
