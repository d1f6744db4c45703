package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

/**
 * 我的绑定关系数据
 */
class SelfRelationListData : BaseApiBean() {
    /** 关系数据列表 */
    var lists: List<SelfRelation>? = null
}
