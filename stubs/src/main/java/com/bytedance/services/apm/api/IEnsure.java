// Stand-in for the APM service interface com.bytedance.services.apm.api (not served).
package com.bytedance.services.apm.api;

import java.util.Collection;
import java.util.Map;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(String message, Map<String, String> extras);

    void ensureNotReachHere(Throwable throwable);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(Throwable throwable, String message, Map<String, String> extras);

    boolean ensureNotNull(Object object);

    boolean ensureNotNull(Object object, String message);

    boolean ensureNotEmpty(Collection collection);

    void ensureNotReachHere();

    void reportLogException(int category, Throwable throwable, String message);

    boolean ensureTrue(boolean condition);

    boolean ensureTrue(boolean condition, String message);

    boolean ensureTrue(boolean condition, String message, Map<String, String> extras);

    boolean ensureFalse(boolean condition);

    boolean ensureFalse(boolean condition, String message);

    boolean ensureFalse(boolean condition, String message, Map<String, String> extras);
}
