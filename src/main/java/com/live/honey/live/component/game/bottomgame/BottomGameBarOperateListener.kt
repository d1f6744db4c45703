package com.live.honey.live.component.game.bottomgame

/**
 * Clicks on the buttons of BottomGameOperateBar.
 */
interface BottomGameBarOperateListener {
    fun clickCloseGame()

    fun clickExchangeGameCoin()

    fun clickFullGame()

    fun clickMuteGame(shouldOpenMute: Boolean?)
}
