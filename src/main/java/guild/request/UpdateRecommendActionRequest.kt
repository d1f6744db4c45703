/*
 * Reports an action taken on a recommended user, sending the remote id, action type and source as
 * strings, and expects a GuildActionTypeBean.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.guild.GuildActionTypeBean

class UpdateRecommendActionRequest(remoteId: String, actionType: Int, src: Int?) :
    KTBaseApiRequest<GuildActionTypeBean>() {

    init {
        mParams["remoteUid"] = remoteId
        mParams["actionType"] = actionType.toString()
        // A null src is sent as the text "null", because calling toString on a null Int? returns
        // that string.
        mParams["src"] = src.toString()
    }

    override fun getPath(): String =
        "/api/guild/updateRecommendUserActionType"
    override fun isSupportV2(): Boolean =
        true
}
