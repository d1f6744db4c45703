/*
 * Debug screen that provokes an ANR. Once its view exists it posts a task that sleeps the main
 * thread for ten seconds, starting one second later. Each tap on the result text also sleeps the
 * main thread for ten seconds, between two toasts.
 */
package app.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.DebuggerMonkeyBinding as FragmentDebuggerMonkeyBinding
import com.welvavik.core.toast.Toaster

/**
 * ANR 测试fragment
 */
class AnrFragment : BaseLazyFragment<FragmentDebuggerMonkeyBinding>(FragmentDebuggerMonkeyBinding::inflate) {

    override fun loadData() {
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.monkeyResult.text = "连续点击产生 ANR"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAnrTriggers()
    }
    fun setupAnrTriggers() {
        // 点击后阻塞主线程 10 秒
        mBinding.monkeyResult.setOnClickListener {
            blockOnClick(it)
        }
        // 模拟卡顿：1 秒后阻塞主线程 10 秒
        Handler(Looper.getMainLooper()).postDelayed({
            // The sleeping task is posted again on every onViewCreated, so recreating the view
            // schedules another block.
            blockMainThread()
        }, 1_000L)
    }


    companion object {
        private fun blockMainThread() {
            Thread.sleep(10_000)
        }
        private fun blockOnClick(view: View) {
            Toaster.show("Click to make ANR")
            Thread.sleep(10_000)
            Toaster.show("Clicked")
        }
    }
}
