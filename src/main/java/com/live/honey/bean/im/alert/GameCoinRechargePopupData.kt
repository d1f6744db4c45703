package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a GameCoinRechargeData.
 */
class GameCoinRechargePopupData {
    var popup: GameCoinRechargeData? = null
}
