package app.data.local.entity

/**
 * A song's row in the now-playing queue; id keys the row. expiredTime and duration are in
 * milliseconds.
 */
data class NowPlayingEntity(
    @JvmField val id: Long,
    @JvmField val mediaId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val mediaUri: String,
    @JvmField val thumbnail: String,
    @JvmField val isOnline: Boolean,
    @JvmField val expiredTime: Long,
    @JvmField val nowPlayingId: Long,
    @JvmField val duration: Long
)
