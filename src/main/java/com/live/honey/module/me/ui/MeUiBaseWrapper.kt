/*
 * An empty BaseEvent subclass with no members of its own.
 */
package com.live.honey.module.me.ui

import event.BaseEvent

class MeUiBaseWrapper : BaseEvent() {
}
