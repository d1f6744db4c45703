/*
 * Shows relation application rows in one of two modes fixed at construction: handle mode shows a
 * status text taken from handleStatus, and the other mode shows a live countdown. Each countdown's
 * deadline is an elapsedRealtime value stored in countdownEnds under a key derived from the item's
 * fields. It is set on the item's first bind as now plus countdownTime seconds. While a row is
 * attached, a per-holder Runnable on the main looper redraws it every second. That Runnable is
 * kept in pendingTasks so that binding, recycling, detaching and submitItems can cancel it.
 * Because the key is built from the item's content, a change in status or nickname produces a new
 * key and therefore a fresh deadline.
 */
package relation.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseDiffAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.relation.RelationApplyItem
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import viewholder.ItemViewHolder
import java.lang.ref.WeakReference

/**
 * 关系申请列表适配器
 *
 * @param handleMode true: 处理模式(显示已处理状态), false: 申请模式(显示待处理状态和倒计时)
 */
class RelationApplyAdapter(
    private val handleMode: Boolean
) : BaseDiffAdapter<RelationApplyItem, ItemViewHolder>() {

    /**
     * Uses the main looper so every tick touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Deadlines in elapsedRealtime milliseconds survive rebinding and scrolling, and only
     * submitItems clears them.
     */
    private val countdownEnds = mutableMapOf<Int, Long>()
    /**
     * Holds at most one live tick per holder, which lets cancelCountdown find and remove it.
     */
    private val pendingTasks = mutableMapOf<ItemViewHolder, Runnable>()

    private fun computeItemKey(item: RelationApplyItem): Int {
        // 由邀请时间、双方昵称、申请状态和处理状态拼接后计算 key
        val inviteNickname = item.inviteUser?.nickname ?: ""
        val waitNickname = item.waitUser?.nickname ?: ""
        // The fields are joined without separators, so items with identical fields share one
        // deadline, and so do items whose joined strings or hashes happen to match.
        return "${item.inviteTimestamp}$inviteNickname$waitNickname${item.applyStatus}${item.handleStatus}".hashCode()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(R.layout.holder_relation_apply_item, parent)
        // Ticking stops when the row scrolls off screen and restarts when it comes back, without
        // needing a rebind.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                scheduleCountdown(holder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                cancelCountdown(holder)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: RelationApplyItem?) {
        if (item == null) return

        // Stops the tick left over from the item this holder showed before, so it cannot redraw
        // the new item.
        cancelCountdown(holder)

        // 设置关系类型图标
        val relationIconRes = RelationViewHelper.getRelationSmallIconRes(item.relationType)
        val relationIcon = holder.getView<ImageView>(R.id.relation_type_iv)
        // A resource id of 0 means there is no icon, so the view is hidden and its old image
        // cleared.
        if (relationIconRes != 0) {
            relationIcon.setImageResource(relationIconRes)
            relationIcon.visibility = View.VISIBLE
        } else {
            relationIcon.setImageDrawable(null)
            relationIcon.visibility = View.GONE
        }

        // 设置关系类型描述文本
        val relationTextView = holder.getView<TypeCompatTextView>(R.id.relation_type_tv)
        val relationText = if (handleMode) {
            RelationViewHelper.getRelationTypeActionText(item.handleStatus, item.relationType)
        } else {
            RelationViewHelper.getRelationChangeText(item.applyStatus, item.relationType)
        }
        val shouldDim = if (handleMode) {
            item.handleStatus == 3 || item.handleStatus == 4
        } else {
            item.applyStatus == 3 || item.applyStatus == 4
        }
        // A Paint shader overrides the text colour, so any shader left on the recycled view is
        // cleared first to let the chosen colour show.
        relationTextView.paint.shader = null
        relationTextView.setTextColor(
            if (shouldDim) {
                AndroidUtils.getColor2(R.color.color_99161822)
            } else {
                RelationViewHelper.getRelationDefaultColor(item.relationType)
            }
        )
        relationTextView.text = relationText

        // 设置邀请时间
        holder.setText(R.id.invite_time_tv, TimeUtils.formatRelativeTime(item.inviteTimestamp))

        // 设置昵称
        val nickname = item.displayNickname()
        holder.getView<TypeCompatTextView>(R.id.nickname_tv).text = nickname ?: ""

        // 设置头像（发起方和被请求方的头像）
        val inviterAvatar = holder.getView<ImageView>(R.id.invite_avatar_iv)
        UserImageLoader.avatar(context, inviterAvatar, item.inviteUser?.avatar)

        val waitAvatar = holder.getView<ImageView>(R.id.wait_avatar_iv)
        UserImageLoader.avatar(context, waitAvatar, item.waitUser?.avatar)

        // 根据模式显示不同的状态
        if (handleMode) {
            showHandledStatus(holder, item)
        } else {
            // The deadline is recorded before it is read: a first bind with countdownTime 90 shows
            // 90 seconds remaining.
            startCountdownIfAbsent(item)
            val key = computeItemKey(item)
            val remaining = getRemainingSeconds(key)
            showStatusActions(holder, item, remaining)
            // If the row is bound while detached, the attach listener schedules the tick later
            // instead.
            if (holder.itemView.isAttachedToWindow) {
                scheduleCountdown(holder)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ItemViewHolder)?.let { cancelCountdown(it) }
        super.onViewRecycled(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        // Also clears messages posted to this handler that are not in pendingTasks.
        cancelAllCountdowns()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun submitItems(list: List<RelationApplyItem>?) {
        // Clearing the deadlines makes every item in the new list restart from its own
        // countdownTime.
        cancelAllCountdowns()
        countdownEnds.clear()
        submitList(list ?: emptyList())
    }

    private fun isActionable(item: RelationApplyItem): Boolean {
        // Only applyStatus values 1 to 4 get a ticking countdown; other rows show one static
        // frame.
        return item.applyStatus in 1..4
    }

    private fun getRemainingSeconds(key: Int): Int {
        val endTime = countdownEnds[key] ?: return 0
        // Integer division truncates, so an end 5,500 ms ahead gives 5. Past deadlines clamp to 0,
        // and an unknown key also gives 0.
        return ((endTime - SystemClock.elapsedRealtime()) / 1000L).toInt().coerceAtLeast(0)
    }

    private fun scheduleCountdown(holder: ItemViewHolder) {
        if (handleMode) return
        cancelCountdown(holder)

        // Reads the item from the holder's current position because the attach listener calls this
        // without the bound item.
        val bindingPosition = holder.bindingAdapterPosition
        val item = if (bindingPosition == RecyclerView.NO_POSITION) {
            null
        } else {
            getItem(bindingPosition)
        }
        if (item == null || !isActionable(item)) return

        val key = computeItemKey(item)
        val remaining = getRemainingSeconds(key)
        // No tick is posted once the time has run out; the row keeps the frame drawn at bind.
        if (remaining <= 0) return

        // The weak reference keeps the posted Runnable from holding a discarded holder in memory.
        val weakHolder = WeakReference(holder)
        val tickRunnable = object : Runnable {
            override fun run() {
                val targetHolder = weakHolder.get()
                if (targetHolder == null || !targetHolder.itemView.isAttachedToWindow) {
                    // Without a holder there is no map entry to remove, so the Runnable removes
                    // itself from the handler.
                    targetHolder?.let { cancelCountdown(it) } ?: run {
                        handler.removeCallbacks(this)
                    }
                    return
                }
                val position = targetHolder.bindingAdapterPosition
                val currentItem = if (position == RecyclerView.NO_POSITION) {
                    null
                } else {
                    getItem(position)
                }
                if (currentItem == null || !isActionable(currentItem)) {
                    cancelCountdown(targetHolder)
                    return
                }
                // The key is recomputed from whatever item now sits at the position, so a changed
                // list is followed correctly.
                val currentKey = computeItemKey(currentItem)
                val remainingSeconds = getRemainingSeconds(currentKey)
                showStatusActions(targetHolder, currentItem, remainingSeconds)
                // The final 0 is drawn once before ticking stops.
                if (remainingSeconds <= 0) {
                    cancelCountdown(targetHolder)
                    return
                }
                // Each repost waits one second, but the remaining time is recomputed from the
                // clock, so display delays do not accumulate.
                handler.postDelayed(this, 1000L)
            }
        }
        // The Runnable is stored before posting so that a cancel arriving before the first tick
        // still finds it.
        pendingTasks[holder] = tickRunnable
        handler.postDelayed(tickRunnable, 1000L)
    }

    private fun cancelCountdown(holder: ItemViewHolder) {
        pendingTasks.remove(holder)?.let { handler.removeCallbacks(it) }
    }

    fun cancelAllCountdowns() {
        pendingTasks.values.forEach { handler.removeCallbacks(it) }
        pendingTasks.clear()
        handler.removeCallbacksAndMessages(null)
    }

    private fun startCountdownIfAbsent(item: RelationApplyItem) {
        val key = computeItemKey(item)
        if (!countdownEnds.containsKey(key)) {
            // Negative countdownTime counts as 0. For example, 60 at elapsed 1,000,000 ms gives an
            // end of 1,060,000.
            val endTime = SystemClock.elapsedRealtime() + item.countdownTime.coerceAtLeast(0) * 1000L
            countdownEnds[key] = endTime
        }
    }

    private fun showStatusActions(holder: ItemViewHolder, item: RelationApplyItem, remainingSeconds: Int) {
        val statusContainer = holder.getView<View>(R.id.status_layout)
        val statusTextView = holder.getView<TypeCompatTextView>(R.id.status_tv)
        val statusTimeTextView = holder.getView<TypeCompatTextView>(R.id.status_time_tv)
        val actionsContainer = holder.getView<View>(R.id.action_layout)
        val rejectButton = holder.getView<TypeCompatTextView>(R.id.reject_btn)
        val acceptButton = holder.getView<TypeCompatTextView>(R.id.accept_btn)

        val countdownText = RelationViewHelper.formatDuration(remainingSeconds)

        // Status 2 shows only the buttons, with the countdown in the reject label. Status 3 shows
        // the buttons plus the status block. Every other value shows the status block alone.
        when (item.applyStatus) {
            2 -> {
                statusContainer.visibility = View.GONE
                actionsContainer.visibility = View.VISIBLE

                acceptButton.setText(R.string.text_relation_accept)
                rejectButton.text = AndroidUtils.getFormattedString(R.string.text_relation_reject_countdown, countdownText)
            }

            3 -> {
                actionsContainer.visibility = View.VISIBLE
                acceptButton.setText(R.string.btn_cancel)
                rejectButton.setText(R.string.text_relation_remove_now)
                bindWaitingStatus(statusContainer, statusTextView, statusTimeTextView, item, remainingSeconds)
            }

            else -> {
                actionsContainer.visibility = View.GONE
                bindWaitingStatus(statusContainer, statusTextView, statusTimeTextView, item, remainingSeconds)
            }
        }
    }

    /**
     * Handle mode shows only a status text, with no buttons and no countdown.
     */
    private fun showHandledStatus(holder: ItemViewHolder, item: RelationApplyItem) {
        holder.getView<View>(R.id.action_layout).visibility = View.GONE
        holder.getView<View>(R.id.status_layout).visibility = View.VISIBLE
        with(holder.getView<TypeCompatTextView>(R.id.status_tv)) {
            visibility = View.VISIBLE
            text = RelationViewHelper.getRelationStatusText(item.handleStatus)
        }
        holder.getView<View>(R.id.status_time_tv).visibility = View.GONE
    }

    private fun bindWaitingStatus(container: View, tvStatus: TypeCompatTextView, tvStatusTime: TypeCompatTextView, item: RelationApplyItem, remainingSeconds: Int) {
        container.visibility = View.VISIBLE
        tvStatus.visibility = View.VISIBLE
        tvStatusTime.visibility = View.VISIBLE

        // Statuses 3 and 4 use the cooling-off title; every other value uses the waiting title.
        tvStatus.text = when (item.applyStatus) {
            3, 4 -> {
                AndroidUtils.getString2(R.string.text_relation_cooling_off_title)
            }
            else -> AndroidUtils.getString2(R.string.text_relation_waiting_title)
        }
        tvStatusTime.text = formatCountdownText(remainingSeconds)
    }

    /**
     * Wraps the formatted duration in the status countdown string used under the status title.
     */
    private fun formatCountdownText(remainingSeconds: Int): String =
        AndroidUtils.getFormattedString(R.string.text_relation_status_countdown, RelationViewHelper.formatDuration(remainingSeconds))

}
