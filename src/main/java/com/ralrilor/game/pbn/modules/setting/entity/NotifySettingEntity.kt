/*
 * ObjectBox entity that stores one notification category and whether it is switched on.
 */
package com.ralrilor.game.pbn.modules.setting.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Entity
class NotifySettingEntity(
    @Id var id: Long = 0,
) {
    @NotifyType
    var notifyType: String = ""//通知类型
    var isOpen: Boolean = true //是否开启

    /**
     * ObjectBox skips transient fields, so name and desc are empty after loading and must be
     * filled in again.
     */
    @Transient
    var name: String = ""       //通知名字 no persist

    @Transient
    var desc: String = ""       //通知描述 no persist
}
