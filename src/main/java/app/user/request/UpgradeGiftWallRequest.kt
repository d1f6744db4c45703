/*
 * Asks the voice-room path to raise the gift wall to nextLevel, returning
 * UpgradeGiftWallLevelBean.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.UpgradeGiftWallLevelBean

/**
 * 提升礼物墙level
 */
class UpgradeGiftWallRequest(nextLevel: Int) : ApiRequestV1<UpgradeGiftWallLevelBean>() {

    init {
        // The level is sent as text, so 3 becomes "3"; no range check is done here.
        mParams["nextLevel"] = nextLevel.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/upgradeGiftWall"
    }
}
