/*
 * Static front for an optional IEnsure checker installed with setEnsure. Each method reads the
 * field once into a local, then forwards to the checker if one is set. With none installed, void
 * methods return silently and boolean methods just return their computed result. Boolean methods
 * hand back that result whether or not anything was reported, so callers can check and branch in
 * one expression.
 */
package app.core;

import com.bytedance.services.apm.api.IEnsure;

import java.util.Collection;
import java.util.Map;

public class EnsureHelper {
    /**
     * Null until setEnsure is called; calling setEnsure(null) turns all reporting off again.
     */
    private static IEnsure ensure;

    private EnsureHelper() {
    }

    public static IEnsure getEnsure() {
        return ensure;
    }

    public static void reportLogException(int category, Throwable throwable, String message, boolean highPriority) {
        // Reading the field only once means that a concurrent setEnsure(null) between the check
        // and the call cannot cause a NullPointerException.
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.reportLogException(category, throwable, message);
    }

    public static void setEnsure(IEnsure ensure) {
        EnsureHelper.ensure = ensure;
    }

    /**
     * Reports that this point was reached, with only a message; the WithExtras variant also passes
     * a string map.
     */
    public static void notReachHere(String message) {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere(message);
    }

    public static void notReachHereWithExtras(String message, Map<String, String> extras) {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere(message, extras);
    }


    public static void reportThrowable(Throwable throwable) {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere(throwable);
    }

    public static void reportThrowableWithMessage(Throwable throwable, String message) {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere(throwable, message);
    }

    public static void reportThrowableWithExtras(Throwable throwable, String message, Map<String, String> extras) {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere(throwable, message, extras);
    }

    /**
     * Returns true for a non-null object; the result is computed before delegating, so it does not
     * depend on what the checker does.
     */
    public static boolean ensureNotNull(Object obj) {
        boolean isNotNull = obj != null;
        IEnsure current = ensure;
        if (current == null) {
            return isNotNull;
        }
        current.ensureNotNull(obj);
        return isNotNull;
    }


    /**
     * Works like ensureNotNull but also passes a message to the checker.
     */
    public static boolean ensureNotNullWithMessage(Object object, String message) {
        boolean isNotNull = object != null;
        IEnsure current = ensure;
        if (current == null) {
            return isNotNull;
        }
        current.ensureNotNull(object, message);
        return isNotNull;
    }

    /**
     * A null collection counts as empty, so null and an empty list both return false.
     */
    public static boolean ensureNotEmpty(Collection collection) {
        boolean isNotEmpty = collection != null && !collection.isEmpty();
        IEnsure current = ensure;
        if (current == null) {
            return isNotEmpty;
        }
        current.ensureNotEmpty(collection);
        return isNotEmpty;
    }

    /**
     * Returns condition unchanged, so "if (!ensureTrue(x)) return;" both reports the failure and
     * guards the code after it.
     */
    public static boolean ensureTrue(boolean condition) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureTrue(condition);
        return condition;
    }

    public static boolean ensureTrueWithMessage(boolean condition, String message) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureTrue(condition, message);
        return condition;
    }

    public static boolean ensureTrueWithExtras(boolean condition, String message, Map<String, String> extras) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureTrue(condition, message, extras);
        return condition;
    }

    public static void markUnreachable() {
        IEnsure current = ensure;
        if (current == null) {
            return;
        }
        current.ensureNotReachHere();
    }

    /**
     * Returns the condition itself, so true here means the unexpected case held.
     */
    public static boolean ensureFalse(boolean condition) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureFalse(condition);
        return condition;
    }


    public static boolean ensureFalseWithMessage(boolean condition, String message) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureFalse(condition, message);
        return condition;
    }


    public static boolean ensureFalseWithExtras(boolean condition, String message, Map<String, String> extras) {
        IEnsure current = ensure;
        if (current == null) {
            return condition;
        }
        current.ensureFalse(condition, message, extras);
        return condition;
    }
}
