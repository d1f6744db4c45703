/*
 * Renders a chat card of anchor tasks: the user's avatar, one row per open task and, when finished
 * tasks exist, a header that expands them on its first tap. bind rebuilds all rows from a
 * ChatAnchorTaskBean and resets the finished flag. addTaskRow inflates one row and picks its
 * trailing text or button from the task type. Taps reach the caller through one Int callback: 0
 * from the close icon, or a button's type from a task button. setListener must be called for any
 * tap to be reported, and clearListener removes the callback.
 */
package com.live.honey.module.message.chat.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.live.honey.bean.AnchorTaskData
import com.live.honey.bean.ChatAnchorTaskBean
import com.live.honey.bean.User
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import ui.setDebouncedClickListener
import app.ui.binding.ChatAnchorAwardTaskBinding
import app.ui.binding.ChatAnchorTaskViewBinding
import app.ui.binding.ItemChatAnchorAwardHeaderBinding

class ChatAnchorTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ChatAnchorTaskViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Receives 0 for the close icon or the tapped button's type; it is null until setListener is
     * called.
     */
    private var listener: ((Int) -> Unit)? = null
    /**
     * Becomes true once the finished-task header has been expanded in the current bind. bind
     * resets it to false, and while it is true the header ignores taps, so finished rows are never
     * added twice.
     */
    var finished = false

    init {
        binding.closeIv.setOnClickListener {
            listener?.invoke(0)
        }
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Each call clears the container and rebuilds every row, so repeated binds do not stack rows.
     * The avatar is loaded from user's avatar, or from null when user is null, with a 12dp size.
     */
    fun bind(user: User?, bean: ChatAnchorTaskBean) {
        finished = false
        VoiceAvatarLoader.loadAvatarSized(
            context,
            binding.avatarIv,
            user?.avatar,
            AndroidUtils.dpToPx(12)
        )

        // Removes the rows from any earlier bind, including an already expanded finished section.
        binding.linearView.removeAllViews()
        bean.list?.forEach { data ->
            addTaskRow(data, false)
        }

        // Add finish row if needed
        if (!bean.finishList.isNullOrEmpty()) {
            // The header is inflated detached and then added by hand, so it is placed after the
            // open task rows.
            val headerBinding = ItemChatAnchorAwardHeaderBinding.inflate(LayoutInflater.from(context), binding.linearView, false)
            binding.linearView.addView(headerBinding.root)

            // On the first tap it hides the arrow, dims the label and changes the padding, then
            // appends every finished task below the header as a greyed row with a check mark.
            // Later taps return early because finished is already true.
            headerBinding.root.setDebouncedClickListener {
                if (finished) return@setDebouncedClickListener
                finished = true
                headerBinding.arrowIv.visibility = View.GONE
                headerBinding.finishTv.setTextColor(AndroidUtils.getColor2(R.color.color_99161822))
                headerBinding.root.setPadding(AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(15), 0)
                headerBinding.root.gravity = Gravity.CENTER_VERTICAL
                bean.finishList.forEach { task ->
                    addTaskRow(
                        task,
                        true
                    )
                }
            }
        }
    }

    /**
     * Rows are appended at the end of the container, so call order sets display order. Finished
     * rows show only the title in a lighter color with the check icon. Open rows pick the trailing
     * view by data.type: type 1 shows desc as plain grey 15sp text with no background or click,
     * type 2 shows a colored rounded button when button data exists, and any other type hides the
     * trailing view.
     */
    private fun addTaskRow(data: AnchorTaskData, isFinished: Boolean) {
        val taskBinding = ChatAnchorAwardTaskBinding.inflate(LayoutInflater.from(context), binding.linearView, false)
        taskBinding.titleTv.text = data.title

        if (isFinished) {
            taskBinding.endTv.visibility = View.GONE
            taskBinding.completeIv.visibility = View.VISIBLE
            taskBinding.titleTv.setTextColor(AndroidUtils.getColor2(R.color.color_66161822))
        } else {
            taskBinding.completeIv.visibility = View.GONE
            taskBinding.titleTv.setTextColor(AndroidUtils.getColor2(R.color.color_161822))
            when (data.type) {
                1 -> {
                    taskBinding.endTv.visibility = View.VISIBLE
                    taskBinding.endTv.text = data.desc
                    taskBinding.endTv.textSize = 15f
                    taskBinding.endTv.setTextColor(AndroidUtils.getColor2(R.color.color_66161822))
                    taskBinding.endTv.background = null
                    taskBinding.endTv.setOnClickListener(null)
                }
                2 -> {
                    val buttonData = data.button
                    if (null != buttonData) {
                        taskBinding.endTv.visibility = View.VISIBLE
                        taskBinding.endTv.text = buttonData.text
                        taskBinding.endTv.textSize = 12f
                        // parseColor throws on a string it cannot parse. The exception is caught
                        // and printed, and the styling steps after the failing one are skipped.
                        // For example, a bad bgColor keeps the parsed text color but leaves no
                        // rounded background or padding.
                        try {
                            taskBinding.endTv.setTextColor(
                                android.graphics.Color.parseColor(
                                    buttonData.textColor
                                )
                            )
                            val bgDrawable = GradientDrawable()
                            bgDrawable.cornerRadius = AndroidUtils.dpToPx(12).toFloat()
                            bgDrawable.setColor(android.graphics.Color.parseColor(buttonData.bgColor))
                            taskBinding.endTv.background = bgDrawable
                            taskBinding.endTv.setPadding(AndroidUtils.dpToPx(9), 0, AndroidUtils.dpToPx(9), 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The click is attached even when the colors failed to parse, and it
                        // reports buttonData.type to the listener.
                        taskBinding.endTv.setDebouncedClickListener {
                            listener?.invoke(buttonData.type)
                        }
                    } else {
                        taskBinding.endTv.visibility = View.GONE
                    }
                }
                else -> {
                    taskBinding.endTv.visibility = View.GONE
                }
            }
        }
        binding.linearView.addView(taskBinding.root)
    }

    /**
     * Without this call, taps on the close icon and on task buttons are dropped.
     */
    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
