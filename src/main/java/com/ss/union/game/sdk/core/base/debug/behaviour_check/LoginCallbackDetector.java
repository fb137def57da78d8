/*
 * Reports by reflection whether a global login callback or a login box callback is set on the SDK
 * account service. Both methods get the service through the manager's static getter. They then
 * scan the fields declared on its runtime class for the first static field whose type is exactly
 * the callback interface, and answer whether that field holds a value. Any reflection failure,
 * including a missing callback class, gives false.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import com.ss.union.game.sdk.common.util.reflect.ReflectUtil;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class LoginCallbackDetector implements AccountDetectionConstants {
    public static boolean hasGlobalLoginCallback() {
        try {
            Object accountService = ReflectUtil.onClass(ACCOUNT_MANAGER_CLASS)
                .call(GET_ACCOUNT_SERVICE_METHOD)
                .get();
            // A null service is reported as a missing account module. Exceptions from the lookup
            // itself are swallowed by the catch below.
            if (accountService == null) {
                BehaviourCheckReporter.handleReflectError("no account module detected", null);
                return false;
            }

            Class accountServiceClass = Class.forName(accountService.getClass().getName());
            Field[] declaredFields = accountServiceClass.getDeclaredFields();
            for (Field field : declaredFields) {
                // Only fields declared on the concrete class are scanned, not inherited ones, and
                // the type must equal the interface exactly. Because of the &&, the interface
                // class is loaded only when a field is static.
                if (Modifier.isStatic(field.getModifiers())
                        && field.getType() == Class.forName(GLOBAL_LOGIN_CALLBACK_CLASS)) {
                    field.setAccessible(true);
                    // The first matching field decides the answer, and get on a static field does
                    // not depend on the instance passed to it.
                    return field.get(accountService) != null;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public static boolean hasLoginBoxCallback() {
        try {
            Object accountService = ReflectUtil.onClass(ACCOUNT_MANAGER_CLASS)
                .call(GET_ACCOUNT_SERVICE_METHOD)
                .get();
            if (accountService == null) {
                BehaviourCheckReporter.handleReflectError("no account module detected", null);
                return false;
            }

            Class accountServiceClass = Class.forName(accountService.getClass().getName());
            Field[] declaredFields = accountServiceClass.getDeclaredFields();
            for (Field field : declaredFields) {
                // Same scan with the login box interface. If no static field has that type, the
                // loop ends and false is returned.
                if (Modifier.isStatic(field.getModifiers())
                        && field.getType() == Class.forName(LOGIN_BOX_CALLBACK_CLASS)) {
                    field.setAccessible(true);
                    return field.get(accountService) != null;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }
}
