package v3

import android.content.Context
import androidx.startup.Initializer

/**
 * A start-up task: [dependencies] lists the tasks that must run first, [create] does the work.
 * It is an androidx.startup [Initializer], so ModuleRegistry and androidx.startup run it like the others.
 */
interface StartupTask<T : Any> : Initializer<T> {

    override fun dependencies(): List<Class<out StartupTask<*>>>

    override fun create(context: Context): T
}
