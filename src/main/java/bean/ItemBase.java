/*
 * Abstract event-bus helper base, typed to TimedMessageRecord events.
 */
package bean;

import app.message.TimedMessageRecord;

import eventbus.EventBusHelper;

public abstract class ItemBase extends EventBusHelper<TimedMessageRecord> {}
