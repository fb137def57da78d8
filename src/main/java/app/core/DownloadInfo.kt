package app.core

/**
 * Progress of preparing a picture to colour: its state code, progress in percent and, on
 * failure, the error code and exception.
 */
class DownloadInfo {
    var state: Int = 0
    var progress: Int = 0
    var errorCode: Int = 0
    var exception: Exception? = null
}
