package app.core

import kotlinx.coroutines.Delay

sealed class DelayDispatcher : MainDispatcherBase(), Delay {

    /**
     * Narrows the immediate dispatcher's type to this class.
     */
    abstract override val immediate: DelayDispatcher
}
