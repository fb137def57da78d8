/*
 * Mutable holder for one feedback submission: text fields, attached files and a nested device
 * description, all defaulting to empty values. Because `file` is an array, `equals` and `hashCode`
 * are written by hand to compare its contents rather than its reference. They walk the same fields
 * in the same order, so instances that compare equal also hash alike.
 */
package com.ralrilor.game.pbn.modules.setting.entity

import androidx.annotation.Keep
import java.io.File

@Keep
class FeedBackInfo {

    var clientKey = ""
    var feedbackType: String = ""      //反馈类型
    var feedbackContent: String = ""
    var clientLocale: String = ""
    var uid: String = ""
    var contactType: String = ""
    var contact: String = ""
    var sign: String = ""
    var versionName: String = ""
    var versionCode: String = ""

    /**
     * A plain array compares by reference, which is why the two methods below use contentEquals
     * and contentHashCode; files then match element by element, order included.
     */
    var file:Array<File> = emptyArray()

    var deviceInfo : FeedbackDeviceInfo = FeedbackDeviceInfo()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedBackInfo) return false

        if (clientKey != other.clientKey) return false
        if (feedbackType != other.feedbackType) return false
        if (feedbackContent != other.feedbackContent) return false
        if (clientLocale != other.clientLocale) return false
        if (uid != other.uid) return false
        if (contactType != other.contactType) return false
        if (contact != other.contact) return false
        if (sign != other.sign) return false
        if (versionName != other.versionName) return false
        if (versionCode != other.versionCode) return false
        if (!file.contentEquals(other.file)) return false

        // FeedbackDeviceInfo is a data class, so this compares its seven fields by value.
        return deviceInfo == other.deviceInfo
    }

    /**
     * Starts from clientKey's hash, then for each further field multiplies by 31 and adds that
     * field's hash.
     */
    override fun hashCode(): Int {
        var result = clientKey.hashCode()
        result = 31 * result + feedbackType.hashCode()
        result = 31 * result + feedbackContent.hashCode()
        result = 31 * result + clientLocale.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + contactType.hashCode()
        result = 31 * result + contact.hashCode()
        result = 31 * result + sign.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + file.contentHashCode()
        result = 31 * result + deviceInfo.hashCode()
        return result
    }

}
