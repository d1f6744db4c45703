/*
 * Room-page entry badge for red packets that stays hidden until it has packets. setData replaces
 * the held list, and refresh then decides visibility, inflates the layout from a ViewStub on first
 * use and starts a damped shake on the icon. It also shows a count when there is more than one
 * packet, plus a countdown to the first packet's receive start time. While that countdown is
 * positive, refresh reposts itself every second on a main-looper handler. Window detach cancels
 * the tick and the shake, and reattach restarts them.
 */
package com.live.honey.live.component.redpacket

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RedPacketBean
import com.live.honey.util.TimeUtils
import com.live.honeylite.R
import java.util.Date
import java.util.Locale
import kotlin.math.exp
import kotlin.math.sin

/**
 * 房间页入口
 *
 */
class RedPacketEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in the caller's order; only the first entry drives the countdown.
     */
    private val bags = mutableListOf<RedPacketBean>()

    /**
     * Inflated only on the first refresh that has data, so a badge that never gets packets never
     * inflates its layout.
     */
    private val stub: ViewStub = ViewStub(context).apply {
        layoutResource = R.layout.layout_red_packet_entry
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        )
    }

    private var content: View? = null
    private var iconIv: View? = null
    private var timeTv: TypeCompatTextView? = null
    private var countTv: TypeCompatTextView? = null
    private var shakeAnimator: ValueAnimator? = null

    init {
        visibility = GONE
        addView(stub)
    }

    /**
     * Posted one second after each refresh that leaves a positive countdown.
     */
    private val tick = Runnable { refresh() }

    fun setData(list: List<RedPacketBean>?) {
        bags.clear()
        if (!list.isNullOrEmpty()) bags.addAll(list)
        refresh()
    }

    private fun refresh() {
        // Clearing any pending tick first keeps at most one queued, whether refresh came from
        // setData, the tick itself or reattach.
        handler.removeCallbacks(tick)
        if (bags.isEmpty()) {
            visibility = GONE
            stopShake()
            return
        }
        ensureInflated()
        visibility = VISIBLE
        startShake()

        // If the layout lacks the count or time view, refresh stops here and no countdown is
        // scheduled.
        val countTextView = countTv ?: return
        countTextView.text = String.format(Locale.ENGLISH, "%d", bags.size)
        countTextView.visibility = if (bags.size > 1) VISIBLE else GONE

        val tvTime = timeTv ?: return
        val receiveStartTimeBag = bags.first()
        // For example, a start time 90 s ahead gives diff 90000 ms, which is shown and rechecked a
        // second later; at zero or below, the time view hides and ticking stops.
        val diff = receiveStartTimeBag.receiveStartTime - System.currentTimeMillis()
        if (diff <= 0) {
            tvTime.visibility = GONE
            return
        }
        tvTime.visibility = VISIBLE
        tvTime.text = TimeUtils.formatClockGmt8(Date(diff))
        handler.postDelayed(tick, 1000)
    }

    private fun startShake() {
        val icon = iconIv ?: return
        // The animator is built once and reused, and it is started only when idle, so the refresh
        // each second does not restart the shake.
        val animator = shakeAnimator ?: buildShakeAnimator(icon).also { shakeAnimator = it }
        if (!animator.isRunning) {
            animator.start()
        }
    }

    private fun stopShake() {
        shakeAnimator?.cancel()
        // Cancelling stops the animation mid-swing, so rotation is reset to leave the icon
        // upright.
        iconIv?.rotation = 0f
    }

    private fun buildShakeAnimator(target: View): ValueAnimator {
        // The animated value is elapsed seconds from 0 to 3.2 over 3200 ms, repeating without end.
        return ValueAnimator.ofFloat(0f, SHAKE_DURATION_S).apply {
            duration = (SHAKE_DURATION_S * 1000).toLong()
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                // At value 0.1: sin(2) ≈ 0.909 and exp(0.2) ≈ 1.221, giving about 14.9 degrees. By
                // value 3, exp(6) ≈ 403 holds the swing under 0.05 degrees, so each cycle is a
                // wobble that fades before repeating.
                val amplitude = 20.0 * sin(20.0 * value) / exp(value * 2.0)
                target.rotation = amplitude.toFloat()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the shake and the countdown tick, so both are resumed here if packets are still shown.
        if (visibility == VISIBLE && bags.isNotEmpty()) {
            refresh()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(tick)
        stopShake()
    }

    private fun ensureInflated() {
        // A non-null content means the stub was already inflated; a ViewStub can be inflated only
        // once.
        if (content != null) return
        val inflatedView = stub.inflate()
        content = inflatedView
        iconIv = inflatedView.findViewById(R.id.red_packet_entry_icon)
        timeTv = inflatedView.findViewById(R.id.red_packet_entry_time)
        countTv = inflatedView.findViewById(R.id.red_packet_entry_count)
    }

    companion object {
        private const val SHAKE_DURATION_S = 3.2f
    }
}
