/*
 * Collects the parameters of a product purchase from the constructor arguments, all set once in
 * init.
 */
package com.live.honey.live.request

import account.AccountManager2
import android.text.TextUtils
import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.BuyProductBean
import org.json.JSONArray

/**
 * 购买商品请求
 */
class BuyProductRequest(productId: String?, starId: String?, starIds: String?, count: String?, parentId: String?, showId: String?, src: String?, scene: Int?, coinType: Int? = 0, bosomFriend: Boolean = false) : BaseLiveRequest<BuyProductBean>() {

    override fun getPath(): String {
        return "/api/money/product/buyProduct"
    }

    init {
        mParams["productId"] = productId
        mParams["showId"] = showId
        // An explicit starIds string wins, otherwise a single starId is wrapped as a one-item JSON
        // array, so "7" becomes ["7"]; with both empty the key is left unset.
        if (!TextUtils.isEmpty(starIds)){
            mParams["starIds"] = starIds
        } else if (!TextUtils.isEmpty(starId)) {
            mParams["starIds"] = JSONArray().put(starId).toString()
        }
        mParams["count"] = count
        // The current uid is followed directly by the millisecond time, with no separator between
        // them.
        mParams["clienttn"] = AccountManager2.getUid2() + System.currentTimeMillis()
        mParams["src"] = src
        mParams["classify"] = parentId
        mParams["scene"] = scene.toString()
        mParams["coinType"] = coinType.toString()
        mParams["bosomFriend"] = if (bosomFriend) "1" else "0"
    }
}
