package com.ralrilor.game.pbn.modules.user.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

/**
 * Defaults below are kept for any key the response omits, while an explicit JSON null fails
 * parsing instead.
 */
@JsonClass(generateAdapter = true)
class ResponseDownloadRecordItem {
    /*- createTime : 记录创建的时间
    ["updateTime"]=&gt; 执行更新操作的时间
    ["drawingInfo"]=&gt; 下载的图案信息
    ["dataId"]=&gt; 下载记录id
    ["isFinished"]=&gt; 是否完成涂色
    ["processInfo"]=&gt; 下载记录染色进度

    ["syncTimestamp"]=&gt; 同步时间戳
*/
    var createTime: Long = 0L
    var updateTime: Long = 0L
    var drawingInfo: ColoringEntity = ColoringEntity()
    var dataId: String = ""
    var isFinished: Boolean = false
    var processInfo: ProcessInfo = ProcessInfo()
    var syncTimestamp:Long = 0L
}
