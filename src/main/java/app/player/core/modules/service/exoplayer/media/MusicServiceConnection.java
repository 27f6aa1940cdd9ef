/*
 * Keeps one media browser connection to the music service and turns the session's callbacks into
 * LiveData values that screens can observe. Commands go through runWhenConnected. While
 * disconnected, they are queued and a single connect is started. onConnected builds the
 * controller, seeds the LiveData from it and runs the queue in order. The controller field, the
 * connecting flag and the queue are shared between these paths.
 */
package app.player.core.modules.service.exoplayer.media;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import com.dorberix.player.modules.service.exoplayer.media.MusicService;

/**
 * Connection of the screens to MusicService through a media browser. The service is bound when
 * a command is first sent; the LiveData fields then follow the player's session. Build it on the
 * main thread.
 */
public class MusicServiceConnection {
    /**
     * Instance used only as the monitor in getInstance.
     */
    public static final Companion Companion = new Companion();
    /**
     * The shared connection, made once under the Companion lock.
     */
    public static MusicServiceConnection instance;

    /**
     * Placeholder with state STATE_NONE, position 0 and speed 0. It is used whenever the session
     * reports null, so observers never see null.
     */
    public static final PlaybackStateCompat EMPTY_PLAYBACK_STATE = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
            .build();
    /**
     * An empty media id and a duration of 0 stand for no song.
     */
    public static final MediaMetadataCompat NOTHING_PLAYING = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .build();

    public final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>(EMPTY_PLAYBACK_STATE);
    public final MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>(NOTHING_PLAYING);
    /**
     * A PlaybackStateCompat.SHUFFLE_MODE_* value.
     */
    public final MutableLiveData<Integer> shuffleMode = new MutableLiveData<>(PlaybackStateCompat.SHUFFLE_MODE_NONE);

    public final Context context;
    public final MediaBrowserCompat mediaBrowser;
    /**
     * Set in onConnected and cleared on suspension or session loss. A non-null value is what
     * runWhenConnected and the screens treat as connected.
     */
    private MediaControllerCompat mediaController;
    /**
     * True from connect() until one of the connection callbacks runs. It stops a second connect()
     * while one is pending.
     */
    private boolean connecting;
    /**
     * Commands sent before the connection was made; run once it is.
     */
    private final List<Runnable> pendingActions = new ArrayList<>();

    /**
     * Uses postValue, which may be called from any thread. If several values are posted before the
     * main thread runs, observers get only the last one.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.postValue(state == null ? EMPTY_PLAYBACK_STATE : state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            nowPlaying.postValue(metadata == null ? NOTHING_PLAYING : metadata);
        }

        @Override
        public void onShuffleModeChanged(int mode) {
            shuffleMode.postValue(mode);
        }

        @Override
        public void onSessionDestroyed() {
            // Handled like a suspension: the controller is dropped and isConnected turns false.
            connectionCallback.onConnectionSuspended();
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            connecting = false;
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            mediaController.registerCallback(controllerCallback);
            // Seeds the LiveData with the current values, since the callback reports only later
            // changes.
            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            controllerCallback.onMetadataChanged(mediaController.getMetadata());
            controllerCallback.onShuffleModeChanged(mediaController.getShuffleMode());
            isConnected.postValue(true);
            // Copied and cleared before running, so each queued action runs once, in queue order,
            // and the list is empty while they run.
            List<Runnable> actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
            for (Runnable action : actions) {
                action.run();
            }
        }

        @Override
        public void onConnectionSuspended() {
            connecting = false;
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
                mediaController = null;
            }
            isConnected.postValue(false);
        }

        @Override
        public void onConnectionFailed() {
            connecting = false;
            isConnected.postValue(false);
        }
    };

    /**
     * Only builds the browser. The service is bound by the first runWhenConnected.
     */
    public MusicServiceConnection(Context context, ComponentName serviceComponent) {
        this.context = context;
        this.mediaBrowser = new MediaBrowserCompat(context, serviceComponent, connectionCallback, null);
    }

    /**
     * The shared connection to MusicService, made on the first call.
     */
    public static MusicServiceConnection getInstance(Context context) {
        MusicServiceConnection connection = instance;
        // Checked again under the lock, so two threads arriving together still make one
        // connection.
        if (connection == null) {
            synchronized (Companion) {
                connection = instance;
                if (connection == null) {
                    // The application context is kept because the shared object outlives any
                    // activity.
                    Context applicationContext = context.getApplicationContext();
                    connection = new MusicServiceConnection(applicationContext,
                            new ComponentName(applicationContext, MusicService.class));
                    instance = connection;
                }
            }
        }
        return connection;
    }

    /**
     * Runs the action now when connected; else binds the service and runs it once connected.
     */
    public void runWhenConnected(Runnable action) {
        if (mediaController != null) {
            action.run();
            return;
        }
        pendingActions.add(action);
        // Three calls before the connection is up queue three actions but start only one
        // connect().
        if (!connecting && !mediaBrowser.isConnected()) {
            connecting = true;
            mediaBrowser.connect();
        }
    }

    /**
     * Null until connected.
     */
    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    /**
     * The player's transport controls; only while connected.
     */
    public MediaControllerCompat.TransportControls getController() {
        // Throws NullPointerException while disconnected. Callers check getMediaController()
        // first, as PlayerActionListener does.
        return mediaController.getTransportControls();
    }

    /**
     * Lock for making the shared connection.
     */
    public static final class Companion {
    }
}
