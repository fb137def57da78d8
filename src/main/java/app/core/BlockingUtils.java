/*
 * Runs a Reactive Streams publisher to its end on the calling thread. blockingSubscribe discards
 * every item, waits for termination and rethrows any error. blockingSubscribeCallbacks wraps the
 * user callbacks in a LambdaSubscriber that requests unbounded items and hands it to
 * blockingSubscribeTo. There, a BlockingSubscriber puts upstream signals on a queue, and the
 * current thread drains that queue and replays each signal to the target subscriber until a
 * terminal signal or cancellation.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscribers.BlockingSubscriber;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.BlockingIgnoringReceiver;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

public final class BlockingUtils {
    /**
     * Throws so the class cannot be instantiated, even by reflection.
     */
    private BlockingUtils() {
        throw new IllegalStateException("No instances!");
    }

    public static <T> void blockingSubscribe(Publisher<? extends T> publisher) {
        BlockingIgnoringReceiver e = new BlockingIgnoringReceiver();
        // The receiver is both the error handler and the completion handler: it records any error
        // and releases the wait below.
        LambdaSubscriber<T> ls = new LambdaSubscriber<>(Functions.emptyConsumer(), e, e, Functions.REQUEST_MAX);
        publisher.subscribe(ls);
        BlockingHelper.awaitForComplete(e, ls);
        Throwable ex = e.error;
        if (ex != null) {
            // Errors and runtime exceptions are rethrown as they are; checked exceptions are
            // wrapped in a RuntimeException.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * 用户自定义消费者
     */
    public static <T> void blockingSubscribeCallbacks(
            Publisher<? extends T> publisher,
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete) {

        blockingSubscribeTo(publisher, new LambdaSubscriber<>(onNext, onError, onComplete, Functions.REQUEST_MAX));
    }


    /**
     * publisher提供事件，subscriber进行事件消费
     * 阻塞式的事件消费
     * Blocks until the upstream completes and calls the {@code onNext} method on the
     * subscriber on the <em>current thread</em>.
     * @param publisher 被订阅者
     * @param subscriber 订阅者
     */
    public static <T> void blockingSubscribeTo(Publisher<? extends T> publisher, Subscriber<? super T> subscriber) {
        BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        // Upstream threads only enqueue NotificationLite values here, so every call on subscriber
        // happens on the current thread.
        BlockingSubscriber<T> blockingLs = new BlockingSubscriber<>(queue);
        //被订阅者订阅blocking subscriber
        publisher.subscribe(blockingLs);


        //阻塞式消费事件
        try {
            for (; ; ) {
                // Cancellation is checked both before and after polling, so a cancelled stream
                // exits without blocking in take.
                if (blockingLs.isCancelled()) {
                    break;
                }

                // poll returns at once; the loop falls back to the blocking take only when the
                // queue is empty.
                Object v = queue.poll();
                if (v == null) {
                    if (blockingLs.isCancelled()) {
                        break;
                    }
                    //阻塞方式获取事件，如果队列empty则阻塞当前线程
                    v = queue.take();
                }

                // Cancelling the BlockingSubscriber enqueues TERMINATED, which wakes a thread
                // blocked in take.
                if (blockingLs.isCancelled() || v == BlockingSubscriber.TERMINATED) {

                    break;
                }
                //消费事件，返回true表示消费完成，退出循环
                else if (NotificationLite.acceptFull(v, subscriber)) {

                    // Reached after acceptFull has delivered onComplete or onError to subscriber;
                    // for a plain item it returns false and the loop continues.
                    break;
                }
            }
        } catch (InterruptedException e) {
            // Cancels upstream before reporting, so no more items are queued once the subscriber
            // has seen the error.
            blockingLs.cancel();
            subscriber.onError(e);
        }
    }
}
