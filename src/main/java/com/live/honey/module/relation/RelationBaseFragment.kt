/*
 * Declares RelationBaseFragment as a subclass of BaseEvent that adds no members of its own.
 */
package com.live.honey.module.relation

import event.BaseEvent

class RelationBaseFragment : BaseEvent()
