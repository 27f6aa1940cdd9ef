/*
 * Binds a list of songs to rows built from item_song, each showing the song's title, subtitle and
 * thumbnail. The owner replaces the whole list through setSongs, and a tap on a row's options view
 * passes that row's Song to the Function1 given at construction, which is how the playlist and
 * search screens open their action sheets.
 */
package com.dorberix.player.uidisplay.uiplaylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.data.media.player.source.model.Song;

import com.dorberix.player.R;

import kotlin.jvm.functions.Function1;

/**
 * Rows of songs; a row's options button hands its song to onOptionsClick.
 */
public final class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {
    public final Function1 onOptionsClick;
    public List<Song> songs = new ArrayList<>();

    public SongListAdapter(Function1 onOptionsClick) {
        this.onOptionsClick = onOptionsClick;
    }

    /**
     * The list is kept as given, not copied, and every row is redrawn; passing null would make
     * getItemCount throw on the next layout.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvSubtitle.setText(song.subtitle);
        Glide.with(holder.ivThumbnail).load(song.thumbnail).placeholder(R.drawable.bg_song_thumbnail).into(holder.ivThumbnail);
        // A fresh listener is set on each bind and captures the song at this position, so a
        // recycled holder never reports the song it showed before.
        holder.ivMore.setOnClickListener(v -> onOptionsClick.invoke(song));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static final class SongHolder extends RecyclerView.ViewHolder {
        public final ImageView ivThumbnail;
        public final TextView tvTitle;
        public final TextView tvSubtitle;
        public final View ivMore;

        public SongHolder(View view) {
            super(view);
            ivThumbnail = view.findViewById(R.id.ivThumbnail);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            ivMore = view.findViewById(R.id.ivMore);
        }
    }
}
