/*
 * An entity keyed by id that carries four string arrays of labels and can be passed between
 * components as a Parcelable. The arrays are declared in the class body, so they start empty and
 * are left out of the data class's generated copy, toString and component functions.
 */
package com.ralrilor.game.pbn.modules.home.dao

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.objectbox.annotation.Id

@JsonClass(generateAdapter = true)
data class LabelMap(
    @Id var id: Long = 0
) : Parcelable {
    var labels = arrayOf<String>()
    var labelsTrans = arrayOf<String>()
    var labelsAlt = arrayOf<String>()
    var labelsExtra = arrayOf<String>()

    /**
     * Equality uses id alone, so two instances with the same id but different label arrays are
     * equal. hashCode matches this by hashing only the id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LabelMap

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Field order must mirror writeToParcel: the id first, then labels, labelsTrans, labelsAlt and
     * labelsExtra. A null array is read back as an empty one.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong()) {
        labels = parcel.createStringArray() ?: emptyArray()
        labelsTrans = parcel.createStringArray() ?: emptyArray()
        labelsAlt = parcel.createStringArray() ?: emptyArray()
        labelsExtra = parcel.createStringArray() ?: emptyArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeStringArray(labels)
        parcel.writeStringArray(labelsTrans)
        parcel.writeStringArray(labelsAlt)
        parcel.writeStringArray(labelsExtra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelMap> {
        override fun createFromParcel(parcel: Parcel): LabelMap {
            return LabelMap(parcel)
        }

        override fun newArray(size: Int): Array<LabelMap?> {
            return arrayOfNulls(size)
        }
    }
}
