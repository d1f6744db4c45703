/*
 * Extends BaseApiBean with a Tag list that starts empty, not null.
 */
package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

class RegisterTagsBean : BaseApiBean() {
    @JvmField
    var list: ArrayList<Tag> = arrayListOf()
}
