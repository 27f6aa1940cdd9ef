package app.data.download

/**
 * What a finished download hands to the screens.
 */
class DownloadInfo
