package com.live.honey.bean.im

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

data class IntimacyCallTip(
    var subType: Int = 0,
    var callId: String? = null,
    var title: String? = null,//标题	string
    var desc: String? = null,//描述	string
    var icon: String? = null,//状态图标	string
    var level: Int = 0 //当前用户等级	int32
) : MultiItemEntity {
    /**
     * Every instance reports item type 3, whatever its subType.
     */
    override fun getItemType(): Int = 3

}
