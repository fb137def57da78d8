/*
 * Source-only annotation that lets lint limit annotated strings, such as notifyType, to the three
 * category values below.
 */
package com.ralrilor.game.pbn.modules.setting.entity

import androidx.annotation.StringDef

/**
 * 通知分类type
 *
 * 包含 每日推送,上色推送,其他推送
 */

@Retention(AnnotationRetention.SOURCE)
@StringDef(NotifyType.DailyNotify, NotifyType.ColoringNotify, NotifyType.OtherNotify)
annotation class NotifyType {
    companion object {
        const val DailyNotify = "daily"
        const val ColoringNotify = "color"
        const val OtherNotify = "other"
    }
}
