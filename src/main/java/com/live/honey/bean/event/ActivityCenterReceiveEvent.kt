/*
 * Field-less BaseEvent subtype; receivers can tell it apart only by its class.
 */
package com.live.honey.bean.event

import event.BaseEvent

class ActivityCenterReceiveEvent : BaseEvent()
