package app.core

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private var enabled = false
    /**
     * Weak keys mean this set does not keep reported objects alive.
     */
    private val trackedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    @VisibleForTesting
    fun disable() {
        enabled = false
    }

    /** Enables the crash shield.  */
    @JvmStatic
    fun enable() {
        enabled = true
    }

    /**
     * Reports the throwable and the object that threw the exception.
     *
     * @param e the throwable from the callstack
     * @param o the object that threw the exception
     */
    @JvmStatic
    fun report(e: Throwable?, o: Any) {
        // While disabled, nothing is tracked or saved, so isCrashed keeps returning false.
        if (!enabled) {
            return
        }
        trackedObjects.add(o)
        // analyze the crash and save a report of it
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
        // rethrow on the main thread when rethrowing is enabled
        rethrowOnMainThread(e)
    }

    /**
     * Checks whether the given object has been reported.
     *
     * @param o the object that might have thrown the exception
     * @return Whether this object has been reported.
     */
    @JvmStatic
    fun isCrashed(o: Any): Boolean {
        return trackedObjects.contains(o)
    }

    /** Resets the crash shield by removing every object being tracked currently.  */
    @JvmStatic
    fun reset() {
        clearTracked()
    }

    /** This removes all the tracked objects.  */
    @JvmStatic
    fun clearTracked() {
        trackedObjects.clear()
    }

    @JvmStatic
    fun ignore(o: Any?) {
        // does nothing
    }

    @JvmStatic
    @VisibleForTesting
    fun rethrowOnMainThread(e: Throwable?) {
        if (isRethrowEnabled()) {
            // Posting to the main looper makes the wrapped throwable surface on the main thread,
            // outside the reporting caller's stack.
            Handler(Looper.getMainLooper())
                .post(
                    Runnable {
                        throw RuntimeException(e)
                    })
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun isRethrowEnabled(): Boolean {
      return false
    }
}
