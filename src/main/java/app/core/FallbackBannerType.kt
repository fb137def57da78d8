package app.core

import com.ralrilor.game.pbn.modules.home.dao.BannerPopup
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder

/**
 * A banner of a type this version doesn't know; it is never available, so it is not shown.
 */
class FallbackBannerType : TrackSourceHolder, AvailabilityChecker {
    override fun getSourceName(): String = ""

    override fun getPopup(): BannerPopup = BannerPopup()

    override fun isAvailable(): Pair<Boolean, String> = Pair(false, "unknown banner type")
}
