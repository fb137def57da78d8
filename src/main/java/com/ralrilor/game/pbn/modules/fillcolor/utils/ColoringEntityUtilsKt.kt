/*
 * Extension helpers for coloring entities and their color records: choosing which image URI or
 * path to show, computing fill progress, mapping unlock modes to type labels and deleting a user's
 * coloring work. Preview and finish lookups share one fallback chain: finishFile when set (for
 * previews, only at 100% progress), then the local file from ColoringPaths, then the remote
 * thumbnail or GIF. Progress comes from the record's recordList size against areaCount, and
 * delete() resets and persists the record before saving the entity and posting a ColoringRequest.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import app.core.ColoringPaths
import app.core.ColoringRequest
import app.core.EventBus
import app.core.SwitchSettings
import app.core.getStartOfMinute
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.saveColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import java.io.File

fun ColoringEntity.getColoringDir(): File {
    return ColoringPaths.getThumbnailFile(this);
}

fun ColoringEntity.getPreviewUri(): Uri {
    val dir = getColoringDir()
    // The finished image wins only when progress is exactly 100 and finishFile is non-empty;
    // otherwise an existing local thumbnail comes before the remote preview.
    return if (this.getProgress() == 100 && finishFile.isNotEmpty()) {
        Uri.parse(finishFile)
    } else {
        if (FileUtils.isFileExists(dir)) {
            Uri.fromFile(dir);
        } else {
            Uri.parse(getPreviewFile())
        }
    }
}

fun ColoringEntity.getPreviewPath(): String {
    val dir = getColoringDir()
    return if (this.getProgress() == 100 && finishFile.isNotEmpty()) {
        finishFile
    } else {
        if (FileUtils.isFileExists(dir)) {
            FileUtils.getFileLastModified(dir).toString()
        } else {
            getPreviewFile()
        }
    }
}

fun ColoringEntity.getPreviewFile(): String {
    // The GIF is used only when it is non-empty and the list GIF switch is on; otherwise
    // thumbnailFile is returned.
    return if (!TextUtils.isEmpty(gifFile) && SwitchSettings.getListGifOpen()) gifFile else thumbnailFile
}

fun ColoringEntity.loadThumbnailBitmap(): Bitmap? {
    val thumbFile = getThumbFile()
    if (FileUtils.isFileExists(thumbFile)) {
        return ImageUtils.getBitmap(thumbFile)
    }
    return null
}

fun ColoringEntity.deleteFiles() {
    FileUtils.delete(getColoringDir())
}

suspend fun ColoringEntity.delete(afterDelete: ((ColoringEntity) -> Unit)? = null) {
    // The record is reset and written with updateRecord before the reference is dropped, so the
    // stored row keeps isDelete = true with empty progress and is marked unsynced.
    this.colorRecord?.let {
        it.isDelete = true
        it.isSync = false
        it.fillingTime = 0
        it.usePropTimes = 0
        it.useMagicTimes = 0
        it.recordList = ArrayList()
        ColorRecordDBHelper.updateRecord(it, true)
    }
    this.colorRecord = null
    deleteFiles()

    // Saved only after colorRecord is cleared and local files are removed, so the stored entity
    // has no record; listeners and afterDelete run after that.
    saveColoringEntity(this)
    ColorRecordDBHelper.clearLastOpenColor()
    EventBus.post(ColoringRequest(this))
    if (null != afterDelete) {
        afterDelete(this)
    }
}

fun ColorRecord.getProgressPercent(): Int {
    // A deleted or empty record counts as 0. When areaCount is 0 and the list is non-empty, the
    // second branch returns 100 before any division.
    return if (recordList.isNullOrEmpty() || isDelete) {
        0
    } else if (recordList.size >= areaCount) {
        100
    } else {
        // Any partial progress shows at least 1: 3 of 400 areas gives 300/400 = 0.75, truncated to
        // 0, then raised to 1.
        Math.max(1, ((recordList.size * 100).toFloat() / areaCount).toInt())
    }
}

fun ColoringEntity.getProgress(): Int {
    return colorRecord?.getProgressPercent() ?: 0
}

fun ColoringEntity.isFreeUnlock(): Boolean {
    return unlockModeList.isNullOrEmpty() || unlockModeList!!.contains("free")
}

fun ColoringEntity.isFeaturedAlbum(): Boolean {
    return !labelMap.labels.isNullOrEmpty() && labelMap.labels.contains("featuredalbumpic")
}

fun ColoringEntity.getUnlockType(): String {
    // A null, empty or "free" list gives "free"; both "coin" and "incentive" give "adandgem"; only
    // "incentive" gives "ad"; only "coin" gives "gem".
    return if (unlockModeList.isNullOrEmpty() || unlockModeList!!.contains("free")) {
        "free"
    } else {
        if (unlockModeList!!.contains("coin") && unlockModeList!!.contains("incentive")) {
            "adandgem"
        } else if (unlockModeList!!.contains("incentive")) {
            "ad"
        } else if (unlockModeList!!.contains("coin")) {
            "gem"
        } else {
            "unknown"
        }
    }
}

fun ColoringEntity.getFinishUri(): Uri {
    val file = getThumbFile()
    // Unlike the preview, a non-empty finishFile is used whatever the progress, then the local
    // finished image, then the preview chain.
    return if (finishFile.isNotEmpty()) {
        Uri.parse(finishFile)
    } else if (FileUtils.isFileExists(file)) {
        Uri.fromFile(file);
    } else {
        getPreviewUri()
    }
}

fun ColoringEntity.getThumbFile(): File {
    return ColoringPaths.getFinishedImageFile(this)
}

fun ColoringEntity.isRecordComplete(): Boolean {
    return colorRecord?.let {
        it.recordList.size >= it.areaCount && !it.recordList.isNullOrEmpty() && !it.isDelete
    } ?: false
}

fun ColoringEntity.isRecordStale(): Boolean {
    return colorRecord?.let {
            // Same test as isRecordComplete, plus updateTime earlier than the value from
            // getStartOfMinute().
            it.recordList.size >= it.areaCount && !it.recordList.isNullOrEmpty() && !it.isDelete && it.updateTime < getStartOfMinute()
        } ?: false
}

fun ColoringEntity.hasEventInfo(): Boolean {
    return !TextUtils.isEmpty(eventInfo.uid)
}

fun ColoringEntity.isSquare(): Boolean {
    // A zero width is excluded, so a 0×0 entity is not square.
    return height != null && width != null && width == height && width != 0
}

/**
 * Copies only the listed descriptive and unlock fields; colorRecord and any other fields keep
 * their current values.
 */
fun ColoringEntity.update(coloringEntity: ColoringEntity) {
    difficulty = coloringEntity.difficulty
    drawingPriceUnit = coloringEntity.drawingPriceUnit
    labelMap = coloringEntity.labelMap
    name = coloringEntity.name
    price = coloringEntity.price
    resType = coloringEntity.resType
    thumbnailFile = coloringEntity.thumbnailFile
    gifFile = coloringEntity.gifFile
    eventInfo = coloringEntity.eventInfo
    author = coloringEntity.author
    finishFile = coloringEntity.finishFile
    unlockModeList = coloringEntity.unlockModeList
    zipFile = coloringEntity.zipFile
    zipEncrypt = coloringEntity.zipEncrypt
    finishedVideoUrl = coloringEntity.finishedVideoUrl
}
