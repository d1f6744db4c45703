package app.event2;

import eventbus.EventBusHelper;

public class EventSender extends EventSenderBase {

    /**
     * Wraps the type in a TypeEvent and posts it through the event bus.
     */
    public static void send(int type) {
        EventBusHelper.post(new TypeEvent(type));
    }
}
