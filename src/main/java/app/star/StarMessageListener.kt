/*
 * Extends ImCallback with a callback that receives a StarPb.SKMsg, which may be null.
 */
package app.star

import socket.ImCallback
import com.live.honey.bean.im.star.StarPb

interface StarMessageListener : ImCallback {
    fun onMessage(msg: StarPb.SKMsg?)
}
