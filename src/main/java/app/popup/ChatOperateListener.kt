/*
 * Callback contract that receives a chat operation payload, which may be null.
 */
package app.popup

import com.live.honey.live.bean.ChatOperateData

interface ChatOperateListener {
    fun onChatOperate(data: ChatOperateData?)
}
