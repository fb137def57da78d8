package com.ralrilor.game.pbn.modules.setting.entity

import androidx.annotation.Keep

/**
 * As a data class, equals and hashCode cover all seven properties, which FeedBackInfo relies on.
 */
@Keep
data class FeedbackDeviceInfo(
        var isRoot: Boolean = false,            //是否Root
        var sdkVersionName: String = "",        //SDK VERSION NAME
        var sdkVersionCode: String = "",        //SDK VERSION CODE
        var manufacturer: String = "",          //制造商
        var model: String = "",                 //型号
        var abi: String = "",                   //获取系统位数
        var isEmulator: Boolean = false         //是否是模拟器
)
