package com.live.honey.bean.im

import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.Tag
import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

/**
 * 私聊页初始化信息。
 */
class ChatInitInfoBean : BaseApiBean() {
    var remoteProfile: User? = null
    var relation: Relation? = null
    var call: ChatCall? = null
    var aiSuggestion: AiSuggestionData? = null
    var chatAnchorTask: ChatAnchorTaskEntranceData? = null
    var imagePermission: ImagePermissionData? = null
    var chatLock: ChatLockData? = null
    var tagList: ArrayList<Tag>? = null
    var albumList: List<PersonalInfo.Background>? = null
    var menuList: List<MenuData>? = null
    var isLiving: Boolean? = null

    class Relation {
        var relationShip: Int = 0
        var isMatched: Boolean = false
    }
}
