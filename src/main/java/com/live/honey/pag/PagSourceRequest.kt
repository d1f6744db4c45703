/*
 * Describes the API request for the relation animation config, answered as PagConfigData, with V2
 * support on.
 */
package com.live.honey.pag

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.pag.PagConfigData

class PagSourceRequest : KTBaseApiRequest<PagConfigData>() {

    override fun isSupportV2(): Boolean {
        return true
    }

    override fun getPath(): String {
        return "/api/relation/getPagSource"
    }
}
