/*
 * Room level display data; @JvmField lets Java read and write the fields directly, without getters
 * or setters.
 */
package com.live.honey.live.bean

class RoomLevel {

    @JvmField
    var title: String? = null
    @JvmField
    var icon: String? = null
    @JvmField
    var display = 0
    @JvmField
    var levelUrl: String? = null
}
