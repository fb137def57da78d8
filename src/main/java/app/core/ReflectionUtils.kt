/*
 * Wraps class lookup, method lookup and method invocation so that each failure returns null
 * instead of throwing. Each call first asks CrashShield whether this object is marked crashed, and
 * returns null if so. Expected failures return null silently: a missing class or method, an access
 * error, or an exception thrown by the invoked method. Any other throwable is reported to
 * CrashShield before null is returned.
 */
package app.core

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal object ReflectionUtils {
    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashShield.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashShield.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any): Any? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            // If obj is neither null nor an instance of clazz, the cast throws. That failure falls
            // to the last catch, so it is reported.
            val instance = clazz.cast(obj)
            method.invoke(instance, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (e: Throwable) {
            CrashShield.report(e, ReflectionUtils::class.java)
            null
        }
    }
}
