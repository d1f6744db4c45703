/*
 * Holds an IM address, an access token and a src string, all nullable.
 */
package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

data class IMSaasToken(
    val imAddr: ImAddr? = null,
    val accessToken: String? = null,
    val src: String? = null
) : BaseApiBean()
