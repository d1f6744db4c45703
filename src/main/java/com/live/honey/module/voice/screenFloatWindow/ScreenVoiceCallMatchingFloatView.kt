/*
 * Shows a small "matching" float view in which an SVGA animation plays while a text label gains
 * trailing dots every half second. initView finds the views, then starts both the animation and
 * the first delayed handler message. close and release undo this the same way: they drop queued
 * messages, discard the handler and stop the animation. The handler holds its TextView weakly and
 * checks for it on each tick, so a collected label ends the loop instead of leaving a message that
 * keeps rescheduling itself.
 */
package com.live.honey.module.voice.screenFloatWindow

import android.content.Context
import android.os.Message
import android.widget.TextView
import web.bridge.WeakHandler
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenBaseFloatView
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class ScreenVoiceCallMatchingFloatView(context: Context) : ScreenBaseFloatView(context) {
    var textHandler: MatchingTextHandler? = null
    var matchingTextView: TextView? = null
    var animView: SVGAImageView? = null

    class MatchingTextHandler(t: TextView) : WeakHandler<TextView>(t) {
        /**
         * Starting at 1, ticks 1, 2 and 3 each append a dot. Tick 4 resets the label, and the
         * increment after it brings the count back to 1, so the text cycles from no dots to three.
         */
        var dotCount: Int = 1

        // 每 500ms 追加一个点，三个点后重置文本
        override fun handleMessage(msg: Message) {
            if (getTarget() == null) return
            if (msg.what == 0) {
                if (this.dotCount > 3) {
                    this.dotCount = 0
                    getTarget()?.setText(AndroidUtils.getString(R.string.text_matching))
                } else {
                    getTarget()?.append(".")
                }
                this.dotCount++
                sendEmptyMessageDelayed(0, 500L)
            }
        }
    }

    override fun close() {
        textHandler?.removeMessages(0)
        textHandler?.removeCallbacksAndMessages(null as Any?)
        textHandler = null
        animView?.stopAnimCompletely()
    }

    override fun getFloatViewPositionKey(): String? {
        return "SKEY_CALL_VIDEO_FLOAT_VIEW_POSITION"
    }

    override fun getLayoutInflateId(): Int {
        return R.layout.layout_voicecall_matching_float_view
    }

    override fun initView() {
        matchingTextView = findViewById(R.id.matching_tv)

        animView = findViewById(R.id.matching_iv)
        animView?.startSVGAAnim("voice_call_matching_min.svga", 0)

        // Must come after the lookups above, because the handler is built from the label. It acts
        // only on messages with what equal to 0.
        textHandler = MatchingTextHandler(matchingTextView!!)
        textHandler?.sendEmptyMessageDelayed(0, 500L)
    }

    override fun release() {
        textHandler?.removeMessages(0)
        textHandler?.removeCallbacksAndMessages(null)
        textHandler = null
        animView?.stopAnimCompletely()
    }
}
