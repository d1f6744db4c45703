/*
 * Declares an event type that adds no members to BaseEvent.
 */
package com.live.honey.module.relation

import event.BaseEvent

class RelationPlaceholder : BaseEvent()
