/*
 * Serves web image requests from local files: a subclass builds a CacheEntry, the optional
 * listener chain resolves it, and the WebP file (or else the source file) is returned as a 200
 * response with an image MIME type. Missing entries, missing files or formats, unsupported formats
 * and invalid files all give null. Exceptions still give an InterceptedResponse, but with a null
 * response. The file stream passes to the response and is closed here only if that hand-off never
 * happened.
 */
package app.zalvinia

import android.content.Context
import android.os.SystemClock
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.webresource.InterceptedResponse
import com.live.honey.module.transcoder.ImageFormat
import com.welvavik.core.util.utilcode.util.FileUtil
import java.io.FileInputStream
import java.io.IOException
import resolver.Keyed
import resolver.ResourceChain
import web.bridge.ResourceInterceptor
import webcache.CacheEntry

abstract class BaseResourceInterceptor(
    //接受处理资源的监听器
    private val listener: ResourceChain<CacheEntry>?
) : ResourceInterceptor {

    /**
     * Platform extension-to-MIME table, queried on every mimeTypeOf call.
     */
    private val mimeTypeMap = MimeTypeMap.getSingleton()

    fun mimeTypeOf(format: ImageFormat): String {
        // fall back to a fixed type when the map has no image type for the extension
        val extension = format.extension.lowercase()
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
        if (!mimeType.isNullOrEmpty() && mimeType.startsWith("image/")) {
            return mimeType
        }
        // This when has no else branch, so adding an ImageFormat value requires a matching branch
        // here.
        return when (format) {
            ImageFormat.PNG -> "image/png"
            ImageFormat.JPEG -> "image/jpeg"
            ImageFormat.GIF -> "image/gif"
            ImageFormat.WEBP -> "image/webp"
            ImageFormat.TIFF -> "image/tiff"
            ImageFormat.PNM -> "image/x-portable-anymap"
            ImageFormat.UNSUPPORTED -> "image/jpeg"
        }
    }

    /**
     * Null-tolerant close that swallows IOException, so cleanup in finally cannot replace the
     * method's result.
     */
    private fun FileInputStream?.safeClose() {
        if (this != null){
            try {
                close()
            }catch (e:IOException){
            }
        }
    }

    override fun intercept(
        context: Context,
        originWebUrl: String,
        resourceUrl: String,
        request: WebResourceRequest?
    ): InterceptedResponse? {
        // A null or non-CacheEntry result from createRequest skips interception entirely.
        val resource = createRequest() as? CacheEntry ?: return null
        var webResponse: WebResourceResponse? = null
        var inputStream: FileInputStream? = null
        try {
            resource.attachUrl(resourceUrl)
            // With no listener nothing is resolved, and the checks below see the entry exactly as
            // createRequest built it.
            listener?.resolve(resource)
            // WebP output wins: if webpFile is present the format is WEBP; otherwise the source
            // file keeps its own format.
            val resultFile = resource.webpFile() ?: resource.sourceFile()
            val resultFormat = when {
                resource.webpFile() != null -> ImageFormat.WEBP
                resource.sourceFile() != null -> resource.sourceFormat()
                else -> null
            }
            // These early returns yield null and record the reason on the entry; the stream is not
            // yet open.
            if (resultFile == null || resultFormat == null) {
                resource.reportError("[${javaClass.simpleName}] file or format is null")
                return null
            }
            if (ImageFormat.UNSUPPORTED == resultFormat) {
                resource.reportError("[${javaClass.simpleName}] result file format is not supported")
                return null
            }
            if (!FileUtil.isValidFile(resultFile)) {
                resource.reportError("[${javaClass.simpleName}] result file is invalid")
                return null
            }
            val mimeType = mimeTypeOf(resultFormat)
            inputStream = FileInputStream(resultFile)
            val response = WebResourceResponse(mimeType, "UTF-8", inputStream)
            // the response owns the stream from here on
            inputStream = null
            response.setStatusCodeAndReasonPhrase(200, "OK")
            // End time is recorded both here on success and in the catch path.
            resource.recordEndTime(SystemClock.elapsedRealtime())
            TrackerRegistry.module(LogModule.WEBKIT).tag("ResourceInterceptor").log(
                LogLevel.DEBUG,
                "interceptor result.intercept: ${name()}, ${resultFormat.extension} -> $mimeType, $resource"
            )
            webResponse = response
        } catch (e: Exception) {
            resource.recordEndTime(SystemClock.elapsedRealtime())
            e.printStackTrace()
        }finally {
            inputStream.safeClose()
        }
        return InterceptedResponse().also {
            it.response = webResponse
            it.resource = resource
        }
    }

    /**
     * Builds the entry that intercept resolves; only CacheEntry results are processed.
     */
    abstract fun createRequest(): Keyed?
}
