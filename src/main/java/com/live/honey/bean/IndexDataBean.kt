/*
 * Holds index-level settings that other code reads, such as tabs, rank configuration, wallet
 * action, heartbeat and first-charge data. Every field starts at 0, false or null until it is
 * assigned.
 */
package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

class IndexDataBean : BaseApiBean() {
    var callPageEntrance = 0

    var selectTab = 0
    var showRank = false
    var showGreetFoldEntrance = false
    var cateLists: List<RoomCategory>? = null
    var rankAction: String? = null
    /**
     * With a private setter, outside code can read this value but cannot assign it.
     */
    var relationRequestAction: String? = null
        private set
    var walletActionType = 0
    var onlineUserCnt = 0
    var isShowGameTab = false
        private set
    var callHeartBeat: CallHeartBeat? = null
    var superExposure = 0
    var roomListBg: String? = null
        private set
    var receiveGiftShake = false
    var sendGiftMaxCoinAlert: Long = 0
    var firstCharge: FirstCharge? = null
    var rankConfig: Map<String, List<RankSubtype>>? = null
        private set
    var rankExtraConfig: RankExtraConfig? = null
        private set
    var countryRankConfig: CountryRankConfig? = null
        private set
    var personalAnchor: PersonalAnchor? = null
    var callPageTips: CallPageTips? = null
    var guildMemberSign: GuildMemberSign? = null
}
