package app.data.media.download

/**
 * What a download request carries of a song.
 */
data class DownloadTransport(
    @JvmField val mediaId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val thumbnail: String,
    @JvmField val mediaUri: String
)
