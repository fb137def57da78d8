package app.core;

public final class SourceObservable<T> extends BaseSingle<T> {
    public final SourceFlow<T> source;

    public SourceObservable(SourceFlow<T> sourceFlow) {
        this.source = sourceFlow;
    }

    @Override
    public void subscribeActual(SingleResultObserver<? super T> observer) {
        // Hands the observer straight to the source, with no wrapping.
        this.source.subscribe(observer);
    }
}
