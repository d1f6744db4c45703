package com.live.honey.startup

import android.content.Context
import v3.b_2

class ApplicationInitializer : b_2<Unit> {

    /**
     * 依赖--> InfraStartUpInitializer
     */
    override fun a(): List<Class<out b_2<*>>> {
        // The only task declared as a dependency, and it has no dependencies of its own.
        return listOf(InfraStartUpInitializer::class.java)
    }

    /**
     * 启动入口
     */
    override fun b(context: Context) {
        initialize(context)
    }

    /**
     * Empty, so calling b() on this class does no work of its own.
     */
    fun initialize(context: Context) {

    }

}
