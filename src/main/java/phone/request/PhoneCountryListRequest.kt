/*
 * Builds the phone country selection list request, which has no parameters, with the response
 * parsed into PhoneCountryListsData.
 */
package phone.request

import com.live.honey.bean.phone.PhoneCountryListsData
import com.live.honey.base.request.KTBaseApiRequest

class PhoneCountryListRequest : KTBaseApiRequest<PhoneCountryListsData>() {

    override fun getPath(): String {
        return "/api/user/phone/phoneCountrySelectList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
