package v3

import android.content.Context

/**
 * A start-up task named in full: [dependencies] lists the tasks that must run first, [create]
 * does the work. It is a [b_2], so ModuleRegistry and androidx.startup run it like the others.
 */
interface StartupTask<T : Any> : b_2<T> {

    override fun dependencies(): List<Class<out StartupTask<*>>>

    override fun create(context: Context): T

    override fun a(): List<Class<out b_2<*>>> = dependencies()

    override fun b(context: Context): T = create(context)
}
