/*
 * Lets ObjectBox store an EventInfo property as a JSON string. It writes the value with the shared
 * Moshi instance and reads it back, giving a fresh EventInfo when the stored text is null or
 * parses to null.
 */
package com.ralrilor.game.pbn.db.convert

import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.modules.home.dao.EventInfo
import io.objectbox.converter.PropertyConverter

/**
 * EventInfo 转换器
 */
class EventInfoConverter : PropertyConverter<EventInfo, String> {

    override fun convertToDatabaseValue(entityProperty: EventInfo?): String {
        return JsonUtils.moshi.adapter(EventInfo::class.java).toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): EventInfo {
        return databaseValue?.let { JsonUtils.moshi.adapter(EventInfo::class.java).fromJson(it) }
                ?: EventInfo()
    }
}
