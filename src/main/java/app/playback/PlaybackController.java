package app.playback;

import java.util.ArrayList;
import java.util.List;

import app.data.media.player.source.model.Song;
import app.music.player.common.prefs.AppPreference;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;

import com.dorberix.player.TbApplication;

/**
 * The songs to play and the one playing. Songs are played by MusicService, reached through the
 * shared MusicServiceConnection; the service reads the queue and the play mode from here.
 */
public final class PlaybackController {
    public static final PlaybackController instance = new PlaybackController();
    /**
     * When a song ends the player stops.
     */
    public static final int PLAY_MODE_SINGLE = 0;
    /**
     * When a song ends the player moves on to the next song of the queue by itself.
     */
    public static final int PLAY_MODE_QUEUE = 1;

    private final List<Song> queue = new ArrayList<>();
    private Song currentSong;
    private int playMode = PLAY_MODE_SINGLE;

    /**
     * The song the player holds, null before any and after playback was stopped.
     */
    public Song getCurrentSong() {
        return currentSong;
    }

    /**
     * A song is also stored in the preferences, so the now-playing screen can show the last one.
     */
    public void setCurrentSong(Song song) {
        currentSong = song;
        if (song != null) {
            AppPreference.instance.setCurrentSong(song);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public List<Song> getQueue() {
        return queue;
    }

    /**
     * Position of the song in the queue, matched by mediaId; -1 when it is not there.
     */
    public int indexOf(Song song) {
        if (song == null) {
            return -1;
        }
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).mediaId.equals(song.mediaId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Plays the song now; a song not yet in the queue is put at its end first.
     */
    public void playSong(Song song) {
        if (indexOf(song) == -1) {
            queue.add(song);
        }
        setCurrentSong(song);
        MusicServiceConnection connection = MusicServiceConnection.getInstance(TbApplication.companion.getAppContext());
        connection.runWhenConnected(() -> connection.getController().playFromMediaId(song.mediaId, null));
    }

    /**
     * Puts the song at the end of the queue, to be played after the songs before it; a song
     * already there (by mediaId) is not put twice, as the queue finds songs by mediaId.
     */
    public void addToQueue(Song song) {
        if (indexOf(song) == -1) {
            queue.add(song);
        }
    }

    /**
     * Stops the player; nothing happens when it was never reached.
     */
    public void stop() {
        MusicServiceConnection connection = MusicServiceConnection.instance;
        if (connection != null && connection.getMediaController() != null) {
            connection.getController().stop();
        }
    }
}
