/*
 * Function of three arguments that may throw any Exception.
 */
package app.core;

/**
 * 有3个参数的Function
 */
public interface TriFunction<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
