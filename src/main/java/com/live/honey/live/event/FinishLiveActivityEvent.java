/*
 * Field-less signal event; its type alone tells listeners what happened.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class FinishLiveActivityEvent extends BaseEvent {
}
