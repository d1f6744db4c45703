/*
 * Asks the server to send an AI greeting to one remote user, passing the id as remoteUid. The
 * reply is a plain BaseApiBean.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class SendAiGreetRequest(remoteId: String) :
    KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["remoteUid"] = remoteId
    }

    override fun getPath(): String =
        "/api/guild/sendAiGreet"
    override fun isSupportV2(): Boolean =
        true
}
