package app.runtime

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.log.LoganLogger
import appcontext.AppContextHolder

/**
 * Writes the device's runtime state (OS level, model, cores, memory) to the app log once at
 * start-up, so every log upload says what device it came from.
 */
object DeviceRuntimeReporter {
    @JvmStatic
    fun report() {
        val context = AppContextHolder.getContext() ?: return
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memory)
        val runtime = Runtime.getRuntime()
        LoganLogger.info(
            "DeviceRuntime",
            "sdk=${Build.VERSION.SDK_INT}, model=${Build.MANUFACTURER} ${Build.MODEL}, " +
                "cores=${runtime.availableProcessors()}, totalMem=${memory.totalMem}, " +
                "availMem=${memory.availMem}, lowMemory=${memory.lowMemory}, heapMax=${runtime.maxMemory()}"
        )
    }
}
