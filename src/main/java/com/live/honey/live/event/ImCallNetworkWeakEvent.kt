/*
 * Event carrying one immutable flag, fromRemote, set at construction.
 */
package com.live.honey.live.event

import event.BaseEvent

class ImCallNetworkWeakEvent(val fromRemote: Boolean) : BaseEvent()
