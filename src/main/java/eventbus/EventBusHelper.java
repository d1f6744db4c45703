package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Static entry to the process-wide EventBus (org.greenrobot), the one installed at start-up. Components
 * register and unregister around their lifecycle, so a second register or an unregister of a subscriber
 * that is not registered is skipped. Subscribers of IM records extend it with the record type (bean.ItemBase).
 */
public class EventBusHelper<T> {

    protected EventBusHelper() {
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Same as {@link #post}. */
    public static void dispatch(Object event) {
        post(event);
    }

    /** Same as {@link #post}. */
    public static void send(Object event) {
        post(event);
    }

    /** Posts the result of a sign-in to its subscribers. */
    public static void postLogin(Object loginResult) {
        post(loginResult);
    }

    /** Keeps the event as the latest of its type, so a subscriber that registers later still gets it. */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeSticky(Class<?> eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }
}
