/*
 * One relation option in the application config: its type code, background, attached gift, and a
 * button's enabled state, description and title.
 */
package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

class RelationApplyConfigItem : BaseApiBean() {
    /**
     * 1,cp; 2,闺蜜; 3,兄弟; 4,姐妹;
     */
    var relationType: Int = 0
    var bgUrl: String? = null
    var gift: RelationApplyGift? = null
    var buttonEnable: Boolean = false
    var buttonDesc: String? = null
    var buttonTitle: String? = null
}
