/*
 * Mutable holder for a top alert's display fields; each field is optional, and subType starts at
 * -1 like TYPE_DEFAULT.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.im.ButtonBean

data class TopUniversalData(
    var avatar: String? = null, //头像
    var subType: Int = -1,
    var title: String? = null,
    var subTitle: String? = null,
    var button: ButtonBean? = null,
    var action: String? = null,
    var icon: String? = null,
    var bgUrl: String? = null,
)
