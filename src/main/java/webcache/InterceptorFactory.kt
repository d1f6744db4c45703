package webcache

import app.imagepipeline.task.ConfigurationTask
import app.imagepipeline.task.DownloadTask
import app.imagepipeline.task.InspectionTask
import app.imagepipeline.task.SourceCacheTask
import app.imagepipeline.task.TargetCacheTask
import app.imagepipeline.task.TranscoderTask
import appcontext.AppContextHolder
import resolver.ResourceChain

/**
 * Makes the image pipelines of the web interceptors for the owner keyed [type]: the origin one
 * serves the cached source image (loading it into the cache on a miss), the quality one also
 * serves a smaller WebP made from a large source.
 */
object InterceptorFactory {

    fun createOriginListener(type: Int): ResourceChain<CacheEntry> {
        val context = AppContextHolder.getContext()!!
        return ResourceChain(type, listOf(SourceCacheTask(context), DownloadTask(context)))
    }

    fun createQualityListener(type: Int): ResourceChain<CacheEntry> {
        val context = AppContextHolder.getContext()!!
        return ResourceChain(
            type,
            listOf(
                ConfigurationTask(),
                SourceCacheTask(context),
                DownloadTask(context),
                InspectionTask(context),
                TargetCacheTask(context, null),
                TranscoderTask()
            )
        )
    }
}
