package app.core;

public interface ObservableProvider<T> {
    io.reactivex.j<T> provide();
}
