package com.dorberix.player.uidisplay.uiplaylist;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.data.media.player.source.model.Song;

import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.uidisplay.uibase.BaseViewModel;

/**
 * View model of the playlist screen: the shown playlist's songs, posted to songs on each reload.
 */
public final class DetailPlaylistViewModel extends BaseViewModel {
    public final MutableLiveData<List<Song>> songs = new MutableLiveData<>();
    public int playlistId = -1;

    public DetailPlaylistViewModel(AppDatabase database) {
        super(database);
    }

    public void reloadPlaylist(int playlistId) {
        this.playlistId = playlistId;
        songs.postValue(database.getPlaylistSongs(playlistId));
    }

    /**
     * Removes the song from this playlist, not from the library.
     */
    @Override
    public void removeSong(Song song) {
        database.removeSongFromPlaylist(playlistId, song);
        reloadPlaylist(playlistId);
    }

    /**
     * The named playlist may be the one shown, so the list reloads.
     */
    @Override
    public void addSongToPlaylist(Song song, String playlistName) {
        super.addSongToPlaylist(song, playlistName);
        reloadPlaylist(playlistId);
    }
}
