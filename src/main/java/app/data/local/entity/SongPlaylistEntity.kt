package app.data.local.entity

/**
 * A song's row in a playlist, in the order AppUtilsKt.toSongPlaylist builds it. mediaDataId is the
 * row's own id and songId the id of the playlist it belongs to.
 */
data class SongPlaylistEntity(
    @JvmField val mediaDataId: Int,
    @JvmField val mediaId: String,
    @JvmField val songId: Int,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val mediaUri: String,
    @JvmField val thumbnail: String,
    @JvmField val isOnline: Boolean,
    @JvmField val duration: Long,
    @JvmField val expiredTime: Long,
    @JvmField val updateTime: Long
)
