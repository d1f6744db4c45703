package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

/**
 * 麦位绑定关系数据
 */
class SeatBosomRelationListData : BaseApiBean() {
    /** 关系数据列表 */
    var lists: List<SeatBosomRelation>? = null
}
