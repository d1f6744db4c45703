package com.live.honey.bean.drama

/**
 * 免费看剧入口。
 */
class DramaEntranceData {
    var isShow: Boolean = false
    var action: String? = null
}
