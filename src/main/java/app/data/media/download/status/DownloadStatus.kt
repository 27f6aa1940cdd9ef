package app.data.media.download.status

/**
 * Where a download stands.
 */
enum class DownloadStatus {
    DOWNLOADING,
    PENDING
}
