/*
 * Backs a dynamic proxy that ignores every call; TrimmingTextWatcher forwards its unused
 * TextWatcher callbacks to it.
 */
package com.live.honey.module.feed.ui

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 空实现的代理处理器，所有调用均不做任何处理。
 */
object NoOpTextWatcherHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
        /* no-op */
    }
}
