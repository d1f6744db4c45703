package com.live.honey.bean.im

/**
 * Only priceType is mutable. The nullable price fields default to 0, not null.
 */
data class ChatCall(
    val visible: Int = 0,
    val enable: Boolean = false,
    var priceType: Int = 0,
    val tips: String? = null, // 通话解锁提示文案
    val price: Int? = 0, //通话 解锁价格
    val originPrice: Int? = 0, //通话解锁原价
    val invite: Int? = 0, //通话解锁邀请人数
    val unlockTips: String? = null, //通话解锁成功提示语
    val lockToast: String? = null, //未钥匙孔 点击弹窗文案
)
