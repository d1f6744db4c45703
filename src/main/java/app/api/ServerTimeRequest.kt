/*
 * Declares a V2-capable request without parameters for the server time, parsed into
 * ServerTimeData.
 */
package app.api

import com.live.honey.base.request.ApiRequestBase
import com.live.honey.bean.ServerTimeData

class ServerTimeRequest() : ApiRequestBase<ServerTimeData>() {

    override fun getPath(): String = "/api/app/serverTime"
    override fun isSupportV2(): Boolean = true
}
