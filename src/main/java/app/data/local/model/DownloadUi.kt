package app.data.local.model

/**
 * A finished download as the download screen shows it; timestamp is in epoch milliseconds.
 */
data class DownloadUi(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val artist: String,
    @JvmField val timestamp: Long
)
