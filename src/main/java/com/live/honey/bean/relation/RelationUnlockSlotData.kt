/*
 * Response bean describing an unlockable slot: icon, texts, coin amount and button label.
 */
package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

class RelationUnlockSlotData : BaseApiBean() {
    var icon: String? = null
    var title: String? = null
    var desc: String? = null
    var coin: Int = 0
    var buttonTitle: String? = null
}
