/*
 * Event that carries a mutable, nullable room id and nothing else.
 */
package com.live.honey.live.event

import event.BaseEvent

class ShowBottomMoreDialogEvent(var roomId: String?) : BaseEvent()
