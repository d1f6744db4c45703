/*
 * Wraps a nullable, mutable salvage log configuration as an IM payload.
 */
package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ImBaseTypeData

import app.logging3.SalvageLogConfig

data class ImSalvageLog(
    var config: SalvageLogConfig? = null,
) : ImBaseTypeData()
