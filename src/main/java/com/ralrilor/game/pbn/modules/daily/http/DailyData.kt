/*
 * Pairs a timestamp with a ColoringEntity for daily content. Moshi can serialize it, and as a
 * Parcelable it can be passed between Android components. The parcel constructor and writeToParcel
 * must handle the same fields in the same order: the long first, then the entity. Equality and the
 * hash code both rely on exactly these two fields.
 */
package com.ralrilor.game.pbn.modules.daily.http

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass
import app.core.StringResources
import app.core.formatWithPattern
import app.core.getDayOfMonth

@JsonClass(generateAdapter = true)
class DailyData() : Parcelable {

    var timeMillis: Long = 0
    var coloringEntity: ColoringEntity = ColoringEntity()

    /**
     * If the parcel yields a null entity, this falls back to a fresh ColoringEntity so the field
     * never becomes null.
     */
    constructor(parcel: Parcel) : this() {
        timeMillis = parcel.readLong()
        coloringEntity = parcel.readParcelable(ColoringEntity::class.java.classLoader) ?: ColoringEntity()
    }

    val dateText: String
        get() {
            val month = timeMillis.formatWithPattern("MMMM")
            val day = timeMillis.getDayOfMonth().toString()
            // When the app_lan string resource equals "th", the day goes before the month name; in
            // every other case the month comes first.
            return if (TextUtils.equals(StringResources.getString(R.string.app_lan), "th")) {
                "$day $month"
            } else {
                "$month $day"
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyData

        if (timeMillis != other.timeMillis) return false
        if (coloringEntity != other.coloringEntity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeMillis.hashCode()
        result = 31 * result + coloringEntity.hashCode()
        return result
    }

    /**
     * This write order must stay in step with the reads in the parcel constructor, or the fields
     * get misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeMillis)
        parcel.writeParcelable(coloringEntity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Parcelable part
    companion object CREATOR : Parcelable.Creator<DailyData> {
        override fun createFromParcel(parcel: Parcel): DailyData {
            return DailyData(parcel)
        }

        override fun newArray(size: Int): Array<DailyData?> {
            return arrayOfNulls(size)
        }
    }
}
