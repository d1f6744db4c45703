package com.live.honey.bean.group

import com.welvavik.core.api.base.BaseApiBean

/**
 * Whether a group may be created; status 0 allows it, otherwise texts explain why.
 */
class CheckCreateGroupData : BaseApiBean() {
    var status: Int = 0
    var texts: List<String>? = null
    var button: Button? = null

    class Button {
        var text: String? = null
        var action: String? = null
    }
}
