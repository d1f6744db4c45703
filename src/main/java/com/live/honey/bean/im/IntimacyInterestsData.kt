/*
 * Describes one gift offered among intimacy interests, with its icon, name, price and bottom
 * image.
 */
package com.live.honey.bean.im

import com.welvavik.core.api.base.BaseApiBean

/**
 * price defaults to 0 but may be null.
 */
data class IntimacyInterestsData(
    val giftId: String? = null,//礼物id
    val giftIcon: String? = null,//礼物图标
    val giftName: String? = null,//礼物名称
    val price: Int? = 0,//礼物价格
    val bottomIcon: String? = null//底部背景图
) : BaseApiBean()
