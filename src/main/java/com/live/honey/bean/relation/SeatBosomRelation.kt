/*
 * Response bean pairing a uid with its SeatBosomItem list.
 */
package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

class SeatBosomRelation : BaseApiBean() {
    var uid: String? = null
    var bosoms: List<SeatBosomItem>? = null
}
