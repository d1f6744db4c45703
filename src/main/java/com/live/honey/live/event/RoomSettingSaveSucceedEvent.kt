package com.live.honey.live.event

import qe.BaseEvent

/**
 * Fieldless; it carries no saved settings, only the fact that saving happened.
 */
class RoomSettingSaveSucceedEvent : BaseEvent()
