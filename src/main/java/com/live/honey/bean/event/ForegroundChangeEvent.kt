/*
 * BaseEvent subtype carrying one mutable isAppOnForeground flag, changeable after construction.
 */
package com.live.honey.bean.event

import event.BaseEvent

class ForegroundChangeEvent(var isAppOnForeground: Boolean) : BaseEvent()
