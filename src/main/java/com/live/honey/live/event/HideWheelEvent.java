/*
 * Field-less signal event; listeners react to its type alone.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HideWheelEvent extends BaseEvent {

}
