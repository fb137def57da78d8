/*
 * Lets ObjectBox store a LabelMap property as a JSON string through the shared Moshi instance. On
 * read, a null column or text that parses to null falls back to a default LabelMap.
 */
package com.ralrilor.game.pbn.db.convert

import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.modules.home.dao.LabelMap
import io.objectbox.converter.PropertyConverter

/**
 * LabelMap 转换器
 */
class LabelMapConverter : PropertyConverter<LabelMap, String> {

    override fun convertToDatabaseValue(entityProperty: LabelMap?): String? {
        return JsonUtils.moshi.adapter(LabelMap::class.java).toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): LabelMap {
        return databaseValue?.let { JsonUtils.moshi.adapter(LabelMap::class.java).fromJson(it) }
                ?: LabelMap()
    }
}
