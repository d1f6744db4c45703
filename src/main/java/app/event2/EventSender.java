package app.event2;

import pe.EventDispatcher;

public class EventSender extends EventSenderBase {

    /**
     * Wraps the type in a TypeEvent and posts it through EventDispatcher.
     */
    public static void send(int type) {
        EventDispatcher.post(new TypeEvent(type));
    }
}
