/*
 * Stores a list of Longs in ObjectBox as a "|"-joined string and rebuilds the list on read; a null
 * or empty list is stored as an empty string.
 */
package com.ralrilor.game.pbn.db.convert

import io.objectbox.converter.PropertyConverter

class LongList2StringConverter : PropertyConverter<List<Long>, String> {
    override fun convertToDatabaseValue(entityProperty: List<Long>?): String {
        return if (entityProperty.isNullOrEmpty()) ""
        else entityProperty.joinToString(separator = "|")
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Long> {
        // Pairing toLongOrNull with mapNotNull drops pieces that don't parse, so "5|x|9" reads
        // back as [5, 9] instead of throwing.
        return if (databaseValue.isNullOrEmpty()) arrayListOf()
        else databaseValue.split("|").mapNotNull { it.toLongOrNull() }
    }

}
