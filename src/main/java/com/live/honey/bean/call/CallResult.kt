/*
 * Returns a call id and a server timestamp as public JVM fields.
 */
package com.live.honey.bean.call

import com.welvavik.core.api.base.BaseApiBean

class CallResult : BaseApiBean() {
    @JvmField
    var callId: String? = null
    @JvmField
    var serverTimeStamp: String? = null
}
