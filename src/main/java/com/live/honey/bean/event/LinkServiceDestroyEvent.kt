/*
 * Empty BaseEvent subclass with no state; its type alone carries the meaning.
 */
package com.live.honey.bean.event

import event.BaseEvent

class LinkServiceDestroyEvent : BaseEvent()
