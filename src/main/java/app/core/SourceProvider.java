/*
 * Supplies a SingleSource of T on demand through source().
 */
package app.core;

import io.reactivex.SingleSource;

public interface SourceProvider<T> {

  SingleSource<T> source();
}
