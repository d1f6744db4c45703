/*
 * Event that carries an integer type code; EventSender posts it through the event bus.
 */
package app.event2;

import event.BaseEvent;

public class TypeEvent extends BaseEvent {
    public int type;

    public TypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
