/*
 * Combines the queue-fusion operations with a Reactive Streams Subscription.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface FuseableSubscription<T> extends QueueFuseable<T>, Subscription {
}
