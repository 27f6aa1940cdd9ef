package app.data.media.player.source.extras

/**
 * The tag of an ExoPlayer MediaItem: the now-playing id and texts of the song it plays.
 */
data class MediaItemExtras(
    @JvmField val nowPlayingId: Long,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val mediaUri: String
)
