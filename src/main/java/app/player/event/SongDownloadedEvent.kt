/*
 * Carries one DownloadInfo, exposed to Java as a plain public field.
 */
package app.player.event

import app.data.download.DownloadInfo

class SongDownloadedEvent(@JvmField val info: DownloadInfo)
