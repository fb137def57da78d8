package com.ss.union.game.sdk.common.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Chained reflection: onClass/onObject wrap a target, call() and field() move to the result,
 * get() hands back the object reached.
 */
public class ReflectUtil {
    private final Class<?> type;
    private final Object object;

    private ReflectUtil(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtil onClass(String className) throws ClassNotFoundException {
        return new ReflectUtil(Class.forName(className), null);
    }

    public static ReflectUtil onObject(Object object) {
        return new ReflectUtil(object.getClass(), object);
    }

    private static ReflectUtil wrap(Object value) {
        return value == null ? new ReflectUtil(Object.class, null) : onObject(value);
    }

    public ReflectUtil call(String name, Object... args) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return wrap(m.invoke(object, args));
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    public ReflectUtil field(String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return wrap(f.get(object));
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    public Object get() {
        return object;
    }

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
        return Character.class;
    }
}
