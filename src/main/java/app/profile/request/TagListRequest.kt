/*
 * Fetches the registration tag list; the request adds no parameters of its own.
 */
package app.profile.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.RegisterTagsBean

class TagListRequest : ApiRequestV1<RegisterTagsBean> {
    constructor() {
    }

    override fun getPath(): String {
        return "/api/profile/getTagList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
