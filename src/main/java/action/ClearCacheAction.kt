package action

import app.action.DebugAction
import appcontext.AppContextHolder
import com.welvavik.core.toast.Toaster

/**
 * Debug row "Clear Cache": deletes what the app keeps in its internal and external cache
 * directories. The directories themselves stay.
 */
class ClearCacheAction(key: String) : DebugAction(key) {
    override fun execute3() {
        val context = AppContextHolder.getContext() ?: return
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        Toaster.show("Clear Cache Succeed !")
    }
}
