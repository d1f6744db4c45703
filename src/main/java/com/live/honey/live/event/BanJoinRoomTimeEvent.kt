/*
 * Event carrying non-null remoteId and selectedId strings.
 */
package com.live.honey.live.event

import event.BaseEvent

class BanJoinRoomTimeEvent(
    val remoteId: String,
    val selectedId: String,
): BaseEvent()
