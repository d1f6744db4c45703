package com.live.honey.module.hot.live

import java.io.Serializable

/**
 * Objects are singletons; only CountryCategory carries data, and it compares by both categoryId and
 * countryCode.
 */
sealed class RoomCategory2 : Serializable {

    object HotCategory : RoomCategory2()

    object FollowingCategory : RoomCategory2()

    object NearbyCategory : RoomCategory2()

    object AllCategory : RoomCategory2()

    data class CountryCategory(val categoryId: Int, val countryCode: String? = null) : RoomCategory2()

    companion object {
        const val TYPE_COLLECT_TIME = 1
        const val TYPE_COLLECT_HOT = 2
    }
}
