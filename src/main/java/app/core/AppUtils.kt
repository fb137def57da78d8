/*
 * Collects app-wide helpers: a device ID kept in the key-value store and created on first use, a
 * new-user test against a one-day window, a store-listing launcher with a web fallback, an
 * API-level check and a fixed region code. getDeviceId and resetDeviceId share the DEVICE_ID key,
 * so after a reset later getDeviceId calls return the new ID.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.user.UserManager
import timber.log.Timber
import java.util.UUID

object AppUtils {
    /**
     * Returns the stored ID; if the stored value is empty, it generates a random UUID, saves it
     * and returns it, so later calls read that saved value.
     */
    fun getDeviceId(): String {
        val deviceId = KVDaoHelper.getKVStringValue(KVDaoHelper.DEVICE_ID, "")
        Timber.tag("log_login").w("getDeviceId $deviceId")
        if (TextUtils.isEmpty(deviceId)) {
            val newDeviceId = UUID.randomUUID().toString()
            KVDaoHelper.putKVStringValue(KVDaoHelper.DEVICE_ID, newDeviceId)
            return newDeviceId
        }
        Timber.tag("log_login").w("getDeviceId2222 $deviceId")
        return deviceId
    }

    fun isNewUser(): Boolean {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
        val inSecond = 86400000L
        val clock = SyncedClock
        // If FIRST_IN_APP_TIME was never stored, the default 0L is used as the first-launch time.
        var isNew = (clock.now() - KVDaoHelper.getKVLongValue(KVDaoHelper.FIRST_IN_APP_TIME, 0L)) <= inSecond
        // A logged-in user also has to have been created within the last day
        if (isNew && UserManager.hasOpenId()) {
            val createTime = UserManager.mUserInfo.createTime
            isNew = !((clock.now() - createTime) > inSecond)
        }
        return isNew
    }

    /**
     * 重置设备id：随机生成UUID并保存到KV中
     */
    fun resetDeviceId() {
        var deviceId = UUID.randomUUID().toString()
        KVDaoHelper.putKVStringValue(KVDaoHelper.DEVICE_ID, deviceId)
        Timber.tag("log_login").d("updateDeviceId $deviceId ===================")
    }

    fun openStoreListing(context: Context) {
        try {
            var uri = Uri.parse("market://details?id=${context.packageName}")
            Intent(Intent.ACTION_VIEW, uri).apply {
                `package` = "com.android.vending"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                } else {
                    `package` = null
                    data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                    if (resolveActivity(context.packageManager) != null) {
                        context.startActivity(this)
                    } else {
                        ToastUtils.showShort(R.string.not_install_google_play)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True below API 26 (Android O).
     */
    fun isLegacyAndroid(): Boolean {
        return Build.VERSION.SDK_INT< Build.VERSION_CODES.O
    }

    fun getRegion(): String {
        return "CN"
    }
}
