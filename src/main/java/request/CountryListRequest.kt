package request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BaseApiListBean
import com.live.honey.bean.CountryListBean

/**
 * The countries that have rooms, for the country grid. Takes no parameters.
 */
class CountryListRequest : KTBaseApiRequest<BaseApiListBean<CountryListBean>>() {
    override fun getPath(): String = "/api/voice/room/country/list"
}
