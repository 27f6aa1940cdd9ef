package app.data.media.player.source.model

import java.io.Serializable

/**
 * A song as the player, the playlists and the screens pass it around. duration and expiredTime
 * are in milliseconds; nowPlayingId keys the song's row in the now-playing queue.
 */
data class Song(
    @JvmField val mediaId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val mediaUri: String,
    @JvmField val thumbnail: String,
    @JvmField val isOnline: Boolean,
    @JvmField val expiredTime: Long,
    @JvmField val duration: Long,
    @JvmField val songId: Int = -1,
    @JvmField val nowPlayingId: Long = -1L
) : Serializable
