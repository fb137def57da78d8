/*
 * Describes one user's coloring progress on one artwork and is stored as an ObjectBox entity,
 * generated into JSON by Moshi, and passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the same fields in the same order. Equality and
 * hashing look only at userId and coloringId.
 */
package com.ralrilor.game.pbn.modules.home.dao

import android.os.Parcel
import android.os.Parcelable
import app.core.SyncedClock
import com.ralrilor.game.pbn.db.convert.IntList2StringConverter
import com.squareup.moshi.JsonClass
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@JsonClass(generateAdapter = true)
class ColorRecord(@Id var id: Long = 0) : Parcelable {
    var userId = ""
    var coloringId = ""// 作品id

    /**
     * In the database the list is held in one string column through the converter, while JSON and
     * the parcel carry it as plain integers.
     */
    @Convert(converter = IntList2StringConverter::class, dbType = String::class)
    var recordList: MutableList<Int> = mutableListOf()
    var areaCount: Int = 0
    var usePropTimes: Int = 0//使用普通道具的次数
    var useMagicTimes: Int = 0//使用魔法道具总数

    /**
     * This default is computed at every construction, including inside the parcel constructor,
     * where the parcel value then replaces it.
     */
    var updateTime: Long =  SyncedClock.instance.now()//作品内容的更新时间

    var fillingTime: Long = 0//填色耗时

    var createTime: Long = 0//填色记录的创建时间
    var isSync: Boolean = false
    var syncTimestamp: Long = 0
    var isDelete: Boolean = false

    /**
     * The id is read first so it can go to the primary constructor. A null string becomes empty,
     * and a null array becomes an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        userId = parcel.readString() ?: ""
        coloringId = parcel.readString() ?: ""
        recordList = parcel.createIntArray()?.toMutableList() ?: mutableListOf()
        areaCount = parcel.readInt()
        usePropTimes = parcel.readInt()
        useMagicTimes = parcel.readInt()
        updateTime = parcel.readLong()
        fillingTime = parcel.readLong()
        createTime = parcel.readLong()
        isSync = parcel.readByte() != 0.toByte()
        syncTimestamp = parcel.readLong()
        isDelete = parcel.readByte() != 0.toByte()
    }

    /**
     * Because id and progress are ignored, two rows for the same user and artwork are equal even
     * when their ids differ, which affects sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ColorRecord
        if (userId != other.userId) return false
        if (coloringId != other.coloringId) return false
        return true
    }
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + coloringId.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(userId)
        parcel.writeString(coloringId)
        parcel.writeIntArray(recordList.toIntArray())
        parcel.writeInt(areaCount)
        parcel.writeInt(usePropTimes)
        parcel.writeInt(useMagicTimes)
        parcel.writeLong(updateTime)
        parcel.writeLong(fillingTime)
        parcel.writeLong(createTime)
        // Each boolean is written as one byte, and any nonzero byte is read back as true.
        parcel.writeByte((if (isSync) 1 else 0).toByte())
        parcel.writeLong(syncTimestamp)
        parcel.writeByte((if (isDelete) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorRecord> {
        override fun createFromParcel(parcel: Parcel): ColorRecord {
            return ColorRecord(parcel)
        }

        override fun newArray(size: Int): Array<ColorRecord?> {
            return arrayOfNulls(size)
        }
    }
}
