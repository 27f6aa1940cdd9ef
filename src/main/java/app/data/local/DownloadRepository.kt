package app.data.local

import app.data.local.entity.DownloadEntity
import app.data.media.download.status.DownloadStatus

/**
 * The downloads the app keeps, read by their status.
 */
class DownloadRepository(private val downloads: List<DownloadEntity>) {
    /**
     * The downloads whose status is either of the two, in the order they are kept.
     */
    fun getDownloads(firstStatus: DownloadStatus, secondStatus: DownloadStatus): List<DownloadEntity> =
        downloads.filter { it.status == firstStatus || it.status == secondStatus }
}
