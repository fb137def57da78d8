/*
 * Stores a list of Strings in ObjectBox as one "|"-joined string and splits it back on read, so an
 * element that itself contains "|" comes back as several elements.
 */
package com.ralrilor.game.pbn.db.convert

import io.objectbox.converter.PropertyConverter

class StringList2StringConverter : PropertyConverter<List<String>, String> {
    override fun convertToDatabaseValue(entityProperty: List<String>?): String {
        return if (entityProperty.isNullOrEmpty()) ""
        else entityProperty.joinToString(separator = "|")
    }

    override fun convertToEntityProperty(databaseValue: String?): List<String> {
        // An empty string always yields an empty list, so both an empty list and a list holding
        // one empty string read back as empty.
        return if (databaseValue.isNullOrEmpty()) arrayListOf()
        else databaseValue.split("|")
    }

}
