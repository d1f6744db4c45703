package com.live.honey.bean.call

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

/**
 * 呼叫等待页数据。
 */
class CallWaitingBean : BaseApiBean() {
    var status: Int = 0
    var desc: String? = null
    var background: String? = null
    var gotoStr: String? = null
    var roomId: String? = null
    var user: User? = null
}
