/*
 * Carries an update to the limited-time free status of either calls or say-hi, built on the shared
 * IM payload base type.
 */
package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ImBaseTypeData

/**
 * 限时免费状态更新（音视频通话或sayhi）
 *
 * @param category 限时免费类别
 * @param priceType 限时免费状态，更新后状态
 */
data class ImCallAndSayHiFreeStatusUpdate(
    val category: Int? = null,
    val priceType: Int = 0
) : ImBaseTypeData() {
    /**
     * Values for category: 1 means audio/video calls and 2 means say-hi.
     */
    companion object {
        /**
         * 限时免费类别_音视频通话
         */
        const val CATEGORY_CALL = 1

        /**
         * 限时免费类别_sayhi
         */
        const val CATEGORY_SAYHI = 2
    }
}
