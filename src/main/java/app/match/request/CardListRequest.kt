/*
 * Builds a v2-capable request to /api/match/cardList, sending the given offset as a string
 * parameter; the response parses as CardListBean.
 */
package app.match.request

import com.live.honey.bean.match.CardListBean
import com.live.honey.base.request.ApiRequestV1

/**
 * 卡片推荐列表
 */
class CardListRequest(offset: Int) : ApiRequestV1<CardListBean>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/match/cardList"
    }

    public override fun isSupportV2(): Boolean {
        return true
    }
}
