/*
 * Event pairing an integer operation code with an optional remoteId; the two factories fix the
 * code to OP_INVITE or OP_REMOVE.
 */
package com.live.honey.live.event

import event.BaseEvent

class MemberOperationEvent( var type : Int = OP_INVITE,var remoteId: String? = null) :
    BaseEvent() {
    companion object{
        /**
         * The constructor defaults to this code, so an event built without arguments is an invite
         * with a null remoteId.
         */
        const val OP_INVITE = 24
        const val OP_REMOVE = 25

        @JvmStatic
        fun inviteEvent(remoteId: String?): MemberOperationEvent {
            return MemberOperationEvent(OP_INVITE, remoteId)
        }

        @JvmStatic
        fun removeEvent(remoteId: String?): MemberOperationEvent {
            return MemberOperationEvent(OP_REMOVE, remoteId)
        }

    }
}
