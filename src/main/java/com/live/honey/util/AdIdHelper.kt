/*
 * Returns the device advertising ID from Play services, or an empty string when the lookup throws.
 */
package com.live.honey.util

import appcontext.AppContextHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdIdHelper {

    companion object {
        fun getAdvertisingId(): String? {
            var adInfo: AdvertisingIdClient.Info? = null
            // Empty, not null, is the failure value; null comes back only if Play services reports
            // no ID.
            var result: String? = ""
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context())
                if (adInfo != null) {
                    result = adInfo.id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }


}
