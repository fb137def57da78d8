package app.core

import com.ralrilor.game.pbn.modules.fillcolor.utils.ColorFillDownloader

/**
 * 绘图视频信息
 * @param coloringId 涂色ID
 * @param downloadUrl 下载地址
 * @param fileName 文件名
 * @param fileMd5Name md5格式化后的文件名
 * @param filePath 文件路径
 */
data class DrawingVideoInfo(
    var coloringId: String = "",
    var downloadUrl: String = "",
    var fileName: String = "",
    var fileMd5Name: String = "",
    var filePath: String = "",
    var isVideoFinish: Boolean = false,
    var downloadListener: ColorFillDownloader.FillCallback? = null
)
