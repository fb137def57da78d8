package app.core;

/**
 * Function6 是六个参数的func
 *
 * @param <T1> type 1
 * @param <T2> type 2
 * @param <T3> type 3
 * @param <T4> type 4
 * @param <T5> type 5
 * @param <T6> type 6
 * @param <R>  return
 */
public interface Function6<T1, T2, T3, T4, T5, T6, R> {

    /**
     * apply may throw any checked Exception, so callers must catch or declare it.
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) throws Exception;
}
