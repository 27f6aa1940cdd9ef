package app.data.remote.model

/**
 * A song as an online search returns it; duration is in milliseconds.
 */
data class RemoteSong(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val author: String,
    @JvmField val thumbnail: String,
    @JvmField val duration: Long
)
