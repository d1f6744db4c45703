package com.live.honey.module.message.greetfold

import event.BaseEvent

/**
 * The greeting fold setting changed; isFold: greetings from strangers are now folded.
 */
class GreetFoldSwitchEvent(val isFold: Boolean) : BaseEvent()
