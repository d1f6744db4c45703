/*
 * Event carrying a single mutable isClose flag.
 */
package com.live.honey.live.event

import event.BaseEvent

class BottomGameRefreshEvent (var isClose: Boolean
): BaseEvent()
