/*
 * Supplies default HTTP settings for API requests: DefaultRequestConfig builds fixed headers and
 * per-call device and location parameters, and each DefaultApiRequest installs a new instance of
 * it when constructed.
 */
package com.live.honey.base.request

import android.text.TextUtils
import com.live.honey.module.main.LocationRepository
import com.live.honey.util.DeviceIdUtils
import com.live.honey.util.DeviceUtils
import com.live.honey.util.lang.LocalManageUtil
import app.http.client.DefaultHttpSettings
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.NetworkUtils
import java.util.HashMap

/**
 * @suppress
 * 封装了动态 Header 和 动态参数的类
 */
abstract class DefaultApiRequest<T : BaseApiBean> : KTBaseApiRequest<T>() {
    class DefaultRequestConfig : DefaultHttpSettings() {
        override fun getDefaultHeaders(): HashMap<String, String> {
            val headers = HashMap<String, String>()
            headers["User-Agent"] = UserAgentUtil.getUserAgentEncoded()
            headers["Content-Encoding"] = "gzip"
            headers["isEncryption"] = "true"
            return headers
        }

        /**
         * Builds a new map on each call, so location, network type and device values are read at
         * that moment.
         */
        override fun getDefaultParams(): HashMap<String, String> {
            val params = HashMap<String, String>()
            val repo = LocationRepository
            params["lat"] = repo.getLatitude()
            params["lng"] = repo.getLongitude()
            var netType = NetworkUtils.getNetworkType()
            // A null or empty network type is sent as "other" rather than as an empty value.
            if (TextUtils.isEmpty(netType)) netType = "other"
            params["net"] = netType
            params["uuid"] = DeviceIdUtils.getUuid()
            params["lang"] = LocalManageUtil.getSetLanguageLocale().language
            params["imsi"] = DeviceUtils.getIMSI()
            params["timeZone"] = DeviceUtils.getGmtTimeZone()
            return params
        }
    }

    /**
     * Runs on every construction, so each request gets its own config object.
     */
    init {
        setApiDispose(DefaultRequestConfig())
    }
}
