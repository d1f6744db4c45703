/*
 * Demo screen for CircleCountdownView with five rings. Only the fifth ring is started, stopped and
 * turned by the buttons, and it reports progress to tvStatus through its listener. Rings two to
 * four get fixed gradients when the screen is created, and ring one gets a rainbow only when its
 * button is pressed. Reset refills all five rings, and onDestroy cancels all five. The fields are
 * lateinit, so setContentView, then bindViews, must run before anything else touches them.
 */
package com.elmelin.hiui.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.live.honeylite.R
import sd.BaseRankTabFragment

class CircleCountdownExampleActivity : AppCompatActivity() {

    /**
     * All of these fields are assigned in bindViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var circleCountdown1: CircleCountdownView
    private lateinit var circleCountdown2: CircleCountdownView
    private lateinit var circleCountdown3: CircleCountdownView
    private lateinit var circleCountdown4: CircleCountdownView
    private lateinit var circleCountdown5: CircleCountdownView
    private lateinit var btnStart5s: Button
    private lateinit var btnStart10s: Button
    private lateinit var btnStop: Button
    private lateinit var btnReset: Button
    private lateinit var btnMultiColor: Button
    private lateinit var tvStatus: TextView



    private fun startFiveSecondCountdown(view: View) {
        // startCountdown cancels a running countdown first, so pressing again restarts from a full
        // ring; 5000 ms yields ticks falling from 5000 toward 0.
        circleCountdown5.startCountdown(5000)
        tvStatus.text = "状态：开始5秒倒计时"
    }

    private fun startTenSecondCountdown(view: View) {
        circleCountdown5.startCountdown(10000)
        tvStatus.text = "状态：开始10秒倒计时"
    }

    private fun stopCountdown(view: View) {
        // The ring stays at its current progress, and the view's cancel path skips onFinished, so
        // this status text is not overwritten by the finished message.
        circleCountdown5.cancelCountdown()
        tvStatus.text = "状态：倒计时已停止"
    }

    private fun resetCountdowns(view: View) {
        // Rings one to four are never started, so for them this only sets progress back to 1.
        circleCountdown1.reset()
        circleCountdown2.reset()
        circleCountdown3.reset()
        circleCountdown4.reset()
        circleCountdown5.reset()
        tvStatus.text = "状态：已重置"
    }

    private fun setMultiColorGradient(view: View) {
        val colors = listOf(
            Color.parseColor("#ff0000"),
            Color.parseColor("#ff8000"),
            Color.parseColor("#ffff00"),
            Color.parseColor("#00ff00"),
            Color.parseColor("#0080ff"),
            Color.parseColor("#8000ff")
        )
        // setupGradients leaves ring one on its default start/end colors; this is the only place
        // that changes them.
        circleCountdown1.setColorList(colors)
        tvStatus.text = "状态：已设置彩虹色渐变"
    }

    private fun toggleCountdownDirection(view: View) {
        // The view's setter invalidates, so a running countdown redraws from the other side on its
        // next frame.
        circleCountdown5.countdownDirection = if (circleCountdown5.countdownDirection == BaseRankTabFragment.CLOCKWISE) {
            BaseRankTabFragment.COUNTER_CLOCKWISE
        } else {
            BaseRankTabFragment.CLOCKWISE
        }
        // The label is read back from the view after the flip, so it shows the direction actually
        // stored.
        val newDirection = if (circleCountdown5.countdownDirection == BaseRankTabFragment.CLOCKWISE) {
            "顺时针"
        } else {
            "逆时针"
        }
        tvStatus.text = "状态：已切换到${newDirection}消失"
    }

    private fun bindViews() {
        circleCountdown1 = findViewById(R.id.circleCountdown1)
        circleCountdown2 = findViewById(R.id.circleCountdown2)
        circleCountdown3 = findViewById(R.id.circleCountdown3)
        circleCountdown4 = findViewById(R.id.circleCountdown4)
        circleCountdown5 = findViewById(R.id.circleCountdown5)
        btnStart5s = findViewById(R.id.btnStart5s)
        btnStart10s = findViewById(R.id.btnStart10s)
        btnStop = findViewById(R.id.btnStop)
        btnReset = findViewById(R.id.btnReset)
        btnMultiColor = findViewById(R.id.btnMultiColor)
        tvStatus = findViewById(R.id.tvStatus)

        // 设置倒计时监听器
        circleCountdown5.setOnCountdownListener(object : CircleCountdownView.CountdownListener {
            override fun onTick(millisRemaining: Long) {
                // runOnUiThread runs the action at once when already on the UI thread, and
                // otherwise posts it.
                runOnUiThread {
                    // Integer division truncates: 4999 ms remaining shows 4 seconds, and the first
                    // tick at 5000 ms shows 5.
                    tvStatus.text = "状态：倒计时中，剩余 ${millisRemaining / 1000} 秒"
                }
            }

            override fun onFinished() {
                runOnUiThread {
                    tvStatus.text = "状态：倒计时结束"
                }
            }
        })
    }

    private fun bindClickListeners() {
        // Each handler receives the clicked view but ignores it.
        btnStart5s.setOnClickListener { view -> startFiveSecondCountdown(view) }
        btnStart10s.setOnClickListener { view -> startTenSecondCountdown(view) }
        btnStop.setOnClickListener { view -> stopCountdown(view) }
        btnReset.setOnClickListener { view -> resetCountdowns(view) }
        btnMultiColor.setOnClickListener { view -> setMultiColorGradient(view) }
        
        // 方向切换按钮在布局中是可选的
        findViewById<Button>(R.id.btnDirection)?.setOnClickListener { view ->
            toggleCountdownDirection(view)
        }
    }

    private fun setupGradients() {
        // 第二个示例：多色渐变
        val multiColors = listOf(
            Color.parseColor("#ff0000"),
            Color.parseColor("#ff8000"),
            Color.parseColor("#ffff00"),
            Color.parseColor("#00ff00"),
            Color.parseColor("#0080ff"),
            Color.parseColor("#8000ff")
        )
        circleCountdown2.setColorList(multiColors)

        // 第三个示例：指定颜色位置的渐变
        val colors = intArrayOf(
            Color.parseColor("#ff0000"),   // 红色
            Color.parseColor("#00ff00"),   // 绿色
            Color.parseColor("#0000ff")    // 蓝色
        )
        // Red sits at 0, green at 30% of the turn and blue at the end; this array must have as
        // many entries as colors, here 3.
        val positions = floatArrayOf(0f, 0.3f, 1f)  // 各颜色所在位置
        circleCountdown3.setGradient(colors, positions)

        // 第四个示例：另一组渐变色
        val warmColors = listOf(
            Color.parseColor("#ff6b6b"),
            Color.parseColor("#ffa726"),
            Color.parseColor("#ffeb3b"),
            Color.parseColor("#ff9800")
        )
        circleCountdown4.setColorList(warmColors)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because findViewById searches it.
        setContentView(R.layout.activity_circle_countdown_example)

        bindViews()
        
        bindClickListeners()
        setupGradients()
    }
    
    override fun onDestroy() {
        // Rings that were never started have no animator, so for them this only clears the running
        // flag.
        super.onDestroy()
        // Activity销毁时取消所有动画
        circleCountdown1.cancelCountdown()
        circleCountdown2.cancelCountdown()
        circleCountdown3.cancelCountdown()
        circleCountdown4.cancelCountdown()
        circleCountdown5.cancelCountdown()
    }
}
