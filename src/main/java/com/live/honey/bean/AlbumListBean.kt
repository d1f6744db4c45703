/*
 * API response bean that holds an optional list of album backgrounds.
 */
package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

class AlbumListBean : BaseApiBean() {
     @JvmField
     var albumList: ArrayList<PersonalInfo.Background>? = null
}
