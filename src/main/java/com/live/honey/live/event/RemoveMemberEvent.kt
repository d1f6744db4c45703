/*
 * Event carrying mutable, non-null roomId and remoteId strings.
 */
package com.live.honey.live.event

import event.BaseEvent

class RemoveMemberEvent(var roomId : String,var remoteId : String): BaseEvent()
