package listeners

import com.live.honey.bean.call.CallInfoBean
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Told by [com.live.honey.module.voice.VoiceCallMessageManager] about new in-call messages and
 * call info changes.
 */
interface VoiceCallListener {
    fun onTipReceived(data: MultiItemEntity)

    fun onCallInfoUpdate(data: CallInfoBean)
}
