/*
 * Wraps the match popup's CardMatchData as an API result.
 */
package com.live.honey.bean.match

import com.live.honey.bean.im.alert.CardMatchData
import com.welvavik.core.api.base.BaseApiBean

/**
 * 匹配成功弹窗数据。
 */
class MatchPopupBean : BaseApiBean() {
    var popup: CardMatchData? = null
}
