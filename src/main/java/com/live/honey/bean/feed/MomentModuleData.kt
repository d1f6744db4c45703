package com.live.honey.bean.feed

/**
 * 动态页顶部的模块入口。
 */
class MomentModuleData {
    var title: String? = null
    var desc: String? = null
    var bgUrl: String? = null
    var action: String? = null
    /** Event name sent when the tile is tapped, and the action type reported with it. */
    var src: String? = null
    var type: Int? = null
}
