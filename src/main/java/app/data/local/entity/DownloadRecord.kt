package app.data.local.entity

/**
 * A finished download as it is stored; timestamp is when it finished, in epoch milliseconds.
 */
data class DownloadRecord(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val timestamp: Long
)
