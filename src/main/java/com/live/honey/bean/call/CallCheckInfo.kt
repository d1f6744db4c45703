/*
 * Carries a call id, description, user and server timestamp on top of the shared API bean fields.
 */
package com.live.honey.bean.call

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

class CallCheckInfo : BaseApiBean() {
    @JvmField
    var user: User? = null
    @JvmField
    var callId: String? = null
    @JvmField
    var desc: String? = null
    var serverTimeStamp: String? = null
}
