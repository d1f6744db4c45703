/*
 * A page of call cards. hasNext and nextOffset are used to load the page after it.
 */
package com.live.honey.bean.call

import com.welvavik.core.api.base.BaseApiBean

/**
 * 通话列表分页。
 */
class VoiceCallListBean : BaseApiBean() {
    var list: List<VoiceCallBean>? = null
    var hasNext: Boolean = false
    var nextOffset: Int = 0
}
