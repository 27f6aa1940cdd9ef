package app.data.local.entity

/**
 * A stored song; expiredTime and duration are in milliseconds.
 */
data class SongEntity(
    @JvmField val mediaId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val mediaUri: String,
    @JvmField val thumbnail: String,
    @JvmField val isOnline: Boolean,
    @JvmField val expiredTime: Long,
    @JvmField val duration: Long
)
