/*
 * BaseEvent subclass without fields or behaviour; identified purely by its type.
 */
package com.live.honey.bean.event

import event.BaseEvent

class ReconnectIMEvent : BaseEvent()
