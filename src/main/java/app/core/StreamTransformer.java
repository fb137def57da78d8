/*
 * Turns an upstream Observable into an ObservableSource of another element type.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface StreamTransformer<Upstream, Downstream> {
    ObservableSource<Downstream> transform(Observable<Upstream> upstream);
}
