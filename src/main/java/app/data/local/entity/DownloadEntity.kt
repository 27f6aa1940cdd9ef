package app.data.local.entity

import app.data.media.download.status.DownloadStatus

/**
 * A download's stored row. Sizes are in bytes; duration, expiredTime and createdAt in
 * milliseconds.
 */
data class DownloadEntity(
    @JvmField val id: Int,
    @JvmField val mediaId: String,
    @JvmField val mediaUri: String,
    @JvmField val subtitle: String,
    @JvmField val title: String,
    @JvmField val thumbnail: String,
    @JvmField val status: DownloadStatus,
    @JvmField val downloadedSize: Long,
    @JvmField val totalSize: Long,
    @JvmField val duration: Long,
    @JvmField val expiredTime: Long,
    @JvmField val createdAt: Long
)
