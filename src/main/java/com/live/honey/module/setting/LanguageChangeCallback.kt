/*
 * After the base callback's success handling, asks ConfigManager to request the configuration
 * again.
 */
package com.live.honey.module.setting

import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import config.ConfigManager

class LanguageChangeCallback:ApiCallback<BaseApiBean>() {

    override fun onSuccess(code: Int, result: BaseApiBean?) {
        super.onSuccess(code, result)
        ConfigManager.requestConfig()
    }
}
