/*
 * Event carrying an optional sending user, product id and classify value. The secondary
 * constructors leave omitted values null.
 */
package com.live.honey.live.event

import com.live.honey.bean.User
import event.BaseEvent

class ShowGiftPanelEvent(val sendUser: User?, val productId: String?, val classify: String?) :
    BaseEvent() {

    /**
     * Mutable and null until set after construction.
     */
    var src: String? = null

    constructor() : this(null, null, null)
    constructor(sendUser: User?) : this(sendUser, null, null)
    constructor(productId: String?, classify: String?) : this(null, productId, classify)
}
