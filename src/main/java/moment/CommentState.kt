/*
 * An event that carries an optional comment, a liked flag (default true) and a status string
 * (default "none").
 */
package moment

import com.live.honey.bean.CommentData
import event.BaseEvent

class CommentState(
    val comment: CommentData? = null,
    val liked: Boolean? = true,
    val status: String? = "none"
) : BaseEvent()
