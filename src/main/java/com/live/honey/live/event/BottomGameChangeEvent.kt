/*
 * Event carrying two mutable integers, a type code and gameHeight.
 */
package com.live.honey.live.event

import event.BaseEvent

class BottomGameChangeEvent(
    var type: Int, var gameHeight: Int
    ) : BaseEvent()
