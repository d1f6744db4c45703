package app.uri

import android.net.Uri
import app.animation4.AnimationSlotLogger
import java.io.File

object FileUri {

    @JvmStatic
    fun isFileUri(uri: String?): Boolean {
        return !uri.isNullOrEmpty() && uri.startsWith("file://")
    }

    @JvmStatic
    fun toFileUri(file: File): String = Uri.fromFile(file).toString()

    @JvmStatic
    fun toFileUriFromPath(absolutePath: String): String = toFileUri(File(absolutePath))

    @JvmStatic
    fun toFilePath(uri: String?): String? {
        // Non-file uris return null without logging.
        if (!isFileUri(uri)) return null
        val path = runCatching { Uri.parse(uri).path }.getOrNull()
        return path?.takeIf { it.isNotEmpty() } ?: run {
            AnimationSlotLogger.instance.logError(
                "FileUri",
                null,
                "malformed file uri, expected 'file://<absolute path>': %s",
                null,
                uri.orEmpty()
            )
            null
        }
    }
}
