/*
 * Names the endpoint that NicknameStyleManager.fetchStyles calls for the style list; isSupportV2
 * returns true.
 */
package nickname

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.NameStyleDataBean

class NicknameStyleRequest : ApiRequestV1<NameStyleDataBean>() {
    override fun getPath(): String = "/api/app/getNicknameStyleList"
    override fun isSupportV2() = true
}
