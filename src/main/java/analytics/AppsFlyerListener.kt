/*
 * Receives AppsFlyer attribution callbacks and logs each one under the AppsFlyerLib tag; only a
 * non-null successful conversion result goes further, to LoginManager.onConversionData.
 */
package analytics

import app.log.LoganLogger
import com.appsflyer.AppsFlyerConversionListener
import com.live.honey.module.login.manager.LoginManager

class AppsFlyerListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        // A null map is only logged, so LoginManager is never called with missing conversion data.
        if (conversionData == null) {
            LoganLogger.debug("AppsFlyerLib", "onConversionDataSuccess is null")
        } else {
            LoganLogger.debug("AppsFlyerLib", "onConversionDataSuccess: $conversionData")
            LoginManager.onConversionData(conversionData)
        }
    }

    override fun onConversionDataFail(s: String) {
        LoganLogger.debug("AppsFlyerLib", "onConversionDataFail: $s")
    }

    override fun onAppOpenAttribution(map: Map<String, String>) {
        LoganLogger.debug("AppsFlyerLib", "onAppOpenAttribution: $map")
    }

    override fun onAttributionFailure(s: String) {
        LoganLogger.debug("AppsFlyerLib", "onAttributionFailure: $s")
    }

    companion object
}
