/*
 * One page of match cards from the API, with paging fields, a call limit and its toast text.
 */
package com.live.honey.bean.match

import com.welvavik.core.api.base.BaseApiBean

class CardListBean : BaseApiBean() {

    @JvmField
    var hasNext = false

    @JvmField
    var nextOffset = 0

    /**
     * 接口限制次数
     */
    @JvmField
    var limit = 0

    /**
     * 提示toast
     */
    @JvmField
    var limitToast: String? = null

    @JvmField
    var list = ArrayList<CardData>()
}
