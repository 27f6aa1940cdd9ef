package com.dorberix.player.uidisplay.uibase;

import androidx.lifecycle.ViewModel;

import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;

import com.dorberix.player.modules.appdatabase.AppDatabase;

/**
 * Song actions that every screen's view model shares: play, queue, remove and add to a playlist.
 */
public class BaseViewModel extends ViewModel {
    public final AppDatabase database;

    public BaseViewModel(AppDatabase database) {
        this.database = database;
    }

    /**
     * Plays the song now, or with addToQueue puts it after the queue's songs.
     */
    public void playSong(Song song, boolean addToQueue) {
        if (addToQueue) {
            PlaybackController.instance.addToQueue(song);
        } else {
            PlaybackController.instance.playSong(song);
        }
    }

    /**
     * Default-argument form: bit 2 of the mask leaves addToQueue at false.
     */
    public static void playSong$default(BaseViewModel viewModel, Song song, boolean addToQueue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            addToQueue = false;
        }
        viewModel.playSong(song, addToQueue);
    }

    public void selectSong(Song song) {
        playSong(song, false);
    }

    public void removeSong(Song song) {
        database.removeSong(song);
    }

    public void addSongToPlaylist(Song song, String playlistName) {
        database.addSongToPlaylist(playlistName, song);
    }
}
