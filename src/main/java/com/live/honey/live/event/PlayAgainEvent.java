/*
 * Field-less signal event; listeners act on its type alone.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class PlayAgainEvent extends BaseEvent {
}
