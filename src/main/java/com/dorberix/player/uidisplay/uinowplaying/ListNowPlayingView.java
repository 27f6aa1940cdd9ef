/*
 * Shows the playback queue in a vertical RecyclerView with one row marked as selected. setSongs
 * copies the list and finds the playing song by mediaId. A tap on a row moves the mark at once and
 * asks PlaybackController to play that song, while the row's more button hands its song to the
 * listener set through setOnOptionMenuClick. The adapter's songs and selected index are the shared
 * state that setSongs, getSongSelected, row binding and both click handlers read or write. A sleep
 * timer button in the same layout opens a dialog.
 */
package com.dorberix.player.uidisplay.uinowplaying;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.databinding.ViewListNowPlayingBinding;
import app.player.core.dialog.SetAlarmDialog;
import app.util.AppUtilsKt;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The playing list of the now-playing screen: the queue, with the song now playing selected. A
 * tap on a song plays it; its more button hands the song to the option menu listener.
 */
public final class ListNowPlayingView extends FrameLayout {
    /**
     * Inflated with this view as parent and attached, so the layout's views are children of this
     * FrameLayout.
     */
    private final ViewListNowPlayingBinding mViewBinding;
    private final SongAdapter adapter = new SongAdapter();
    /**
     * May be null; the more button then does nothing.
     */
    private Function1<? super Song, Unit> onOptionMenuClick;

    public ListNowPlayingView(Context context) {
        this(context, null);
    }

    public ListNowPlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * rvSongs gets its layout manager and adapter here, before any setSongs call can fill the
     * adapter.
     */
    public ListNowPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewBinding = ViewListNowPlayingBinding.inflate(LayoutInflater.from(context), this, true);
        mViewBinding.rvSongs.setLayoutManager(new LinearLayoutManager(context));
        mViewBinding.rvSongs.setAdapter(adapter);
        // The list covers the screen's header, so it carries the sleep timer button as well.
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivAlarm, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // getContext is cast to FragmentActivity, so the view must be hosted in one for
                // this button to work.
                new SetAlarmDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(), "SetAlarm");
                return Unit.INSTANCE;
            }
        });
    }

    public ViewListNowPlayingBinding getMViewBinding() {
        return mViewBinding;
    }

    public void setOnOptionMenuClick(Function1<? super Song, Unit> onOptionMenuClick) {
        this.onOptionMenuClick = onOptionMenuClick;
    }

    /**
     * Shows the queue with the song whose media id is that of playing selected (none when it is
     * not in the queue).
     */
    public void setSongs(List<Song> songs, Song playing) {
        // A copy is kept, so later changes to the caller's list leave the rows alone until
        // setSongs is called again.
        adapter.songs = new ArrayList<>(songs);
        // The mark is cleared first, so a playing song that is missing from the list leaves no row
        // marked.
        adapter.selected = RecyclerView.NO_POSITION;
        if (playing != null) {
            for (int i = 0; i < songs.size(); i++) {
                // Matching is by mediaId, not by object, so a Song rebuilt from metadata still
                // finds its row; with duplicate ids the first match wins.
                if (songs.get(i).mediaId.equals(playing.mediaId)) {
                    adapter.selected = i;
                    break;
                }
            }
        }
        // The whole list is rebound, because both the rows and the selected index may have
        // changed.
        adapter.notifyDataSetChanged();
        if (adapter.selected != RecyclerView.NO_POSITION) {
            // Brings the selected row on screen; for example, a playing song at index 12 of 30
            // scrolls the list to row 12.
            mViewBinding.rvSongs.scrollToPosition(adapter.selected);
        }
    }

    /**
     * The selected song of the list, null when none is.
     */
    public Song getSongSelected() {
        // A tap on a row changes the selection too, without waiting for the player to report the
        // new song.
        return adapter.selected == RecyclerView.NO_POSITION ? null : adapter.songs.get(adapter.selected);
    }

    /**
     * The list closes only while it is at rest, not while it is being dragged or flung.
     */
    public boolean canClose() {
        return mViewBinding.rvSongs.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * songs and selected are plain fields, written by setSongs and by the row tap handler.
     */
    private final class SongAdapter extends RecyclerView.Adapter<SongHolder> {
        List<Song> songs = new ArrayList<>();
        int selected = RecyclerView.NO_POSITION;

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout must contain tvTitle, tvSubtitle and ivMore, which SongHolder looks
            // up.
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_now_playing, parent, false));
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            Song song = songs.get(position);
            holder.tvTitle.setText(song.title);
            holder.tvSubtitle.setText(song.artist);
            // Every bind sets the selected flag to true or false, so a recycled row never keeps an
            // old mark.
            holder.itemView.setSelected(position == selected);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }

    private final class SongHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSubtitle;

        SongHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            AppUtilsKt.setOnClickNoDoubleClick(itemView, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // getAdapterPosition is NO_POSITION while the row's data is being updated; the
                    // tap is then dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Only the old and new rows are rebound instead of the whole list; moving
                        // from row 2 to row 5 notifies rows 2 and 5.
                        int old = adapter.selected;
                        adapter.selected = position;
                        if (old != RecyclerView.NO_POSITION) {
                            adapter.notifyItemChanged(old);
                        }
                        adapter.notifyItemChanged(position);
                        // The row is marked before playback changes, not after the player reports
                        // the new song.
                        PlaybackController.instance.playSong(adapter.songs.get(position));
                    }
                    return Unit.INSTANCE;
                }
            });
            AppUtilsKt.setOnClickNoDoubleClick(itemView.findViewById(R.id.ivMore), new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // The position is read at click time, not at bind time, so the song passed is
                    // the one the row shows now.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onOptionMenuClick != null) {
                        onOptionMenuClick.invoke(adapter.songs.get(position));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
