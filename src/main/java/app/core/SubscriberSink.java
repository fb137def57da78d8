/*
 * Inner subscriber that feeds a ParentPublisher from one upstream source, holding the upstream
 * Subscription as its own atomic value. onSubscribe tries queue fusion. Synchronous fusion uses
 * the source as a queue that is already complete, and asynchronous fusion uses it as a queue while
 * still requesting prefetch items. Otherwise a new queue of prefetch size is created. Errors and
 * completion are forwarded to the parent, and items are forwarded or trigger a drain. replenish
 * batches further upstream requests by limit.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SubscriberSink<T> extends AtomicReference<Subscription> implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = 22876611072430776L;
    public final ParentPublisher<T> parent;
    public volatile SimpleQueue<T> queue;
    public final int prefetch;
    public final int limit;

    public volatile boolean done;
    public long produced;
    // 0: no fusion, 1: synchronous fusion, 2: asynchronous fusion
    public int sourceMode;

    public SubscriberSink(ParentPublisher<T> parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
        // limit is three quarters of prefetch. For prefetch 16, limit is 16 - 4 = 12, so 12 more
        // are requested once 12 items have been counted.
        this.limit = prefetch - (prefetch >> 2);
    }

    public boolean isDone() {
        return done;
    }

    public SimpleQueue<T> getQueue() {
        return queue;
    }

    public void replenish() {
        // Synchronous mode (1) never sends requests upstream.
        if (sourceMode != 1) {
            long p = produced + 1L;

            if (p == limit) {
                produced = 0L;
                get().request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    public void setDone() {
        done = true;
    }

    @Override
    public void onComplete() {
        parent.innerComplete(this);
    }

    @Override
    public void onError(Throwable t) {
        parent.innerError(this, t);
    }

    @Override
    public void onNext(T t) {
        // In fused modes the parent is only told to drain; the value passed here is not forwarded.
        if (sourceMode == 0) {
            parent.innerNext(this, t);
        } else {
            parent.drain();
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.i(this, s)) {
            if (s instanceof FusedSubscription) {
                @SuppressWarnings("unchecked")
                FusedSubscription<T> fs = (FusedSubscription<T>) s;

                // Requests mode 3. A reply of 1 or 2 selects a fused path, and any other value
                // falls through to a new queue.
                int m = fs.requestFusion(3);
                if (m == 1) {
                    sourceMode = m;
                    queue = fs;
                    done = true;
                    parent.innerComplete(this);
                    return;
                }
                if (m == 2) {
                    sourceMode = m;
                    queue = fs;

                    QueueHelper.request(s, prefetch);
                    return;
                }
            }

            queue = QueueHelper.createQueue(prefetch);
            QueueHelper.request(s, prefetch);
        }
    }

    @Override
    public void request(long n) {
        if (sourceMode != 1) {
            long p = produced + n;

            // Unlike replenish, any total at or past limit is sent at once. With limit 12,
            // request(20) from zero sends 20 upstream.
            if (p >= limit) {
                produced = 0L;
                get().request(p);
            } else {
                produced = p;
            }
        }
    }
}
