/*
 * Copies the content behind a URI into cacheDir/media_picker/<requestScene>/<path prefix>/<hashed
 * name>, re-encoding it as JPEG when the config and MIME type call for it. getPathOrCopy runs the
 * copy on the IO dispatcher and returns the path and MIME type. recordDeleteMark appends a path to
 * the media_picker.del marker. cleanupStaleCache first deletes the marked paths, then every other
 * file outside the chat scenes, then empty directories.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.log.LoganLogger
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import com.welvavik.core.util.utilcode.util.FileUtils
import appcontext.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

/**
 * 将 URI 指向的内容拷贝到应用缓存目录，必要时转为 JPEG。同时负责缓存清理。
 */
object MediaUriToCache {

    /** 聊天场景的缓存（不清理） */
    val CHAT_SCENES = listOf("im_chat_1v1", "im_chat_group", "room_im_chat")

    /** 不带 GIF 的支持格式，其余的统一转 JPEG */
    val SUPPORTED_MIME_TYPES = setOf("image/jpeg", "image/png")

    /**
     * Incremented per copy and mixed into the hashed file name, so two copies of the same URI
     * within one millisecond still get different names.
     */
    private val copyCounter = AtomicInteger(0)

    /**
     * 清理缓存目录：删除标记文件中记录的文件，以及除聊天场景外的缓存文件和空目录。
     */
    fun cleanupStaleCache(context: Context) {
        val parentDir = File(context.cacheDir, "media_picker")
        if (!parentDir.isDirectory) return

        // 步骤 1：处理删除标记文件 (media_picker.del)
        val delFile = File(parentDir, "media_picker.del")
        if (delFile.exists() && delFile.isFile) {
            // A read failure counts as an empty list, so the marker is then rewritten empty below.
            val content = try {
                delFile.readLines().filter { it.trim().isNotEmpty() }
            } catch (e: Exception) {
                emptyList()
            }

            val remaining = mutableListOf<String>()
            content.forEach { line ->
                val path = line.trim()
                if (path.isEmpty()) return@forEach
                try {
                    val file = File(path)
                    // Paths whose delete returns false or throws stay in the marker and are tried
                    // again on the next cleanup.
                    if (file.delete()) {
                        LoganLogger.debug("MediaUriToCache","[marked] picker cache file deleted: $path")
                    } else {
                        remaining += path
                    }
                } catch (e: Exception) {
                    remaining += path
                }
            }

            LoganLogger.debug("MediaUriToCache",
                "[remaining] picker cache file: ${content.size} > ${remaining.size}, remaining=$remaining")

            try {
                // Rewrites the marker with only the paths still pending; write errors are ignored.
                delFile.writeText(remaining.joinToString("\n"))
            } catch (e: Exception) {
            }
        }

        // 步骤 2：清理场景目录中的文件（不含聊天场景和标记文件）及空目录
        FileUtils.listFilesInDir(parentDir, true)?.forEach { file ->
            if (file.isFile) {
                // Matching is by substring of the absolute path, so the marker and any file whose
                // path contains a chat scene name, such as .../media_picker/im_chat_group/..., are
                // kept.
                val shouldDelete = !file.absolutePath.contains("media_picker.del")
                        && !CHAT_SCENES.any { file.absolutePath.contains(it) }

                if (shouldDelete && FileUtils.delete(file)) {
                    LoganLogger.debug("MediaUriToCache","[scene] picker cache file deleted: ${file.absolutePath}")
                }
            }

            if (file.isDirectory && file.listFiles()?.isEmpty() == true) {
                if (FileUtils.deleteDir(file)) {
                    LoganLogger.debug("MediaUriToCache","[scene] picker cache empty dir deleted: ${file.absolutePath}")
                }
            }
        }
    }

    /**
     * 内部实现：URI -> 缓存文件。
     */
    private fun uriToCacheFile(g: AppMediaPickerConfig, uri: Uri): CacheResult? {
        val context = AppContextHolder.get() ?: return null
        // URIs with a blank path fall back to an underscore plus the hash of the whole URI string.
        val path = uri.path?.takeIf { it.isNotBlank() } ?: "_${uri.toString().hashCode()}"
        // Separators and colons become underscores, giving one flat directory per source; for
        // example, /external/images/media/12 becomes _external_images_media_12.
        val prefix = path.replace(File.separatorChar, '_').replace(':', '_')

        val parentDir = File(context.cacheDir, "media_picker${File.separator}${g.requestScene}${File.separator}$prefix")
        if (!parentDir.exists() && !parentDir.mkdirs()) return null

        // 判断 uri 的 MIME
        val rawMime = context.contentResolver.getType(uri) ?: ""
        val normalizedMime = rawMime.lowercase()

        // 判断是否需要转格式
        val isGif = normalizedMime.contains("gif")
        // Transcodes a GIF when only static images are wanted, or any non-GIF that is not JPEG or
        // PNG unless only GIFs are wanted. For example, image/webp or an empty type is transcoded,
        // while image/png is copied.
        val shouldTranscode = (g.isStaticOnly && isGif)
                || (!g.isGifOnly && !isGif && normalizedMime !in SUPPORTED_MIME_TYPES)

        // 缓存文件名：SHA-256(path + 时间戳 + 递增计数)
        val rawName = "${path}_${System.currentTimeMillis()}_${copyCounter.incrementAndGet()}"
        val fileName = ByteString.run { rawName.encodeUtf8() }.sha256().hex()
        val cacheFile = File(parentDir, fileName)

        // runCatching turns exceptions into a null result, while the inline return null exits the
        // whole function and skips the tracker log below.
        val result = runCatching {
            if (shouldTranscode) {
                // 需要按 JPEG 转格式
                val bitmap = decodeSampledBitmap(context, uri)
                    ?: return null
                try {
                    FileOutputStream(cacheFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                } finally {
                    bitmap.recycle()
                }
                CacheResult(cacheFile, "image/jpeg")
            } else {
                // 直接拷贝
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(cacheFile).use { input.copyTo(it) }
                } ?: return null
                CacheResult(cacheFile, rawMime)
            }
        }.getOrNull()

        TrackerRegistry.current().tracker("MediaUriToCache").log(LogLevel.DEBUG,
            "uri to cache file result: ${rawMime}, $uri -> ${result?.mimeType}, ${result?.file}")

        return result
    }

    /**
     * 将 URI 拷贝到缓存目录，返回路径 + MIME。
     *
     * @param config Picker 配置
     * @param uri 源 URI
     * @return Pair(path, mimeType)；失败返回 null（空）
     */
    suspend fun getPathOrCopy(config: AppMediaPickerConfig, uri: Uri): Pair<String?, String?>? {
        return withContext(Dispatchers.IO) {
            // Pairs the absolute path with the MIME type; any failure in the copy yields null.
            val result = uriToCacheFile(config, uri) ?: return@withContext null
            Pair(result.file?.absolutePath, result.mimeType)
        }
    }

    /**
     * 将缓存文件路径记录到删除标记文件，由 [cleanupStaleCache] 删除。
     */
    fun recordDeleteMark(imageCache: String) {
        if (imageCache.isBlank()) return

        val context = AppContextHolder.get()
        val parent = File(context.cacheDir, "media_picker")
        if (!parent.exists()) parent.mkdirs()
        val delFile = File(parent, "media_picker.del")
        if (!delFile.exists()) {
            delFile.createNewFile()
        }
        try {
            // One path per line, read back and trimmed by cleanupStaleCache.
            delFile.appendText("$imageCache\n")
        } catch (e: Exception) {
            // 写入失败时忽略
        }
    }

    /**
     * 按采样率解码 URI 为 Bitmap，用于转 JPEG。
     */
    private fun decodeSampledBitmap(context: Context, uri: Uri): Bitmap? {
        // 先探测尺寸
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass only reads the image bounds into opts; no pixels are decoded.
        context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, opts)
        }

        // 计算采样率（最大边不超过 1024 像素）
        var sampleSize = 1
        val maxDim = maxOf(opts.outWidth, opts.outHeight)
        // Doubles the sample size until the longer side fits in 1024. For example, a 4000x3000
        // image steps 4000, 2000, then 1000 at size 4, decoding to about 1000x750.
        while (maxDim / sampleSize > 1024) {
            sampleSize *= 2
        }

        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // A fresh stream is opened because the bounds pass consumed the first one.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, decodeOpts)
        }
    }

    /**
     * 缓存结果，包含文件和处理后的 MIME 类型。
     */
    data class CacheResult(val file: File?, val mimeType: String?)
}
