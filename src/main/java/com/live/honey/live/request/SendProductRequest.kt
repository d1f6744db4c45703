/*
 * Builds the buy-product request for BuyProductBean results. Every constructor argument lands in
 * mParams, with optional ones given defaults or left out.
 */
package com.live.honey.live.request

import account.AccountManager2
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.BuyProductBean

class SendProductRequest(
    productId: String?, starIds: String?, count: String?,
    classify: String?, src: String?, scene: Int?,
    coinType: Int? = 0,
    callId: String? = null,
    bosomFriend: Boolean = false,
) : ApiRequestV1<BuyProductBean>() {

    init {
        mParams["productId"] = productId;
        mParams["starIds"] = starIds;
        mParams["count"] = count;
        // The uid is joined to the current milliseconds as text with no separator, so uid 42 at
        // time 1000 gives "421000".
        mParams["clienttn"] = AccountManager2.getUid2().toString() + System.currentTimeMillis();
        mParams["src"] = src;
        mParams["classify"] = classify;
        // A null scene becomes the text "null" here, and so does a null coinType on the next line.
        mParams["scene"] = scene.toString();
        mParams["coinType"] = coinType.toString()
        // The flag is sent as the digits "1" or "0", never as true or false.
        mParams["bosomFriend"] = if (bosomFriend) "1" else "0"
        // The callId key is added only when a callId is given.
        callId?.also { mParams["callId"] = it  }
    }

    override fun getPath(): String {
        return "/api/money/product/buyProduct";
    }
}
