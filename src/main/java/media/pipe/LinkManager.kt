/*
 * Holds one process-wide pipeline and context holder; init must run on the main thread and creates
 * each only once, and destroy releases the pipeline so a later init builds a new one.
 */
package media.pipe

import android.content.Context
import android.os.Looper
import app.context.ContextHolder
import app.debug.callback.RtcEventListener

object LinkManager {
    private var deviceMonitor: ContextHolder? = null

    private var pipeline: PipelineController? = null

    val currentPipeline: PipelineController? get() = pipeline

    fun init(context: Context?, filter: RtcEventListener) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw RuntimeException("main thread call")
        // The holder is skipped for a null context, but the pipeline is still created.
        if (deviceMonitor == null && context != null)
            deviceMonitor = ContextHolder(context)
        if (pipeline == null) pipeline = LinkPipeline(context, filter)
    }

    fun destroy() {
        deviceMonitor = null
        if (pipeline != null) pipeline!!.release()
        pipeline = null
    }
}
