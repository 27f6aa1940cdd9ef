/*
 * Keeps the now-playing screen's values in LiveData, fed by three forever-observers on the shared
 * connection and by a controller callback for shuffle and repeat. refresh rebuilds every value
 * from the connection's metadata, the queue and stored preferences, and runs on each new metadata
 * and whenever the connection reports itself connected. applyState handles each new playback
 * state. While the state is PLAYING, a main-thread ticker moves progress on once a second, working
 * out the position from the last state. onCleared removes every observer, the ticker and the
 * callback, since forever-observers keep this object referenced until then.
 */
package com.dorberix.player.uidisplay.uinowplaying;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.data.media.player.source.model.Song;
import app.music.player.common.prefs.AppPreference;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.util.AppUtilsKt;

/**
 * State of the now-playing screen, read from the shared connection to the player and from the
 * playback queue. Times are in milliseconds.
 */
public final class NowPlayingActivityViewModel extends ViewModel {
    /**
     * Observed from the constructor until onCleared; its values may still be null before the first
     * state arrives, which applyState and updateProgress allow for.
     */
    public final MusicServiceConnection connection;
    /**
     * The song shown: the player's, else the controller's current one, else the stored one.
     */
    public Song currentSong;
    public final MutableLiveData<List<Song>> playlist = new MutableLiveData<>();
    public final MutableLiveData<Boolean> alarmState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shuffleMode = new MutableLiveData<>();
    /**
     * A PlaybackStateCompat.REPEAT_MODE_* value.
     */
    public final MutableLiveData<Integer> repeatMode = new MutableLiveData<>();
    /**
     * A PlaybackStateCompat.STATE_* value.
     */
    public final MutableLiveData<Integer> playingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> favoriteState = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> artist = new MutableLiveData<>();
    public final MutableLiveData<Long> progress = new MutableLiveData<>();
    public final MutableLiveData<Long> duration = new MutableLiveData<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The controller that modeCallback is attached to, kept so a different controller after
     * reconnecting replaces it and onCleared can detach it.
     */
    private MediaControllerCompat registeredController;

    /**
     * While playing, the position moves on every second.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Reads the latest state on every tick rather than one saved when the ticker started.
            updateProgress(connection.playbackState.getValue());
            // Reposts itself, so ticks continue until applyState or onCleared removes the ticker.
            handler.postDelayed(this, 1000L);
        }
    };

    private final Observer<PlaybackStateCompat> stateObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat state) {
            applyState(state);
        }
    };

    private final Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat metadata) {
            refresh();
        }
    };

    /**
     * A false or null value does nothing, and the values already shown stay.
     */
    private final Observer<Boolean> connectedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isConnected) {
            if (Boolean.TRUE.equals(isConnected)) {
                refresh();
            }
        }
    };

    /**
     * Registered with the main-thread handler, so mode changes arrive where setValue may be
     * called.
     */
    private final MediaControllerCompat.Callback modeCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onShuffleModeChanged(int mode) {
            shuffleMode.setValue(mode != PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }

        @Override
        public void onRepeatModeChanged(int mode) {
            repeatMode.setValue(mode);
        }
    };

    /**
     * observeForever has no lifecycle, so these observers stay until onCleared removes them; an
     * observer added to LiveData that already holds a value is called at once, so refresh and
     * applyState may run here.
     */
    public NowPlayingActivityViewModel(MusicServiceConnection connection) {
        this.connection = connection;
        connection.playbackState.observeForever(stateObserver);
        connection.nowPlaying.observeForever(metadataObserver);
        connection.isConnected.observeForever(connectedObserver);
    }

    /**
     * Reads everything again: the song, the queue, the sleep timer, the player's modes and state.
     */
    public final void refresh() {
        MediaMetadataCompat metadata = connection.nowPlaying.getValue();
        Song song = null;
        // Metadata without a media id counts as no song, so the fallbacks below are tried.
        if (metadata != null && !TextUtils.isEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
            song = AppUtilsKt.toSong(metadata);
        }
        if (song == null) {
            song = PlaybackController.instance.getCurrentSong();
        }
        if (song == null) {
            song = AppPreference.instance.getCurrentSong();
        }
        currentSong = song;
        // With no song from any source, title, artist and duration keep their last values.
        if (song != null) {
            title.setValue(song.title);
            artist.setValue(song.artist);
            duration.setValue(song.duration);
        }
        // A copy of the queue, so observers get a list separate from the controller's own.
        playlist.setValue(new ArrayList<>(PlaybackController.instance.getQueue()));
        // The alarm counts as set while its stored time, in epoch milliseconds, lies after now;
        // any time now or earlier reads as off.
        alarmState.setValue(AppPreference.instance.getAlarmTime() > System.currentTimeMillis());
        RatingCompat rating = metadata == null ? null : metadata.getRating(MediaMetadataCompat.METADATA_KEY_USER_RATING);
        // Favorite means the metadata's user rating has its heart set; no metadata or no rating
        // reads as false.
        favoriteState.setValue(rating != null && rating.hasHeart());
        MediaControllerCompat controller = connection.getMediaController();
        if (controller != null) {
            // The callback moves only when the controller object changes, so repeated refreshes
            // never register it twice.
            if (registeredController != controller) {
                if (registeredController != null) {
                    registeredController.unregisterCallback(modeCallback);
                }
                controller.registerCallback(modeCallback, handler);
                registeredController = controller;
            }
            // Reading the modes directly covers values set before the callback was attached.
            shuffleMode.setValue(controller.getShuffleMode() != PlaybackStateCompat.SHUFFLE_MODE_NONE);
            repeatMode.setValue(controller.getRepeatMode());
        }
        // Ends with applyState, which also starts or stops the ticker.
        applyState(connection.playbackState.getValue());
    }

    /**
     * True while playing or buffering.
     */
    public static boolean isPlaying(PlaybackStateCompat state) {
        // A null state reads as not playing.
        return state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
    }

    private void applyState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        playingState.setValue(state.getState());
        updateProgress(state);
        // The pending tick is always removed first, so at most one ticker is queued whatever order
        // states arrive in.
        handler.removeCallbacks(progressTicker);
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            handler.postDelayed(progressTicker, 1000L);
        }
    }

    /**
     * Example: position 30000 read 2500 ms ago at speed 1.5 gives 33750; with a duration of 32000
     * it is capped at 32000, and a negative result shows 0.
     */
    private void updateProgress(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        long position = state.getPosition();
        // Only PLAYING moves the position on; buffering and paused states show the reported
        // position as it is.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            long elapsed = SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime();
            position += (long) (elapsed * state.getPlaybackSpeed());
        }
        // Without a known positive duration there is no upper cap.
        Long length = duration.getValue();
        if (length != null && length > 0 && position > length) {
            position = length;
        }
        progress.setValue(Math.max(position, 0L));
    }

    @Override
    protected void onCleared() {
        // Each registration made in the constructor and in refresh is undone here.
        handler.removeCallbacks(progressTicker);
        connection.playbackState.removeObserver(stateObserver);
        connection.nowPlaying.removeObserver(metadataObserver);
        connection.isConnected.removeObserver(connectedObserver);
        if (registeredController != null) {
            registeredController.unregisterCallback(modeCallback);
        }
    }

    /**
     * Makes the view model over the shared connection.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        public final MusicServiceConnection connection;

        public Factory(MusicServiceConnection connection) {
            this.connection = connection;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Whatever modelClass is asked for, this view model is built.
            return (T) new NowPlayingActivityViewModel(connection);
        }
    }
}
