/*
 * Builds the bind-phone award popup request, which has no parameters and a PhoneBindRewardData
 * response, and does not override isSupportV2 like the other requests do.
 */
package phone.request

import com.live.honey.bean.phone.PhoneBindRewardData
import com.live.honey.base.request.KTBaseApiRequest

class PhoneBindRewardRequest : KTBaseApiRequest<PhoneBindRewardData>() {

    override fun getPath(): String {
        return "/api/voice/activity/bindPhoneAwardPopup"
    }
}
