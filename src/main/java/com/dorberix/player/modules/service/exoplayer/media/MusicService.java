/*
 * Runs playback as a media browser service: one ExoPlayer holds a single song at a time, and
 * PlaybackController's queue decides which song comes next. Commands arrive from the session
 * callback and from EventBus events, and end in play, skipToNext, skipToPrevious or
 * stopAndRelease. The player's listener turns state changes into publishState calls and an ended
 * song into onSongEnded. repeatMode and shuffleMode are kept here because the player only ever
 * holds one item, so this class, not ExoPlayer, moves through the queue. onCreate builds the
 * player and session that every other method uses.
 */
package com.dorberix.player.modules.service.exoplayer.media;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.events.AutoPlayEvent;
import app.player.event.NextSongEvent;
import app.player.event.PreviousSongEvent;
import app.player.event.StopAndReleaseEvent;
import app.util.AppUtilsKt;

import kotlin.random.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays the songs of PlaybackController's queue through ExoPlayer, one at a time, and publishes
 * what it does through a media session, which MusicServiceConnection follows. Also acts on
 * NextSongEvent, PreviousSongEvent and StopAndReleaseEvent.
 */
public class MusicService extends MediaBrowserServiceCompat {
    /**
     * Every published state carries this mask, which tells controllers which commands the session
     * accepts, whatever the current state.
     */
    public static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_SET_REPEAT_MODE | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;

    /**
     * Built in onCreate and released in onDestroy; it holds at most one media item, the song last
     * passed to play.
     */
    public ExoPlayer exoPlayer;
    /**
     * Built in onCreate; its token is handed to the browser framework so clients can connect, and
     * it receives each published state and song metadata.
     */
    public MediaSessionCompat mediaSession;
    /**
     * PlaybackStateCompat.REPEAT_MODE_* and SHUFFLE_MODE_* values, as last set through the session.
     */
    public int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    /**
     * nextSong only checks whether this is NONE; any other value turns on random choice.
     */
    public int shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE;

    /**
     * Registration on EventBus comes last, after the player and session exist, because the event
     * handlers call into both.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = new ExoPlayer.Builder(this).build();
        exoPlayer.addListener(new PlayerListener());
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(new SessionCallback());
        mediaSession.setActive(true);
        setSessionToken(mediaSession.getSessionToken());
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering from EventBus comes first, so no event handler reaches the player or session
     * after they are released; the session goes inactive before it is released.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mediaSession.setActive(false);
        mediaSession.release();
        exoPlayer.release();
        super.onDestroy();
    }

    /**
     * Every client gets the same root id, whatever its package, uid or hints.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    /**
     * The queue, as playable items.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // parentId is not consulted, so any parent id returns the whole queue, in queue order.
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (Song song : PlaybackController.instance.getQueue()) {
            // Each song is converted to metadata, and only its description is kept for the item.
            items.add(new MediaBrowserCompat.MediaItem(AppUtilsKt.toMediaMetadataCompat(song).getDescription(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(items);
    }

    /**
     * Loads the song into the player and starts it.
     */
    public void play(Song song) {
        // The controller's current song is set before the player is touched, so nextSong and
        // skipToPrevious, which look up its index, see this song from here on.
        PlaybackController.instance.setCurrentSong(song);
        MediaMetadataCompat metadata = AppUtilsKt.toMediaMetadataCompat(song);
        // Metadata reaches the session only here; publishState never sets it, so a stop leaves the
        // last song's metadata in place.
        mediaSession.setMetadata(metadata);
        // setMediaItem replaces whatever was loaded, so the player holds this song alone; prepare
        // then play starts loading and plays once ready.
        exoPlayer.setMediaItem(AppUtilsKt.toExoMediaItem(metadata));
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /**
     * The song after the current one: with shuffle any other song of the queue, else the next
     * one. After the last song the queue starts again when the user asked or the repeat mode is
     * ALL; else null.
     */
    public Song nextSong(boolean byUser) {
        List<Song> queue = PlaybackController.instance.getQueue();
        if (queue.isEmpty()) {
            return null;
        }
        // If indexOf gives -1 for a current song not in the queue, the ordered rule below returns
        // the first song, since -1 + 1 = 0.
        int index = PlaybackController.instance.indexOf(PlaybackController.instance.getCurrentSong());
        // Shuffle needs at least two songs so that a different one can be drawn; with a single
        // song the ordered rule applies, which returns that same song only when wrapping is
        // allowed.
        if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE && queue.size() > 1) {
            // Each draw is fresh from Random.Default and no history is kept, so a shuffled run can
            // return a song already heard before the rest of the queue.
            return queue.get(AppUtilsKt.nextIntWithDiff(Random.Default, queue.size(), index));
        }
        // Example: with a queue of 3, index 1 gives the song at index 2; index 2 falls through to
        // the wrap rule.
        if (index + 1 < queue.size()) {
            return queue.get(index + 1);
        }
        // byUser is true from skipToNext and false from onSongEnded, so a user's skip always wraps
        // to the first song, while automatic play stops at the end unless repeat is ALL.
        return byUser || repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL ? queue.get(0) : null;
    }

    /**
     * With byUser true, nextSong returns null only for an empty queue; the player is then left as
     * it is.
     */
    public void skipToNext() {
        Song song = nextSong(true);
        if (song != null) {
            play(song);
        }
    }

    /**
     * The song before the current one; from the first song, the last one.
     */
    public void skipToPrevious() {
        List<Song> queue = PlaybackController.instance.getQueue();
        if (queue.isEmpty()) {
            return;
        }
        int index = PlaybackController.instance.indexOf(PlaybackController.instance.getCurrentSong());
        // Example: with a queue of 4, index 0 gives index 3; any index of 0 or below, -1 included,
        // picks the last song.
        play(queue.get(index > 0 ? index - 1 : queue.size() - 1));
    }

    /**
     * Stops the player and lets go of the song; the session keeps the song's metadata.
     */
    public void stopAndRelease() {
        // After stop and clearMediaItems the player holds no item, which is the case
        // SessionCallback.onPlay tests for before replaying the current song.
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
        // With the current song cleared, a later onPlay finds nothing to play until a song is
        // chosen again.
        PlaybackController.instance.setCurrentSong(null);
    }

    /**
     * With play mode QUEUE the player moves on to the next song; repeat mode ONE never ends here,
     * as the player then loops the song itself.
     */
    public void onSongEnded() {
        // Any play mode other than QUEUE leaves the ended song where it stopped.
        if (PlaybackController.instance.getPlayMode() != PlaybackController.PLAY_MODE_QUEUE) {
            return;
        }
        // With byUser false, this is null after the last song unless repeat is ALL, and playback
        // then stays ended.
        Song song = nextSong(false);
        if (song != null) {
            play(song);
            // AutoPlayEvent is posted only for this automatic move, never for a user's skip.
            EventBus.getDefault().post(new AutoPlayEvent());
        }
    }

    /**
     * Tells the session the player's state; the position is stamped with the time it was read.
     */
    public void publishState() {
        int state;
        // ExoPlayer's four states map onto the session's: buffering and ready count as paused when
        // playWhenReady is off; idle and ended become error if the player holds an error, else
        // stopped.
        switch (exoPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = exoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_READY:
                state = exoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            default:
                state = exoPlayer.getPlayerError() != null ? PlaybackStateCompat.STATE_ERROR : PlaybackStateCompat.STATE_STOPPED;
                break;
        }
        // The position goes out with the speed and the elapsedRealtime at which it was read, so a
        // client can work out the position later: 10000 ms at speed 1.0, read 3000 ms ago, is now
        // 13000 ms.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, exoPlayer.getCurrentPosition(), exoPlayer.getPlaybackParameters().speed,
                        SystemClock.elapsedRealtime());
        if (exoPlayer.getPlayerError() != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, exoPlayer.getPlayerError().getMessage());
        }
        mediaSession.setPlaybackState(builder.build());
    }

    /**
     * EventBus calls these on the main thread, so the player is driven from the same thread it was
     * built on in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextSong(NextSongEvent event) {
        skipToNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviousSong(PreviousSongEvent event) {
        skipToPrevious();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopAndRelease(StopAndReleaseEvent event) {
        stopAndRelease();
    }

    /**
     * Only the ended state moves the queue on; every state change is also published through
     * onEvents.
     */
    public final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                onSongEnded();
            }
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            // onEvents groups the changes of one step, so several of these flags arriving together
            // publish a single state.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_PLAYBACK_PARAMETERS_CHANGED,
                    Player.EVENT_PLAYER_ERROR)) {
                publishState();
            }
        }
    }

    /**
     * Commands from the controllers. A song to play is looked up in PlaybackController's queue.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The first song whose mediaId matches is played; an id not in the queue is ignored.
            for (Song song : PlaybackController.instance.getQueue()) {
                if (song.mediaId.equals(mediaId)) {
                    play(song);
                    return;
                }
            }
        }

        /**
         * Resumes; with nothing loaded the current song is played from its start.
         */
        @Override
        public void onPlay() {
            // No loaded item means stopAndRelease ran or nothing has been played yet.
            if (exoPlayer.getMediaItemCount() == 0) {
                Song song = PlaybackController.instance.getCurrentSong();
                if (song != null) {
                    play(song);
                }
                return;
            }
            // An idle player that still holds an item, as after a playback error, must be prepared
            // again; an ended one is rewound so play starts from the beginning.
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                exoPlayer.prepare();
            } else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                exoPlayer.seekTo(0L);
            }
            exoPlayer.play();
        }

        @Override
        public void onPause() {
            exoPlayer.pause();
        }

        @Override
        public void onStop() {
            // A controller's stop clears the loaded item and the current song instead of only
            // pausing.
            stopAndRelease();
        }

        @Override
        public void onSeekTo(long pos) {
            exoPlayer.seekTo(pos);
        }

        @Override
        public void onSkipToNext() {
            skipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            skipToPrevious();
        }

        @Override
        public void onSetRepeatMode(int mode) {
            // Only ONE is handed to ExoPlayer, which then loops the single item and never reaches
            // the ended state; ALL and GROUP leave the player at OFF and are handled by nextSong,
            // which checks for ALL only.
            repeatMode = mode;
            exoPlayer.setRepeatMode(mode == PlaybackStateCompat.REPEAT_MODE_ONE ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            // Echoing the mode to the session lets controllers see the change.
            mediaSession.setRepeatMode(mode);
        }

        @Override
        public void onSetShuffleMode(int mode) {
            // ExoPlayer's shuffle is left alone, as it holds a single item; nextSong reads this
            // field instead.
            shuffleMode = mode;
            mediaSession.setShuffleMode(mode);
        }
    }
}
