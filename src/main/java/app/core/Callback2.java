/*
 * Single-method callback that receives one value of type T.
 */
package app.core;

public interface Callback2<T> {
    void accept(T t);
}
