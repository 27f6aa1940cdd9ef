package app.media;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The player's state and the song it holds, handed to the screens together.
 */
public final class MediaWrapper {
    public final PlaybackStateCompat playbackState;
    public final MediaMetadataCompat metadata;

    public MediaWrapper(PlaybackStateCompat playbackState, MediaMetadataCompat metadata) {
        this.playbackState = playbackState;
        this.metadata = metadata;
    }
}
