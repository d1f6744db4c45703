package app.startup

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer

/**
 * Runs start-up tasks through androidx.startup: each task runs once per process, after the tasks
 * it depends on.
 */
class ModuleRegistry private constructor(private val context: Context) {

    @Suppress("UNCHECKED_CAST")
    fun add(task: Class<out Initializer<*>>): ModuleRegistry {
        AppInitializer.getInstance(context).initializeComponent(task as Class<out Initializer<Any>>)
        return this
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ModuleRegistry = ModuleRegistry(context)
    }
}
