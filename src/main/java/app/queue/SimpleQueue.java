/*
 * Minimal queue contract made up of offer, poll, isEmpty and clear only.
 */
package app.queue;

public interface SimpleQueue<T> {
    boolean offer(T value);

    T poll();

    boolean isEmpty();

    void clear();
}
