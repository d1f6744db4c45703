package webview.bridge

import android.webkit.WebView
import com.live.honey.module.webview.GameJsCallback

/**
 * 游戏 H5 与 Native 交互策略接口
 *
 * 不同游戏的 JS 桥通道和方法名各自不同，抽象为策略类。
 */
interface GameStrategy {
    /** 策略名称 */
    fun getName(): String

    /** 注入游戏事件回调，桥内把 H5 的消息分发给宿主 */
    fun setCallback(callback: GameJsCallback)

    /** 配置 WebView（settings / client / JsBridge），设置方式各游戏不同 */
    fun configure(webView: WebView)

    /** 调用 H5 的函数 */
    fun callJs(webView: WebView, js: String)

    /** 释放资源 */
    fun release()
}
