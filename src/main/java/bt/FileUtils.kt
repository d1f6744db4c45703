package bt

import java.io.File

/**
 * Whole-file text reads and writes in UTF-8.
 */
object FileUtils {

    @JvmStatic
    fun readText(file: File): String = file.readText()

    /** Replaces the file's content, creating its folder when missing. */
    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
