/*
 * Renders red packet cards in one of three states: a winners list, an open result, or the normal
 * card whose action area a main-thread Handler rebinds once per second. Per-item state is kept in
 * sets and maps keyed by red packet id (tasks finished, open results, winners showing), while
 * countdown runnables are keyed by view holder. The parent records events through markTaskFinished
 * and markOpenResult; these only change state, and the card shows them on its next bind or tick.
 * Ticking starts on bind and on window attach and stops on detach, in the winners or result state,
 * or once the countdown ends; release clears everything.
 */
package com.live.honey.live.component.redpacket.adapter

import account.AccountManager2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseDiffAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RedPacketBean
import com.live.honey.live.component.redpacket.RedPacketResultView
import com.live.honey.live.component.redpacket.RedPacketWinnersView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import life.LifeHoldable
import viewholder.ItemViewHolder
import java.util.Date
import java.util.Locale

/**
 * lifeHoldable is used only when binding the winners view.
 */
internal class RedPacketCardAdapter(private val lifeHoldable: LifeHoldable? = null) :
    BaseDiffAdapter<RedPacketBean, ItemViewHolder>() {

    /**
     * Tick runnables post to the main looper, so they can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    //每个卡片自己的倒计时任务：绑定/挂载时启动，出屏或复用时清理
    private val tickers = mutableMapOf<ItemViewHolder, Runnable>()

    //本次会话里已完成任务的红包 id
    private val finishedTaskIds = mutableSetOf<String>()

    //记录本卡的开启结果（开启标志 + 获得币数）：bind 时重放结果态
    private val openResults = mutableMapOf<String, Pair<Int /*openFlag*/, Int /*coin*/>>()

    //当前正在显示赢家视图的红包 id
    private val winnersShownIds = mutableSetOf<String>()

    //结果视图点确定时回调父层，参数为卡片位置
    var onResultOk: ((Int) -> Unit)? = null

    /** 该红包的任务是否已完成（无需任务、已标记完成状态，或本会话内已完成） */
    private fun isTaskDone(bean: RedPacketBean): Boolean =
        bean.taskType == 1 || bean.receiveStatus == 2 || bean.redPacketId in finishedTaskIds

    /** 结果态：隐藏常规卡片，显示开启结果 */
    private fun bindResult(holder: ItemViewHolder, bean: RedPacketBean) {
        holder.getView<View>(R.id.card_normal).visibility = View.GONE
        val result = holder.getView<RedPacketResultView>(R.id.card_result)
        result.visibility = View.VISIBLE
        // With no recorded result, for example a card that arrives already in status 3, the view
        // is bound as not opened with 0 coins.
        val opened = openResults[bean.redPacketId]
        result.bind(opened?.first == 1, opened?.second ?: 0)
        // Both callbacks read bindingAdapterPosition when clicked, not when bound, so they still
        // hit the right item after the list shifts.
        result.onViewWinners = { showWinners(holder.bindingAdapterPosition) }
        result.onOk = { onResultOk?.invoke(holder.bindingAdapterPosition) }
    }

    /**
     * Returns true only if the winners view was showing for the item at this position and is now
     * hidden; NO_POSITION, a missing item or a card not showing winners give false.
     */
    fun hideWinnersIfShown(position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        val id = getItemOrNull(position)?.redPacketId ?: return false
        if (!winnersShownIds.remove(id)) return false
        notifyItemChanged(position)
        return true
    }

    /**
     * Adding the id and notifying the row is enough: the rebind sees the id and draws the winners
     * view.
     */
    private fun showWinners(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val bean = getItemOrNull(position) ?: return
        val id = bean.redPacketId ?: return
        winnersShownIds += id
        notifyItemChanged(position)
    }

    private fun hideWinners(redPacketId: String?) {
        val id = redPacketId ?: return
        if (winnersShownIds.remove(id)) {
            // The position is looked up by id because it may have changed since the view opened;
            // if the item is gone, the id is still removed.
            val position = items.indexOfFirst { it.redPacketId == id }
            if (position == -1) return
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(R.layout.item_red_packet_card, parent)
        // Re-attach restarts the countdown and detach cancels it, so off-screen cards post
        // nothing.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = startTick(holder)
            override fun onViewDetachedFromWindow(v: View) = stopTick(holder)
        })
        return holder
    }

    /**
     * Precedence: winners view, then the result state (receiveStatus 3), then the normal card.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, bean: RedPacketBean?) {
        bean ?: return
        val winners = holder.getView<RedPacketWinnersView>(R.id.card_winners)
        //看了赢家优先铺满卡片
        if (bean.redPacketId in winnersShownIds) {
            // Stopped here because a running tick would rebind the action area under the winners
            // view every second.
            stopTick(holder)
            showReceiveDecor(holder, false)
            holder.getView<View>(R.id.card_normal).visibility = View.GONE
            holder.getView<View>(R.id.card_result).visibility = View.GONE
            winners.visibility = View.VISIBLE
            winners.setOnClose { hideWinners(bean.redPacketId) }
            winners.bind(bean.redPacketId, lifeHoldable)
            return
        }
        winners.visibility = View.GONE
        if (bean.receiveStatus == 3) {
            stopTick(holder)
            showReceiveDecor(holder, false)
            bindResult(holder, bean)
            return
        }
        // A recycled holder may still show the result view, so both containers are reset.
        holder.getView<View>(R.id.card_result).visibility = View.GONE
        holder.getView<View>(R.id.card_normal).visibility = View.VISIBLE
        // The records button only appears when AccountManager2 matches the packet owner's uid with
        // the current user.
        if (AccountManager2.isCurrentUser(bean.user?.uid)) {
            holder.setGone(R.id.card_records_iv, false)
            holder.getView<View>(R.id.card_records_iv).setOnClickListener {
                showWinners(holder.bindingAdapterPosition)
            }
        } else {
            holder.setGone(R.id.card_records_iv, true)
        }
        val context = holder.itemView.context
        UserImageLoader.avatar(context, holder.getView<ImageView>(R.id.card_avatar_iv), bean.user?.avatar)
        holder.getView<TypeCompatTextView>(R.id.card_name_tv).text = bean.user?.nickname
        holder.getView<TypeCompatTextView>(R.id.card_coin_tv).text = String.format(Locale.ENGLISH, "%d", bean.coin)
        // Task text is only filled for taskType values other than 1, which isTaskDone treats as
        // needing no task.
        if (bean.taskType != 1) bindTaskContent(holder, bean)
        // This also does the first tick at once, so the action area is bound in this same pass.
        startTick(holder)
    }

    /**
     * The first tick runs at once, and the runnable reposts itself every 1000 ms while tickOnce
     * returns true. Example: task done, start time 2.5 s ahead. Ticks at 0 s, 1 s and 2 s show the
     * countdown circle. At 3 s leftMillis is -500, so the grab style is shown, false is returned
     * and the loop ends.
     */
    private fun startTick(holder: ItemViewHolder) {
        stopTick(holder)
        val runnable = object : Runnable {
            override fun run() {
                if (tickOnce(holder)) handler.postDelayed(this, 1000L)
            }
        }
        tickers[holder] = runnable
        if (tickOnce(holder)) handler.postDelayed(runnable, 1000L)
    }

    private fun stopTick(holder: ItemViewHolder) {
        // removeCallbacks drops a pending post of this runnable, so a stopped holder gets no more
        // ticks.
        tickers.remove(holder)?.let(handler::removeCallbacks)
    }

    /** 释放：停掉所有倒计时并清空状态 */
    fun release() {
        tickers.values.forEach(handler::removeCallbacks)
        tickers.clear()
        // Also clears any other pending posts on this handler.
        handler.removeCallbacksAndMessages(null)
        onResultOk = null
        finishedTaskIds.clear()
        openResults.clear()
        winnersShownIds.clear()
    }

    /** 单轮刷新一次，返回是否继续循环 */
    private fun tickOnce(holder: ItemViewHolder): Boolean {
        // The position is read on every tick, so a moved holder binds its current item and a
        // removed one stops.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        val bean = getItemOrNull(position) ?: return false
        if (bean.receiveStatus == 3) return false
        //显示赢家时不跑倒计时：否则每秒重绑操作区
        if (bean.redPacketId in winnersShownIds) return false
        return bindActionArea(holder, bean)
    }

    /** 绑定任务区 + 领取装饰，返回倒计时是否仍在进行 */
    private fun bindActionArea(holder: ItemViewHolder, bean: RedPacketBean): Boolean {
        val taskSection = holder.getView<View>(R.id.task_section)
        val timeTv = holder.getView<TypeCompatTextView>(R.id.card_time_tv)
        val actionBtn = holder.getView<TypeCompatTextView>(R.id.action_btn)

        val taskDone = isTaskDone(bean)
        // This goes negative once the start time has passed. That, with taskDone, picks one of the
        // three branches below.
        val leftMillis = bean.receiveStartTime - System.currentTimeMillis()
        var counting = false
        if (taskDone && leftMillis <= 0L) {
            //任务已完成且发放时间到，立刻可领
            taskSection.visibility = View.GONE
            timeTv.visibility = View.GONE
            actionBtn.visibility = View.VISIBLE
            applyGrabStyle(actionBtn)
            showReceiveDecor(holder, true)
        } else if (taskDone) {
            //发放时间没到，任务已完成，显示倒计时
            taskSection.visibility = View.GONE
            timeTv.visibility = View.GONE
            actionBtn.visibility = View.VISIBLE
            // The remaining time is shown inside the action button instead of the separate time
            // text.
            applyCircleStyle(actionBtn, leftMillis)
            showReceiveDecor(holder, false)
            counting = true
        } else {
            //任务没完成，继续完成任务
            actionBtn.visibility = View.GONE
            taskSection.visibility = View.VISIBLE
            // With the task unfinished, the start time is still shown in parentheses until it
            // passes.
            if (leftMillis > 0L) {
                counting = true
                timeTv.visibility = View.VISIBLE
                timeTv.text = formatTime(leftMillis)
            } else {
                timeTv.visibility = View.GONE
            }
            //任务未完成时不显示领取装饰
            showReceiveDecor(holder, false)
        }
        // This is true only while the start time lies ahead. Once false, the loop stays stopped
        // until the next bind or attach, so finishing a task after that needs a rebind to show the
        // grab state.
        return counting
    }

    private fun bindTaskContent(holder: ItemViewHolder, bean: RedPacketBean) {
        val context = holder.itemView.context
        val descTv = holder.getView<TypeCompatTextView>(R.id.task_desc_tv)
        //消息图标只在发消息任务（taskType=3）时显示
        holder.setGone(R.id.complete_red_packet_task_view, false)
        holder.setGone(R.id.msg_task_iv, bean.taskType != 3)
        // Only types 3 (send a message with chatText) and 2 (favorite) set text; other values
        // leave the previous text in place.
        if (bean.taskType == 3) {
            descTv.text = context.getString(R.string.red_packet_task_send_msg)
            holder.setText(R.id.task_msg_tv, bean.chatText)
        } else if (bean.taskType == 2) {
            descTv.text = context.getString(R.string.red_packet_task_favorite)
            holder.setText(R.id.task_msg_tv, context.getString(R.string.red_packet_tap_to_favorite))
        }
    }

    private fun applyCircleStyle(view: TypeCompatTextView, millis: Long) {
        view.setBackgroundResource(R.drawable.icon_red_packet_countdown_status)
        // The remaining duration is passed as a Date to TimeUtils.formatClockGmt8, clamped at 0 so
        // a late tick never formats a negative value.
        view.text = TimeUtils.formatClockGmt8(Date(millis.coerceAtLeast(0)))
        view.setTextColor(AndroidUtils.getColor2(R.color.white))
        view.setTextSize(18f)
    }

    private fun applyGrabStyle(view: TypeCompatTextView) {
        view.setBackgroundResource(R.drawable.icon_red_packet_receive_status)
        view.text = view.context.getString(R.string.red_packet_grab)
        view.setTextColor(AndroidUtils.getColor2(R.color.color_4d1213))
        view.setTextSize(16f)
    }

    /**
     * Same clamped clock format, wrapped in parentheses, e.g. "(...)" beside the task section.
     */
    private fun formatTime(millis: Long): String =
        String.format(Locale.ENGLISH, "(%s)", TimeUtils.formatClockGmt8(Date(millis.coerceAtLeast(0))))

    /** 领取装饰：可领时显示并转动，否则停止转动并隐藏 */
    private fun showReceiveDecor(holder: ItemViewHolder, show: Boolean) {
        val bg = holder.getView<View>(R.id.action_receive_bg)
        val anim = holder.getView<ImageView>(R.id.action_receive_anim)
        if (show) {
            bg.visibility = View.VISIBLE
            anim.visibility = View.VISIBLE
            // Checking for an existing animation keeps repeated rebinds from restarting the spin.
            if (anim.animation == null) {
                // Turns a full 360 degrees about its own center every 3000 ms, at even speed,
                // without end.
                anim.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 3000L
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                })
            }
        } else {
            // Clearing detaches the animation, so the next show starts a new one.
            anim.clearAnimation()
            anim.visibility = View.GONE
            bg.visibility = View.GONE
        }
    }

    /** 是否可领取：任务已完成且已到发放时间 */
    fun isClaimable(item: RedPacketBean): Boolean =
        isTaskDone(item) && item.receiveStartTime - System.currentTimeMillis() <= 0

    /** 标记该红包的任务已完成：会话内记住 */
    fun markTaskFinished(redPacketId: String?) {
        // Null ids are ignored, and the set makes repeat calls harmless.
        redPacketId?.let { finishedTaskIds += it }
    }

    /** 记录本卡的开启结果 */
    fun markOpenResult(redPacketId: String?, openFlag: Int, coin: Int) {
        // A later call for the same id overwrites the earlier pair that bindResult replays.
        redPacketId?.let { openResults[it] = Pair(openFlag, coin) }
    }
}
