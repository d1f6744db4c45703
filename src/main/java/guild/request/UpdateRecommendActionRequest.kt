package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.guild.GuildActionTypeBean

class UpdateRecommendActionRequest(remoteId: String, actionType: Int, src: Int?) :
    KTBaseApiRequest<GuildActionTypeBean>() {

    init {
        mParams["remoteUid"] = remoteId
        mParams["actionType"] = actionType.toString()
        // A null src is sent as the text "null", not omitted.
        mParams["src"] = src.toString()
    }

    override val path: String
        get() = "/api/guild/updateRecommendUserActionType"
    override val isSupportV2: Boolean
        get() = true
}
