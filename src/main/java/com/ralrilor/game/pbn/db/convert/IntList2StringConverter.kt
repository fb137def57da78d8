/*
 * Stores a list of Ints in ObjectBox as one string joined by "|" and splits it back on read; a
 * null or empty list is stored as an empty string.
 */
package com.ralrilor.game.pbn.db.convert

import android.text.TextUtils
import io.objectbox.converter.PropertyConverter

class IntList2StringConverter : PropertyConverter<List<Int>, String> {
    override fun convertToDatabaseValue(entityProperty: List<Int>?): String {
        return if (entityProperty.isNullOrEmpty()) ""
        else entityProperty.joinToString(separator = "|")
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Int> {
        // Each piece goes through toInt, so a non-numeric piece throws NumberFormatException; for
        // example "3|7" reads back as [3, 7], and a null or empty string gives a new empty list.
        return if (!TextUtils.isEmpty(databaseValue)) databaseValue!!.split("|").map { it.toInt() }
        else arrayListOf()
    }

}
