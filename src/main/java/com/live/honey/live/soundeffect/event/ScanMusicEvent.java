/*
 * Marker event with no fields, identified only by its type.
 */
package com.live.honey.live.soundeffect.event;

import event.BaseEvent;

public class ScanMusicEvent extends BaseEvent {
}
