/*
 * Holds the phone binding guide's int show type, title and image, plus an app list with its show
 * flag.
 */
package com.live.honey.bean.phone

import com.welvavik.core.api.base.BaseApiBean

/**
 * 绑定手机引导页。
 */
class PhoneBindIndexData : BaseApiBean() {
    var showType: Int = 0
    var title: String? = null
    var image: String? = null
    var showAppList: Boolean = false
    var appList: List<AppData>? = null
}
