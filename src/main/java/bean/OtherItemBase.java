/*
 * Abstract event-bus helper base, typed to MessageRecord events.
 */
package bean;

import app.message.MessageRecord;

import eventbus.EventBusHelper;

public abstract class OtherItemBase extends EventBusHelper<MessageRecord> {}
