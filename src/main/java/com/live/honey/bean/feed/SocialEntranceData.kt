package com.live.honey.bean.feed

import com.welvavik.core.api.base.BaseApiBean

/**
 * 动态页的社交入口。
 */
class SocialEntranceData : BaseApiBean()
