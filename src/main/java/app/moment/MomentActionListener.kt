/*
 * Declares the callbacks for a comment tap, a submitted reply and a user tap on a moment; both
 * parameters of clickComment default to null.
 */
package app.moment

import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User

/**
 * 帖子事件监听器
 */
interface MomentActionListener {
    fun clickComment(data: MomentBean? = null, commentReply: CommentData? = null)
    fun onReplyComment(content: String?, data: MomentBean?, commentReply: CommentData?)
    fun onUserClick(data: User?)
}
