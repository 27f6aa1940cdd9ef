package com.dorberix.player.uidisplay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.media.player.source.model.Song;
import app.media.MediaWrapper;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;

import com.dorberix.player.TbApplication;
import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.uidisplay.uibase.BaseViewModel;

/**
 * View model of the screens with the mini player: the player's state from the shared connection,
 * and the player's actions.
 */
public class BasePlayerViewModel extends BaseViewModel {
    public final MusicServiceConnection playerConnection;
    /**
     * True while the player buffers.
     */
    public final MediatorLiveData<Boolean> isLoading = new MediatorLiveData<>();
    public final MediatorLiveData<MediaWrapper> mediaWrap = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> shuffleEnabled = new MediatorLiveData<>();
    /**
     * Position in the song in milliseconds, moved on every second while playing and watched; a
     * screen that comes back starts it again.
     */
    public final MediatorLiveData<Long> currentPosition = new MediatorLiveData<Long>() {
        @Override
        protected void onActive() {
            super.onActive();
            updatePosition();
        }
    };
    /**
     * Set to each song put in the queue.
     */
    public final MutableLiveData<Song> songAddedToQueue = new MutableLiveData<>();
    /**
     * True asks the screen to take the mini player away.
     */
    public final MutableLiveData<Boolean> closePlayer = new MutableLiveData<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTicker = this::updatePosition;

    public BasePlayerViewModel(AppDatabase database) {
        super(database);
        playerConnection = MusicServiceConnection.getInstance(TbApplication.companion.getAppContext());
        isLoading.addSource(playerConnection.playbackState,
                state -> isLoading.setValue(state.getState() == PlaybackStateCompat.STATE_BUFFERING));
        mediaWrap.addSource(playerConnection.playbackState,
                state -> mediaWrap.setValue(new MediaWrapper(state, playerConnection.nowPlaying.getValue())));
        mediaWrap.addSource(playerConnection.nowPlaying,
                metadata -> mediaWrap.setValue(new MediaWrapper(playerConnection.playbackState.getValue(), metadata)));
        shuffleEnabled.addSource(playerConnection.shuffleMode,
                mode -> shuffleEnabled.setValue(mode != PlaybackStateCompat.SHUFFLE_MODE_NONE));
        currentPosition.addSource(playerConnection.playbackState, state -> updatePosition());
    }

    /**
     * Reads the position from the last state, moved on by the time since then while playing, and
     * comes back a second later while playing and watched.
     */
    private void updatePosition() {
        handler.removeCallbacks(positionTicker);
        PlaybackStateCompat state = playerConnection.playbackState.getValue();
        long position = state.getPosition();
        boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        if (isPlaying) {
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
        }
        Long last = currentPosition.getValue();
        if (last == null || last != position) {
            currentPosition.setValue(position);
        }
        if (isPlaying && currentPosition.hasActiveObservers()) {
            handler.postDelayed(positionTicker, 1000L);
        }
    }

    /**
     * Plays the song, or puts it in the queue and, when it was not there yet, says so through
     * songAddedToQueue.
     */
    @Override
    public void playSong(Song song, boolean addToQueue) {
        boolean added = addToQueue && PlaybackController.instance.indexOf(song) == -1;
        super.playSong(song, addToQueue);
        if (added) {
            songAddedToQueue.postValue(song);
        }
    }

    public void onSongSelected(Song song) {
        selectSong(song);
    }

    /**
     * Pauses while playing or buffering, resumes when paused, and else plays the current song
     * again.
     */
    public void togglePlayPause() {
        int state = playerConnection.playbackState.getValue().getState();
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            playerConnection.getController().pause();
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            playerConnection.getController().play();
        } else {
            Song song = PlaybackController.instance.getCurrentSong();
            if (song != null) {
                PlaybackController.instance.playSong(song);
            }
        }
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacks(positionTicker);
    }
}
