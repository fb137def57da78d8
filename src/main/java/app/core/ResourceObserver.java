/*
 * Observer that keeps its upstream Disposable and any extra resources, so they can be disposed
 * together. onSubscribe accepts the upstream only once and then calls the overridable onStart.
 * dispose marks the upstream as disposed and, only when that call is the one that switches it,
 * disposes every added resource.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

public abstract class ResourceObserver<T> implements SingleResultObserver<T>, Disposable {

    /**
     * 上游引用 专门用于Disposable的管理
     */
    private final AtomicReference<Disposable> upstream;

    /**
     * 自定义订阅者的资源容器 DisposableSet:实现了自定义Disposable的管理
     */
    private final ListCompositeDisposable resources;

    public ResourceObserver() {
        this.upstream = new AtomicReference<>();
        this.resources = new ListCompositeDisposable();
    }

    public final void add(Disposable resource) {
        // A null resource is rejected with a NullPointerException before it is added.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void dispose() {
        // 当前disposable在dispose并设置为dispose状态
        boolean disposed = io.reactivex.internal.disposables.DisposableHelper.dispose(upstream);
        // 当dispose的事件是设置成功
        if (disposed) {
            // Runs only on the call that switched upstream to disposed, so repeated dispose calls
            // do not repeat this.
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return io.reactivex.internal.disposables.DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce disposes a second Disposable and returns false, so onStart runs at most once.
        if (io.reactivex.internal.disposables.DisposableHelper.setOnce(upstream, d)) {
            onStart();
        }
    }

    /**
     * Hook called after the upstream is set; empty by default.
     */
    public void onStart() {

    }
}
