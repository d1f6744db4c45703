/*
 * Finds the LifecycleOwner behind a Context by walking its ContextWrapper chain, with a static
 * holder for Java callers.
 */
package ui

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

fun findLifecycleOwner(context: Context?): LifecycleOwner? {
    var cCtx = context
    while (true) {
        // Returns the first wrapper that is itself a LifecycleOwner. A null context, or reaching a
        // base that is not a ContextWrapper, ends the walk with null.
        cCtx = when (cCtx) {
            is ContextWrapper -> if (cCtx is LifecycleOwner) return cCtx else cCtx.baseContext
            else -> return null
        }
    }
}

/**
 * The same lookup for callers that name the holder: ContextUtils.findLifecycleOwner(context).
 */
object ContextUtils {
    @JvmStatic
    fun findLifecycleOwner(context: Context?): LifecycleOwner? = ui.findLifecycleOwner(context)

    @JvmStatic
    fun getLifecycleOwner(context: Context?): LifecycleOwner? = ui.findLifecycleOwner(context)
}
