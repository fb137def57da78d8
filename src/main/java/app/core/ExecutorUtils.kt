/*
 * Collection and executor helpers: an identity-compared set, a copy-on-write list, and a
 * reflective switch that turns on remove-on-cancel.
 */
package app.core

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ExecutorUtils {
    // 创建按引用比较元素的Set
    fun <E> newIdentitySet(expectedSize: Int): Set<E> {
        return Collections.newSetFromMap(IdentityHashMap(expectedSize))
    }

    /**
     * Looked up once when the object initializes; it is null if the lookup fails, and
     * setRemoveOnCancel then returns false.
     */
    private val removeOnCancelMethod: Method? = runCatching {
        ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.java)
    }.getOrNull()

    fun setRemoveOnCancel(executor: Executor): Boolean {
        // Returns true only for a ScheduledThreadPoolExecutor whose reflective call succeeds; any
        // throwable gives false.
        return try {
            val scheduledExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
            val method = removeOnCancelMethod ?: return false
            method.invoke(scheduledExecutor, true)
            true
        } catch (_: Throwable) {
            false
        }
    }

    // 创建线程安全的List（CopyOnWriteArrayList）
    fun <E> newCopyOnWriteList(): MutableList<E> {
        return CopyOnWriteArrayList()
    }
}
