/*
 * Maps a room category tab to the request that loads its rooms for a given page. fetchRoomsByType
 * picks one request class for each RoomCategory2 subtype and runs it with executeWithToast. The
 * Hot branch also reads requestType, which lives in the companion and so is shared by every
 * instance until resetRequestType sets it back to 2.
 */
package com.live.honey.module.hot.live

import app.request2.AdminRoomListRequest
import app.request2.CollectRoomListRequest
import app.request2.MyRoomInfoRequest
import app.request2.RecentRoomListRequest
import app.request2.RoomListRequest
import app.request2.VoiceGameRoomListRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeWithToast
import com.live.honey.bean.HotListRoomInfo
import com.live.honey.module.hot.live.RoomCategory2.AllCategory
import com.live.honey.module.hot.live.RoomCategory2.CountryCategory
import com.live.honey.module.hot.live.RoomCategory2.FollowingCategory
import com.live.honey.module.hot.live.RoomCategory2.HotCategory
import com.live.honey.module.hot.live.RoomCategory2.NearbyCategory
import life.LifeHoldable

class HotRoomListSource {

    companion object {
        /**
         * Shared mutable state: a change from any caller affects the next Hot request made by
         * every instance.
         */
        var requestType: Int = 2

        fun resetRequestType() {
            requestType = 2
        }
    }

    suspend fun fetchMyRoomInfo(lifeHoldable: LifeHoldable? = null) =
        MyRoomInfoRequest().executeWithToast(lifeHoldable)

    suspend fun fetchRoomsByType(
        category: RoomCategory2,
        page: Int,
        lifeHoldable: LifeHoldable? = null
    ): ApiResult<out Triple<Int, String, HotListRoomInfo?>> {
        // The when is the return value, so every RoomCategory2 case needs a branch.
        return when (category) {
            is FollowingCategory -> {
                RecentRoomListRequest(page).executeWithToast(lifeHoldable)
            }

            is HotCategory -> {
                CollectRoomListRequest(
                    page,
                    requestType
                ).executeWithToast(lifeHoldable)
            }

            is CountryCategory -> {
                // A null or empty countryCode selects the two-argument request, so an empty string
                // is never sent as a country.
                if (category.countryCode.isNullOrEmpty()) {
                    RoomListRequest(page, category.categoryId)
                } else {
                    RoomListRequest(
                        page, category.categoryId, category.countryCode
                    )
                }.executeWithToast(lifeHoldable)
            }

            is AllCategory -> {
                AdminRoomListRequest(page).executeWithToast(lifeHoldable)
            }

            is NearbyCategory -> {
                VoiceGameRoomListRequest(page).executeWithToast(lifeHoldable)
            }
        }
    }
}
