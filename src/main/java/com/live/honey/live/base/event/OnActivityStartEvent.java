/*
 * Marker event with no fields; the event type is the signal.
 */
package com.live.honey.live.base.event;

import event.BaseEvent;

public class OnActivityStartEvent extends BaseEvent {


}
