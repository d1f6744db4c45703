/*
 * An API response with a nullable string for each of bestie, brother, cp and sister, in room and
 * plain forms.
 */
package com.live.honey.bean.pag

import com.welvavik.core.api.base.BaseApiBean

class PagConfigData : BaseApiBean() {

    var roomBestiePag: String? = null

    var roomBrotherPag: String? = null

    var roomCpPag: String? = null

    var roomSisterPag: String? = null

    var bestiePag: String? = null

    var brotherPag: String? = null

    var cpPag: String? = null

    var sisterPag: String? = null
}
