/*
 * Event carrying a nullable isShowMember flag that defaults to false.
 */
package com.live.honey.live.event

import event.BaseEvent

class RoomMemberEvent(var isShowMember: Boolean? = false) : BaseEvent()
