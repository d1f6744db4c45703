/*
 * Holds an action string and actionTypeSrc for starting a game quickly.
 */
package com.live.honey.bean.roomlistgame

import com.welvavik.core.api.base.BaseApiBean

/**
 * 快速开始游戏的去处。
 */
class GameRoomQuickStartBean : BaseApiBean() {
    var action: String? = null
    var actionTypeSrc: String? = null
}
