/*
 * Exposes two suspend calls that run a request through executeSingleLast2 and return an ApiResult
 * whose Triple holds an Int, a String and the parsed body.
 */
package com.live.honey.module.main

import app.home.api.AppStartRequest
import app.home.api.CloseAdRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeSingleLast2
import com.live.honey.bean.MainDataBean
import com.welvavik.core.api.base.BaseApiBean

class MainApiRepository {
    /**
     * configKey may be null and is passed to CloseAdRequest as is.
     */
    suspend fun fetchConfig(configKey: String?): ApiResult<Triple<Int, String, BaseApiBean>> =
        CloseAdRequest(configKey).executeSingleLast2<BaseApiBean>()

    suspend fun fetchMainData(): ApiResult<Triple<Int, String, MainDataBean>> =
        AppStartRequest().executeSingleLast2<MainDataBean>()
}
