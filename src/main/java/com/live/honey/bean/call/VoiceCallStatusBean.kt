/*
 * Status refresh for the call cards, returned as a list of VoiceCallBean.
 */
package com.live.honey.bean.call

import com.welvavik.core.api.base.BaseApiBean

/**
 * 通话列表状态。
 */
class VoiceCallStatusBean : BaseApiBean() {
    var list: List<VoiceCallBean>? = null
}
