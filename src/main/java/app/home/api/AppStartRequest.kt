/*
 * Parameterless app-start call whose response parses as MainDataBean; it sets the V2 flag.
 */
package app.home.api

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MainDataBean

class AppStartRequest : KTBaseApiRequest<MainDataBean>() {
    override fun getPath(): String = "/api/app/appStart"

    override fun isSupportV2(): Boolean = true
}
