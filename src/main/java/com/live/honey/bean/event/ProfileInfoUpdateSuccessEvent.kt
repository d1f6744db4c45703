/*
 * Field-less BaseEvent subtype; only its class distinguishes it from other events.
 */
package com.live.honey.bean.event

import event.BaseEvent

class ProfileInfoUpdateSuccessEvent : BaseEvent()
