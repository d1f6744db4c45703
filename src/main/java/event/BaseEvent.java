package event;

/**
 * Common supertype of the app's bus events. It carries nothing itself; each event class adds its own
 * fields and is posted through {@link eventbus.EventBusHelper}.
 */
public abstract class BaseEvent {
}
