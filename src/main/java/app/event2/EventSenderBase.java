package app.event2;

/**
 * Base of EventSender; it adds nothing that EventSender's callers use.
 */
public class EventSenderBase {
}
