package app.core;

/**
 * A simple queue interface.
 * <p>
 * {@code T} is the type of the queue elements.
 */
public interface SimpleQueue<T> {
    /**
     * Tries to offer the item into the queue
     *
     * @param t the element
     * @return true if offered successfully
     */
    boolean offer(T t);

    /**
     * Provides a mechanism similar to {@link #offer} but taking a pair of
     * items.
     *
     * @param t1 the first element to offer
     * @param t2 the second element to offer
     * @return true if offered successfully
     */
    boolean offerPair(T t1, T t2);

    /**
     * Polls an item from the queue if available.
     *
     * @return the item
     * @throws Exception if an error occurs while computing the next item
     */
    T poll() throws Exception;

    /**
     * Returns true if the queue is empty.
     *
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
