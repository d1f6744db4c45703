/*
 * Interface extending IVoiceCallItem with card fields, nearly all nullable, and redeclaring user
 * and photo as overrides; only time is a non-null Long, so implementers must always supply it.
 */
package com.live.honey.bean.followup

import com.live.honey.bean.CountryListBean
import com.live.honey.bean.User
import com.live.honey.bean.call.IVoiceCallItem
import com.live.honey.bean.call.NewButtonData

/**
 * Member card data interface
 */
interface IMemberUserItem : IVoiceCallItem {
    val time: Long
    val country: CountryListBean?
    override val user: User?
    val distance: String?
    val action: String?
    override val photo: String?
    val newButtonList: List<NewButtonData>?
    val isLiving: Boolean?
    val isOnline: Boolean?
}
