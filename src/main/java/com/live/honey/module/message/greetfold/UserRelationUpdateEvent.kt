package com.live.honey.module.message.greetfold

import event.BaseEvent

/**
 * A conversation partner's relation changed (type as the chat handler reports it: 1 or 2).
 */
class UserRelationUpdateEvent(val uid: String, val type: Int) : BaseEvent()
