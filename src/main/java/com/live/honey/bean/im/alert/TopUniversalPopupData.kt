/*
 * Declares integer type codes alongside a wrapper class whose nullable popup field holds one
 * TopUniversalData.
 */
package com.live.honey.bean.im.alert

const val TYPE_MATCH = 0
const val TYPE_SUPER_LIKE = 1
const val TYPE_LIVE = 2
const val TYPE_SHARE_LIVE = 3
const val TYPE_RELATION_REQUEST = 4
const val TYPE_DEFAULT = -1

/**
 * IM popup message carrying a TopUniversalData.
 */
class TopUniversalPopupData {
    var popup: TopUniversalData? = null
}
