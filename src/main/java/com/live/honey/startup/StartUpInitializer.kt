/*
 * Base for the startup tasks: androidx.startup calls create, which runs initialize, which runs the
 * subclass's execute and then logs completion under the fixed logTag.
 */
package com.live.honey.startup

import android.content.Context
import app.log.LoganLogger
import androidx.startup.Initializer

abstract class StartUpInitializer : Initializer<Unit> {
    abstract fun taskName(): String

    /**
     * 启动入口
     */
    override fun create(context: Context) {
        initialize(context)
    }

    open fun initialize(context: Context) {
        execute(context)
        // This line is reached only if execute returns without throwing.
        LoganLogger.debug(logTag(), "${taskName()} initialize complete")
    }

    abstract fun execute(context: Context)

    fun logTag(): String {
        return "StartUpInitializer"
    }
}
