/*
 * Stores one translated label as an ObjectBox entity: a language, a label code and the translated
 * value, keyed by id. It is also Parcelable, so it can pass between Android components. Writing
 * puts id first and then the three strings in a fixed order, and the parcel constructor reads them
 * back in that same order.
 */
package com.ralrilor.game.pbn.modules.home.dao

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class LabelTranslate(
    @Id
    var id: Long = 0L
):Parcelable {
    var lan: String = ""
    var labelCode: String = ""
    var labelValue: String = ""

    /**
     * id goes through the primary constructor; any null string read back becomes "", keeping the
     * three fields non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        lan = parcel.readString() ?: ""
        labelCode = parcel.readString() ?: ""
        labelValue = parcel.readString() ?: ""
    }

    /**
     * Field order here must match the read order in the parcel constructor, or the values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(lan)
        parcel.writeString(labelCode)
        parcel.writeString(labelValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LabelTranslateCreator : Parcelable.Creator<LabelTranslate> {
        override fun createFromParcel(parcel: Parcel): LabelTranslate {
            return LabelTranslate(parcel)
        }

        override fun newArray(size: Int): Array<LabelTranslate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LabelTranslateCreator()
    }
}
