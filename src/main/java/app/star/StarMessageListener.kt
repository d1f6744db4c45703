package app.star

import app.listener.BaseListener
import com.live.honey.bean.im.star.StarPb

/**
 * Receives each StarPb.SKMsg. msg may be null, so implementations must check.
 */
interface StarMessageListener : BaseListener {
    fun onMessage(msg: StarPb.SKMsg?)
}
