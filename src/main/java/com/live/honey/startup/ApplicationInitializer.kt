package com.live.honey.startup

import android.content.Context
import androidx.startup.Initializer

class ApplicationInitializer : Initializer<Unit> {

    /**
     * 依赖--> InfraStartUpInitializer
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The only task declared as a dependency, and it has no dependencies of its own.
        return listOf(InfraStartUpInitializer::class.java)
    }

    /**
     * 启动入口
     */
    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * Empty, so calling create() on this class does no work of its own.
     */
    fun initialize(context: Context) {

    }

}
