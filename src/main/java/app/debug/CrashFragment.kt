/*
 * Debug screen that crashes the app on purpose. After its view is created, it posts a task to the
 * main looper that throws a RuntimeException on the main thread five seconds later.
 */
package app.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.DebuggerMonkeyBinding as FragmentDebuggerMonkeyBinding

/**
 * CRASH 测试fragment
 */
class CrashFragment : BaseLazyFragment<FragmentDebuggerMonkeyBinding>(FragmentDebuggerMonkeyBinding::inflate) {

    override fun loadData() {
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.monkeyResult.text = "5 秒后发生 Crash"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scheduleCrash()
    }

    fun scheduleCrash() {
        // The posted task holds no reference to the fragment, so it still throws even if the
        // fragment is gone before the five seconds pass.
        Handler(Looper.getMainLooper()).postDelayed({
            throwDebugCrash()
        }, 5_000L)
    }


    companion object {
        private fun throwDebugCrash() {
            throw RuntimeException("Debug Monkey Crash")
        }
    }
}
