package app.core

/**
 * The app's event bus: posts to and (un)registers subscribers on greenrobot's default EventBus.
 */
object EventBus {
    val instance: EventBus
        get() = this

    fun post(event: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event)
    }

    fun register(subscriber: Any) {
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber)
    }
}
