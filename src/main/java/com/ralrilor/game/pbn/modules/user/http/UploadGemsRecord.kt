package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

/**
 * 宝石实体
 */
@JsonClass(generateAdapter = true)
class UploadGemsRecord {
    /**
     * 宝石变化个数
     */
    var gemsAmount: Int = 0

    /**
     * 宝石来源
     */
    var gemsSource: String = ""

    /**
     * 宝石原因
     */
    var gemsReason: String = ""

    /**
     * 类型信息
     */
    var actionInfo: GemsActionInfo = GemsActionInfo()
}
