package v3

import android.content.Context
import androidx.startup.Initializer

/**
 * A start-up task: [a] names the tasks that must run first, [b] does the work. It is an
 * androidx.startup Initializer under its short names, so androidx.startup's AppInitializer runs
 * each task once, after its dependencies.
 */
interface b_2<T : Any> : Initializer<T> {
    fun a(): List<Class<out b_2<*>>>

    fun b(context: Context): T

    override fun create(context: Context): T = b(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = a()
}
