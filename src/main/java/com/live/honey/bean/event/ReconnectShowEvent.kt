/*
 * BaseEvent subtype carrying one read-only isShow flag, fixed when it is constructed.
 */
package com.live.honey.bean.event

import event.BaseEvent

class ReconnectShowEvent(val isShow: Boolean) : BaseEvent()
