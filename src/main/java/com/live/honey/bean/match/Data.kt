/*
 * The payload of a match card, covering user, photos, live room, location and display fields.
 * Boolean? flags keep a missing value apart from false, while isLiving, isOnline and isLike
 * default to false.
 */
package com.live.honey.bean.match

import com.live.honey.bean.Tag
import com.live.honey.bean.User
import com.live.honey.bean.UserDisplayCountry

class Data {

    @JvmField
    var isCrystal: Boolean? = null
    @JvmField
    var countryIcon: String? = null
    @JvmField
    var bgImg: String? = null
    @JvmField
    var live: LiveRoom? = null
    @JvmField
    var user: User? = null
    @JvmField
    var photo: Photo? = null
    @JvmField
    var desc: String? = null
    @JvmField
    var tag: String? = null
    /**
     * labels and tagList start as empty lists but can be set to null, so readers must handle both.
     */
    @JvmField
    var labels: ArrayList<User.LabelsBean>? = ArrayList()
    @JvmField
    var title: String? = null
    @JvmField
    var isLiving = false
    @JvmField
    var isWealth: Boolean? = null
    @JvmField
    var distance: String? = null
    @JvmField
    var bgUrl: String? = null
    @JvmField
    var displayCountry: UserDisplayCountry? = null
    @JvmField
    var isOnline = false
    @JvmField
    var isLike = false
    @JvmField
    var action: String? = null
    @JvmField
    var buttonText: String? = null
    @JvmField
    var tagList: ArrayList<Tag>? = ArrayList()
}
