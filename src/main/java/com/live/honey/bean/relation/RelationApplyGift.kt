/*
 * Gift info bean with its id, name, icon and an integer coin amount.
 */
package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

class RelationApplyGift : BaseApiBean() {
    var coin: Int = 0
    var giftIcon: String? = null
    var giftId: String? = null
    var giftName: String? = null
}
