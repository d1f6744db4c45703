/*
 * Parameterless call-page index request with a CallPageIndexData response; isSupportV2 is left to
 * the base class.
 */
package app.home.api

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.CallPageIndexData

class CallPageIndexRequest : KTBaseApiRequest<CallPageIndexData>() {
    override fun getPath(): String {
        return "/api/app/callPageIndex"
    }
}
