/*
 * A single callback that reports a user action on a moment, with every argument nullable.
 */
package app.moment

import com.live.honey.bean.MomentBean
import com.live.honey.bean.User

/**
 * 帖子用户操作监听器
 */
interface MomentUserListener {
    fun onMomentUserAction(moment: MomentBean?, user: User?, actionType: Int?)
}
