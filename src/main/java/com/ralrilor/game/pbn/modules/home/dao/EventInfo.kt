/*
 * Holds a uid and a nullable corner URL, both starting as empty strings, as a Parcelable with
 * value-based equality over the two fields. Moshi generates its JSON adapter.
 */
package com.ralrilor.game.pbn.modules.home.dao

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventInfo() : Parcelable {
    var uid = ""
    var cornerUrl: String? = ""
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string read back
     * becomes an empty string, so a cornerUrl that was null is restored as "".
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readString()?:""
        cornerUrl = parcel.readString()?:""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventInfo

        if (uid != other.uid) return false
        if (cornerUrl != other.cornerUrl) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, using 0 for a null cornerUrl, so equal
     * objects produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (cornerUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(cornerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventInfo> {
        override fun createFromParcel(parcel: Parcel): EventInfo {
            return EventInfo(parcel)
        }

        override fun newArray(size: Int): Array<EventInfo?> {
            return arrayOfNulls(size)
        }
    }

}
