/*
 * Fetches profiles for several users in one call, returned as UserPatch.
 */
package app.user.request

import com.google.gson.Gson
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.UserPatch

class UserProfileBatchRequest(remoteIds: ArrayList<String>) : ApiRequestV1<UserPatch>() {
    init {
        val gson = Gson()
        // Gson turns the list into one JSON array string, so a list of a and b becomes ["a","b"]
        // and an empty list becomes [].
        mParams["remoteIds"] = gson.toJson(remoteIds)
    }

    override fun getPath(): String {
        return "/api/chat/getUserProfileBatch"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}
