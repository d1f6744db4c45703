/*
 * EventBus message that carries the pager page to switch to.
 */
package com.live.honey.module.hot

data class PartySelectTabEventData(val position: Int)
