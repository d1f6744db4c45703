/*
 * Builds the bindIndex API request, whose only parameter is the given type, with the response
 * typed as PhoneBindIndexData.
 */
package phone.request

import com.live.honey.bean.phone.PhoneBindIndexData
import com.live.honey.base.request.KTBaseApiRequest

class PhoneBindIndexRequest(type: Int?) : KTBaseApiRequest<PhoneBindIndexData>() {

    init {
        // A null type is sent as the text "null".
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/user/phone/bindIndex"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
