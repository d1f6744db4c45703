/*
 * Declares an empty BaseEvent subclass that adds no members.
 */
package com.live.honey.module.me.ui

import event.BaseEvent

class ProfilePlaceholderFragment : BaseEvent()
