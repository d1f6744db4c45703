/*
 * Holds only the title text of the game coin shortage tip.
 */
package com.live.honey.bean.im.alert

/**
 * 游戏币不足提示。
 */
class GameCoinRechargeData {
    var title: String? = null
}
