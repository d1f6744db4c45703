/*
 * Live room details shown on a card: cover, description, tag and action button text.
 */
package com.live.honey.bean.match

class LiveRoom {

    @JvmField
    var cover: String? = null
    @JvmField
    var desc: String? = null
    @JvmField
    var tag: String? = null
    @JvmField
    var action: String? = null
    @JvmField
    var buttonText: String? = null
}
