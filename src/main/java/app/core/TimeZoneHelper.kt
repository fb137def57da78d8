package app.core

import com.blankj.utilcode.util.SPUtils
import java.util.TimeZone

/**
 * The device's time zone, and the region code the server reports with each response.
 */
object TimeZoneHelper {
    private const val KEY_REGION_CODE = "region_code"

    val instance: TimeZoneHelper get() = this

    fun getTimeZoneId(): String = TimeZone.getDefault().id

    fun currentTimeZoneId(): String = getTimeZoneId()

    fun currentTimeZone(): String = getTimeZoneId()

    fun getTimeZone(): String = getTimeZoneId()

    fun updateRegionCode(regionCode: String) {
        SPUtils.getInstance().put(KEY_REGION_CODE, regionCode)
    }

    /** True when no region is known yet, or [timeZoneId] is one of the known region's zones. */
    fun isTargetTimeZone(timeZoneId: String): Boolean {
        val regionCode = SPUtils.getInstance().getString(KEY_REGION_CODE)
        if (regionCode.isEmpty()) return true
        return android.icu.util.TimeZone.getAvailableIDs(regionCode).contains(timeZoneId)
    }
}
