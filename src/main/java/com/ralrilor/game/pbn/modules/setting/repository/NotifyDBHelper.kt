/*
 * Stores and reads per-type notification switches as NotifySettingEntity records in ObjectBox,
 * looked up by notifyType. getAllNotifySetting builds the settings list and seeds three default
 * types on first use. When BoxStoreProvider has no store, writes are skipped and reads fall back
 * to defaults.
 */
package com.ralrilor.game.pbn.modules.setting.repository

import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity
import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity_
import app.core.BoxStoreProvider
import app.core.RewardConfig
import app.core.StringResources
import io.objectbox.query.QueryBuilder

object NotifyDBHelper {

    /**
     * The type is matched without regard to case, and the result is the isOpen value of the first
     * match. With no store or no stored record, the type counts as on, so it stays enabled until a
     * record with isOpen false is saved.
     */
    fun getNotifyConfig(type: String): Boolean {
        return BoxStoreProvider.boxStore?.boxFor(NotifySettingEntity::class.java)
            ?.query()
            ?.equal(
                NotifySettingEntity_.notifyType,
                type,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.findFirst()?.isOpen ?: true
    }

    fun saveNotifyEntity(entity: NotifySettingEntity) {
        BoxStoreProvider.boxStore?.boxFor(NotifySettingEntity::class.java)?.put(entity)
    }

    fun getAllNotifySetting(): MutableList<NotifySettingEntity> {
        val allNotifySettingList: MutableList<NotifySettingEntity> =
            BoxStoreProvider.boxStore?.boxFor(NotifySettingEntity::class.java)?.all ?: mutableListOf()
        val result: MutableList<NotifySettingEntity> = mutableListOf()
        var isFirst = false
        // An empty box means first use. Three unsaved entities for color, daily and other are
        // built in memory so the list can still be shown.
        if (allNotifySettingList.isEmpty()) {
            isFirst = true
            listOf("color", "daily", "other").forEach {
                allNotifySettingList.add(NotifySettingEntity().apply { notifyType = it })
            }
        }
        val showList = mutableListOf<NotifySettingEntity>()
        allNotifySettingList.forEach {
            // This isOpen comes from RewardConfig, not from the entity, and it decides whether the
            // entity is returned. Unknown types are always returned.
            val isOpen = when (it.notifyType) {
                "color" -> {
                    it.name = StringResources.resolve(R.string.notify_color_config_title)
                    it.desc = StringResources.resolve(R.string.notify_color_config_desc)
                    RewardConfig.notifyConfig.coloring
                }

                "daily" -> {
                    it.name = StringResources.resolve(R.string.notify_daily_config_title)
                    it.desc = StringResources.resolve(R.string.notify_daily_config_desc)
                    RewardConfig.notifyConfig.daily
                }

                "other" -> {
                    it.name = StringResources.resolve(R.string.notify_other_config_title)
                    it.desc = StringResources.resolve(R.string.notify_other_config_desc)
                    RewardConfig.notifyConfig.other
                }

                else -> true
            }
            // Only entities with a non-empty name are collected for saving, and the save happens
            // only on first use.
            if (it.name.isNotEmpty()) {
                showList.add(it)
            }
            if (isOpen) {
                result.add(it)
            }
        }

        //第一次打开改变
        if (isFirst) {
            BoxStoreProvider.boxStore?.boxFor(NotifySettingEntity::class.java)?.put(showList)
        }
        return result
    }
}
