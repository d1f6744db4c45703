package com.live.honey.pag

/** One relation animation: the relation type (1 cp, 2 bestie, 3 brother, 4 sister) and whether it is the room (seat) variant. */
data class PagKey(val relationType: Int, val isRoom: Boolean)
