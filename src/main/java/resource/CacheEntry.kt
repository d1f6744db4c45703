package resource

import android.os.SystemClock
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import com.live.honey.module.transcoder.ImageFormat
import resolver.Keyed
import transcode.TranscoderTaskManager
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * One image request of a web page on its way through the image pipeline: its URL, the cached
 * source file, the WebP file made from it, the quality settings and each stage's (start, end)
 * time.
 */
class CacheEntry : Keyed {

    val id: Int = NEXT_ID.incrementAndGet()
    var name: String = ""
    var version: Int = 0
    var url: String = ""
        private set
    var sourceFile: File? = null
    var webpFile: File? = null
    var format: ImageFormat = ImageFormat.UNSUPPORTED
    var qualityConfig = TranscoderTaskManager.QualityConfig()
    val timings: MutableMap<String, Pair<Long, Long>> = LinkedHashMap()
    var error: String? = null
        private set

    private var startTime = 0L
    private var endTime = 0L

    /** Sets the URL and starts the clock of the load. */
    fun attachUrl(url: String) {
        this.url = url
        startTime = SystemClock.elapsedRealtime()
    }

    fun recordEndTime(time: Long) {
        endTime = time
    }

    fun reportError(message: String) {
        error = message
        TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("CacheEntry").log(LogLevel.WARN, "$message, $this")
    }

    /** The WebP file once it exists. */
    fun webpFile(): File? = webpFile?.takeIf { it.isFile }

    /** The cached source file once it exists. */
    fun sourceFile(): File? = sourceFile?.takeIf { it.isFile }

    fun sourceFormat(): ImageFormat = format

    /** The format of the file served: WebP once it exists, else the source's. */
    fun imageFormat(): ImageFormat = if (webpFile() != null) ImageFormat.WEBP else format

    /** Milliseconds from attachUrl to the recorded end; 0 before both are known. */
    fun loadCost(): Long = if (startTime > 0 && endTime >= startTime) endTime - startTime else 0L

    fun tasksCost(): Map<String, Pair<Long, Long>> = timings

    override fun toString(): String =
        "CacheEntry(id=$id, name=$name, url=$url, format=${format.extension}, source=$sourceFile, webp=${webpFile()}, error=$error)"

    private companion object {
        val NEXT_ID = AtomicInteger()
    }
}
