/*
 * A SimpleQueue that can also negotiate a fusion mode through requestFusion.
 */
package app.queue;

public interface QueueFuseable<T> extends SimpleQueue<T> {
    int requestFusion(int requestedMode);
}
