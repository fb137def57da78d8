/*
 * Describes one coloring picture that Moshi reads from JSON, ObjectBox stores (converters turn
 * labelMap and eventInfo into strings) and a Parcel carries between components. The secondary
 * constructor and writeToParcel must read and write fields in the same order. Equality compares
 * content but not the id. isAvailable requires a non-empty id and a plausible zip URL.
 */
package com.ralrilor.game.pbn.modules.home.dao

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import app.core.AvailabilityChecker
import com.ralrilor.game.pbn.db.convert.EventInfoConverter
import com.ralrilor.game.pbn.db.convert.LabelMapConverter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.objectbox.annotation.Convert
import io.objectbox.annotation.DefaultValue
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@JsonClass(generateAdapter = false)
@Entity
open class ColoringEntity(
    @Id var id: Long = 0
) : Parcelable, AvailabilityChecker {

    var difficulty: Int = 0
    var drawingPriceUnit: String = ""
    /**
     * Stored as a String column through LabelMapConverter; eventInfo is stored the same way
     * through its converter.
     */
    @Convert(converter = LabelMapConverter::class, dbType = String::class)
    var labelMap: LabelMap = LabelMap()
    var name: String = ""
    var price: Int = 0
    var resType: String = ""
    var thumbnailFile: String = ""
    /**
     * When a loaded row holds null here, ObjectBox sets the empty string, so the property stays
     * non-null.
     */
    @DefaultValue("")
    var finishFile: String = ""
    @DefaultValue("")
    var gifFile: String = ""
    @Json(name = "uid")
    var coloringId: String = ""
    var unlockModeList: Array<String> = arrayOf()
    var zipFile: String = ""
    var zipEncrypt: Boolean = false
    @DefaultValue("")
    var author: String = ""
    @Convert(converter = EventInfoConverter::class, dbType = String::class)
    var eventInfo: EventInfo = EventInfo()

    /**
     * Neither stored by ObjectBox nor written to the Parcel, so it is empty after either round
     * trip.
     */
    @Transient
    var cornerUrl: String = ""

    /**
     * Parceled as 0 when null, so a null width or height comes back as 0 after unparceling.
     */
    var width: Int? = null
    var height: Int? = null

    /**
     * Kept out of the database but carried through the Parcel and counted in equals and hashCode.
     */
    @Transient
    var colorRecord: ColorRecord? = null
    var finishedVideoUrl: String? = null

    /**
     * Neither stored nor parceled, so it is false after either round trip.
     */
    @Transient
    var isFinishEvent: Boolean = false

    /**
     * Reads exactly in writeToParcel's order, with gifFile before eventInfo and finishFile; moving
     * one field in only one method shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    ) {
        difficulty = parcel.readInt()
        drawingPriceUnit = parcel.readString() ?: ""
        labelMap = parcel.readParcelable(LabelMap::class.java.classLoader) ?: LabelMap()
        name = parcel.readString() ?: ""
        price = parcel.readInt()
        resType = parcel.readString() ?: ""
        thumbnailFile = parcel.readString() ?: ""
        gifFile = parcel.readString() ?: ""
        eventInfo = parcel.readParcelable(EventInfo::class.java.classLoader) ?: EventInfo()
        finishFile = parcel.readString() ?: ""
        coloringId = parcel.readString() ?: ""
        unlockModeList = parcel.createStringArray() ?: arrayOf()
        zipFile = parcel.readString() ?: ""
        zipEncrypt = parcel.readByte() != 0.toByte()
        author = parcel.readString() ?: ""
        width = parcel.readInt()
        height = parcel.readInt()
        colorRecord = parcel.readParcelable(ColorRecord::class.java.classLoader)
        // A null finishedVideoUrl written by writeToParcel comes back as an empty string.
        finishedVideoUrl = parcel.readString() ?: ""
    }

    /**
     * Ignores id, labelMap, unlockModeList, width, height, finishedVideoUrl, cornerUrl and
     * isFinishEvent, so entities with ids 1 and 2 but identical content are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so a subclass instance never equals a plain ColoringEntity.
        if (javaClass != other?.javaClass) return false

        other as ColoringEntity

        if (difficulty != other.difficulty) return false
        if (drawingPriceUnit != other.drawingPriceUnit) return false
        if (price != other.price) return false
        if (resType != other.resType) return false
        if (thumbnailFile != other.thumbnailFile) return false
        if (gifFile != other.gifFile) return false
        if (finishFile != other.finishFile) return false
        if (coloringId != other.coloringId) return false
        if (zipFile != other.zipFile) return false
        if (zipEncrypt != other.zipEncrypt) return false
        if (name != other.name) return false
        if (author != other.author) return false
        if (colorRecord != other.colorRecord) return false
        if (eventInfo != other.eventInfo) return false

        return true
    }

    /**
     * Mixes exactly the fields equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = difficulty
        result = 31 * result + drawingPriceUnit.hashCode()
        result = 31 * result + price
        result = 31 * result + resType.hashCode()
        result = 31 * result + thumbnailFile.hashCode()
        result = 31 * result + gifFile.hashCode()
        result = 31 * result + finishFile.hashCode()
        result = 31 * result + coloringId.hashCode()
        result = 31 * result + zipFile.hashCode()
        result = 31 * result + zipEncrypt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + (colorRecord?.hashCode() ?: 0)
        result = 31 * result + eventInfo.hashCode()
        return result
    }

    /**
     * @return 是否可用，不可用的原因
     */
    override fun isAvailable(): Pair<Boolean, String> {
        if (coloringId.isEmpty()) {
            return Pair(false, "coloringId is empty")
        }

        if (zipFile.isEmpty()) {
            return Pair(false, "zipFile is empty id is $coloringId")
        }
        if (!URLUtil.isValidUrl(zipFile)) {
            return Pair(false, "zipFile url error id is $coloringId")
        }
        if (!zipFile.contains(".")) {
            return Pair(false, "zipFile file error id is $coloringId")
        }
        return Pair(true, "")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(difficulty)
        parcel.writeString(drawingPriceUnit)
        parcel.writeParcelable(labelMap, flags)
        parcel.writeString(name)
        parcel.writeInt(price)
        parcel.writeString(resType)
        parcel.writeString(thumbnailFile)
        parcel.writeString(gifFile)
        parcel.writeParcelable(eventInfo, flags)
        parcel.writeString(finishFile)
        parcel.writeString(coloringId)
        parcel.writeStringArray(unlockModeList)
        parcel.writeString(zipFile)
        parcel.writeByte(if (zipEncrypt) 1 else 0)
        parcel.writeString(author)
        parcel.writeInt(width ?: 0)
        parcel.writeInt(height ?: 0)
        parcel.writeParcelable(colorRecord, flags)
        parcel.writeString(finishedVideoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable mechanism finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ColoringEntity> {
        override fun createFromParcel(parcel: Parcel): ColoringEntity {
            return ColoringEntity(parcel)
        }

        override fun newArray(size: Int): Array<ColoringEntity?> {
            return arrayOfNulls(size)
        }
    }
}
