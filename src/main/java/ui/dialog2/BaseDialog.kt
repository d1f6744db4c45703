package ui.dialog2

import android.content.Context
import android.os.Bundle

import androidx.activity.ComponentDialog

import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

// 基础对话框: 打印生命周期日志, 并在 onCreate 之后注册返回键回调
abstract class BaseDialog constructor(context: Context, themeResId: Int) : ComponentDialog(context, themeResId) {
    companion object

    @JvmField
    val backPressedCallback = BackPressedCallback(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onAttachedToWindow: $this")
    }

    /**
     * Registering in onCreate means the callback is re-added each time onCreate runs on this
     * instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        // Back events are dispatched in order, so as long as we add our callback after ComponentDialog has already called super.onCreate(),
        // we will be called first and can intercept any relevant back events as necessary.
        // 需要设置在super.onCreate之后
        onBackPressedDispatcher.addCallback(backPressedCallback)
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onCreate: $this")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onDetachedFromWindow: $this")
    }

    override fun onStart() {
        super.onStart()
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onStart: $this")
    }

    override fun onStop() {
        // An exception from super.onStop() is logged at ERROR and swallowed, so onStop never
        // throws and the DEBUG line below still runs.
        try {
            super.onStop()
        } catch (e: Exception) {
            TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
                .log(LogLevel.ERROR, "onStop: $e")
        }
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onStop: $this")
    }
}
