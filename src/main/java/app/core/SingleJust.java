package app.core;

public final class SingleJust<T> extends AsyncSingle<T> {
    public final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override 
    public void subscribeActual(SingleResultObserver<? super T> observer) {
        // onSubscribe comes first, then the stored value is emitted unchanged to every subscriber.
        Disposable disposable = io.reactivex.disposables.b_2.a();
        observer.onSubscribe(disposable);
        observer.onSuccess(this.value);
    }
}
