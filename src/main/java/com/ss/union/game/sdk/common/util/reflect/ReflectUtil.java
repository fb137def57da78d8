/*
 * Each ReflectUtil holds a lookup class and a target object. call and field search that class and
 * then its superclasses, and wrap whatever they return in a new ReflectUtil. The chain therefore
 * goes one step at a time until get() hands out the raw value. invokeUnwrapped stands apart and is
 * for proxy handlers that need the real exception.
 */
package com.ss.union.game.sdk.common.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.DataException;

/**
 * Chained reflection: onClass/onObject wrap a target, call() and field() move to the result,
 * get() hands back the object reached. A missing class, method or field throws the unchecked
 * DataException; what an invoked method throws reaches the caller as it is (checked ones wrapped).
 */
public class ReflectUtil {
    /**
     * The class searched for members. For onObject this is the object's runtime class.
     */
    private final Class<?> type;
    /**
     * The receiver for invoke and Field.get. It is null after onClass, so only static members work
     * there.
     */
    private final Object object;

    private ReflectUtil(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtil onClass(String className) {
        try {
            return new ReflectUtil(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new DataException(e);
        }
    }

    public static ReflectUtil onObject(Object object) {
        return new ReflectUtil(object.getClass(), object);
    }

    /**
     * Invokes method on target for a proxy's handler: what the method throws reaches the caller
     * unwrapped, not as InvocationTargetException.
     */
    public static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // If the wrapper carries no cause, the InvocationTargetException itself is thrown.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    private static ReflectUtil wrap(Object value) {
        // A null result gets Object.class as its type, so further steps search only Object's
        // members, and get() returns null.
        return value == null ? new ReflectUtil(Object.class, null) : onObject(value);
    }

    public ReflectUtil call(String name, Object... args) {
        // The search starts at the declared class and climbs to Object, so private and inherited
        // methods are found and a subclass's version is met first.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The first declared method that matches wins, and getDeclaredMethods has no fixed
                // order. Example: call("setX", 5) matches setX(int), because Integer is the boxed
                // int, but it does not match setX(long), because Integer is not a Long.
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    try {
                        return wrap(m.invoke(object, args));
                    } catch (InvocationTargetException e) {
                        // Unchecked causes are rethrown as they are. Checked exceptions and Errors
                        // are wrapped in a RuntimeException.
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new DataException(e);
                    }
                }
            }
        }
        throw new DataException(new NoSuchMethodException(type.getName() + "." + name));
    }

    public ReflectUtil field(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return wrap(f.get(object));
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new DataException(e);
            }
        }
        throw new DataException(new NoSuchFieldException(type.getName() + "." + name));
    }

    public Object get() {
        return object;
    }

    /**
     * Parameter count must be equal. A null argument matches any parameter type, and a non-null
     * one must be an instance of the boxed type.
     */
    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == byte.class) return Byte.class;
        if (c == short.class) return Short.class;
        // char is the only primitive left once the seven above are checked, since void cannot be a
        // parameter type.
        return Character.class;
    }
}
