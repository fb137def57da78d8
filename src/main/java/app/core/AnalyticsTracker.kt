/*
 * Funnels app analytics through one singleton that owns two EventSink instances, and init and
 * setUserId forward the context and user id to both. The page, ad, click, impression, success,
 * error and toast helpers build a property map keyed by EventName constant names such as page and
 * pos. They copy the caller's properties over it and hand it to sendEvent, which writes to the
 * NoOpEventTracker sink. logEvent, logEventType, logScreenView and the extra per-page event from
 * logPageView write to the CountryTracker sink instead.
 */
package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralrilor.game.pbn.modules.user.UserManager

object AnalyticsTracker {

    /**
     * Receives every call made through logEvent.
     */
    private val sdkEventSink = CountryTracker()

    /**
     * Receives every call made through sendEvent; its methods have empty bodies.
     */
    private val noOpEventSink = NoOpEventTracker()

    // Page views of these pages are also sent as events of their own.
    private val pageViewNames = arrayListOf(
        "page_splash",
        "page_gallery",
        "page_mywork",
        "page_mywork_finished_detail",
        "page_setting",
        "page_painting",
        "page_painting_result",
        "page_share"
    )

    fun init(context: Context) {
        sdkEventSink.init(context)
        noOpEventSink.init(context)
    }

    fun setUserId(userId: String) {
        sdkEventSink.login(userId)
        noOpEventSink.login(userId)
    }

    /**
     * Caller properties are merged after the page key, so a page entry in eventProperty replaces
     * pageName. For example, logPageView("page_gallery") sends color_pageview with
     * {page=page_gallery}. Because that name is listed, it also logs an event named page_gallery
     * with the bare eventProperty, without the page key.
     */
    fun logPageView(pageName: String, eventProperty: Map<String, Any?> = emptyMap()) {
        val data = mutableMapOf<String, Any?>()
        data[EventName.page.name] = pageName

        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)
        }

        sendEvent(EventName.color_pageview, data)

        if (pageName in pageViewNames) {
            logEvent(pageName, eventProperty = eventProperty)
        }

    }

    /**
     * An empty posName leaves the pos key out rather than sending an empty string; logAdFinished,
     * logSuccess and logImpression follow the same rule.
     */
    fun logAdView(adSourceName: String, posName: String = "") {
        val data = mutableMapOf<String, Any?>()
        data[EventName.ad_source.name] = adSourceName
        if (posName.isNotEmpty()) {
            data.put(EventName.pos.name, posName)
        }
        sendEvent(EventName.color_ad_view, data)

    }

    fun logAdFinished(adSourceName: String, posName: String = "") {
        val data = mutableMapOf<String, Any?>()
        data[EventName.ad_source.name] = adSourceName
        if (posName.isNotEmpty()) {
            data.put(EventName.pos.name, posName)
        }

        sendEvent(EventName.color_ad_finished, data)

    }

    fun logCustomEvent(eventName: String) {
    }

    fun logSuccess(pageName: String, posName: String = "", eventProperty: Map<String, Any?> = emptyMap()) {

        val data = mutableMapOf<String, Any?>()
        data[EventName.page.name] = pageName
        if (posName.isNotEmpty()) {
            data.put(EventName.pos.name, posName)
        }
        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)
        }

        sendEvent(EventName.color_success, data)


    }

    /**
     * The map is passed on unchanged, with no page or pos key added.
     */
    fun logError(
        eventProperty: Map<String, Any?> = emptyMap()
    ) {

        sendEvent(EventName.color_error, eventProperty)

    }

    /**
     * Unlike logImpression, pos is always set, even when clickName is empty.
     */
    fun logPageShow(pageName: String, clickName: String, eventProperty: Map<String, Any?> = emptyMap()) {
        val data = mutableMapOf<String, Any?>()
        data[EventName.page.name] = pageName
        data[EventName.pos.name] = clickName

        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)
        }

        sendEvent(EventName.color_show, data)

    }

    fun logClick(pageName: String, clickName: String, eventProperty: Map<String, Any?> = emptyMap()) {
        val data = mutableMapOf<String, Any?>()
        data[EventName.page.name] = pageName
        data[EventName.pos.name] = clickName

        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)

            // login_state is added only when eventProperty is non-empty, so a pos_paint_item click
            // with no properties is sent without it.
            if(clickName == "pos_paint_item"){
                data["login_state"] = UserManager.hasOpenId()
            }

        }


        sendEvent(EventName.color_click, data)

    }

    /**
     * Only counts 1 to 5 produce an event: a count of 3 logs custom_painted_3, while 0, 6 or a
     * negative count logs nothing.
     */
    fun logPaintedCount(finishedCount: Int) {
        when (finishedCount) {
            1 -> logEvent("custom_painted_1")
            2 -> logEvent("custom_painted_2")
            3 -> logEvent("custom_painted_3")
            4 -> logEvent("custom_painted_4")
            5 -> logEvent("custom_painted_5")
            else -> {}
        }

    }

    fun logImpression(pageName: String, posName: String = "", eventProperty: Map<String, Any?> = emptyMap()) {

        val data = mutableMapOf<String, Any?>()
        data[EventName.page.name] = pageName

        if (posName.isNotEmpty()) {
            data[EventName.pos.name] = posName
        }
        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)
        }

        sendEvent(EventName.color_impression, data)


    }

    /**
     * Paths on one fixed host are dropped. Any other path becomes a color_error event with
     * error_name unavailable_data plus the path and reason.
     */
    fun logUnavailableData(path: String, reason: String) {
        if(path.contains("http://203.0.113.10:10080")) return
        logError(mapOf("error_name" to "unavailable_data", "error_path" to path, "error_reason" to reason))
    }

    fun logToast(eventProperty: Map<String, Any?> = emptyMap()){
        val data = mutableMapOf<String, Any?>()
        if (eventProperty.isNotEmpty()) {
            data.putAll(eventProperty)
        }

        sendEvent(EventName.color_toast, data)
    }


    fun logIdentifier(identifier: String) {
    }

    fun logPurchase(identifier: String, priceCode: String, price: Double) {
    }


    fun logEventType(eventName: EventName, eventProperty: Map<String, Any?> = emptyMap()) {
        logEvent(eventName.name, eventProperty)
    }

    /**
     * Both logEventType and logScreenView end here.
     */
    fun logEvent(eventName: String, eventProperty: Map<String, Any?> = emptyMap()) {
        sdkEventSink.logEvent(eventName, eventProperty)
    }

    /**
     * The identity hash, in hex, tells apart two instances of the same fragment class, which share
     * a screenName.
     */
    fun logScreenView(fragment: Fragment) {
        val data = mutableMapOf<String, Any?>()
        data["hashcode"] = Integer.toHexString(System.identityHashCode(fragment))
        data["screenName"] = fragment.javaClass.simpleName
        logEvent("nox_screen_view", data)
    }

    /**
     * Every color_* helper above ends here.
     */
    fun sendEvent(eventName: EventName, eventProperty: Map<String, Any?> = emptyMap()) {
        noOpEventSink.logEvent(eventName.name, eventProperty)
    }

}
