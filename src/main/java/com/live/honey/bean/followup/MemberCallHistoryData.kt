package com.live.honey.bean.followup

import com.live.honey.bean.CountryListBean
import com.live.honey.bean.User
import com.live.honey.bean.call.NewButtonData
import com.live.honey.bean.call.Price

/**
 * Call record card data
 */
data class MemberCallHistoryData(
    override val user: User?,
    override val country: CountryListBean?,
    override val distance: String?,
    override val action: String?,
    override val photo: String?,
    override val newButtonList: List<NewButtonData>? = null,
    override val isLiving: Boolean?,
    override val isOnline: Boolean?,
    override val time: Long = 0,
    override var priceType: Int = 0,
    override var status: Int = 0,
    override var price: Price? = null,
    val callDuration: Int = 0, // 通话时长
) : IMemberUserItem
