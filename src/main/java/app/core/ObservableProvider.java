/*
 * Supplies an RxJava Observable of T on demand through one method.
 */
package app.core;

public interface ObservableProvider<T> {
    io.reactivex.Observable<T> provide();
}
