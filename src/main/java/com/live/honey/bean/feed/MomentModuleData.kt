package com.live.honey.bean.feed

/**
 * 动态页顶部的模块入口。
 */
class MomentModuleData {
    var title: String? = null
    var desc: String? = null
    var bgUrl: String? = null
    var action: String? = null
}
