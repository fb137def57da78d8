/*
 * Keeps clock-in listeners keyed by any object and passes each DailyBonusData to them in the order
 * they were registered, using a LinkedHashMap.
 */
package app.core

import com.ralrilor.game.pbn.modules.daily.http.DailyBonusData

/**
 * 响应每日打卡事件
 */
object ClockInNotifier {
    val listeners: MutableMap<Any, ClockInListener> = LinkedHashMap()

    /**
     * Reusing a key replaces its listener but keeps that key's original position in the order.
     */
    fun addListener(key: Any, clockInListener: ClockInListener) {
        listeners[key] = clockInListener
    }

    fun removeListener(key: Any) {
        if (listeners.containsKey(key)) {
            listeners.remove(key)
        }
    }

    fun notifyClockIn(data: DailyBonusData) {
        for (key in listeners.keys) {
            val listener = listeners[key]
            listener?.onClockIn(data)
        }
    }

    interface ClockInListener {
        fun onClockIn(data: DailyBonusData)
    }
}
