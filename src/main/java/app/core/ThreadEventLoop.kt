// EventLoopImplBase is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.EventLoopImplBase

/**
 * The thread override returns the constructor argument, binding this loop to that thread.
 */
internal class ThreadEventLoop(
        public override val thread: Thread
) : EventLoopImplBase()
