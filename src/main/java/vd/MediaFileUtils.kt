package vd

import java.io.File

object MediaFileUtils {

    /** A local file is a GIF when it starts with the GIF signature; otherwise the extension decides. */
    @JvmStatic
    fun isGif(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (file.isFile) {
            return runCatching {
                file.inputStream().use { input -> ByteArray(4).let { input.read(it) == 4 && String(it) == "GIF8" } }
            }.getOrDefault(false)
        }
        return path.endsWith(".gif", ignoreCase = true)
    }
}
