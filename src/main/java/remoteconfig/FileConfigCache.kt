/*
 * Stores one ConfigPayload as Gson JSON in a file under dir. read returns null when the file is
 * missing or cannot be parsed. write serialises to a .tmp file next to the target before moving it
 * into place.
 */
package remoteconfig

import com.google.gson.Gson
import bt.FileUtils
import live.mobile.android.appconfig.ConfigPayload
import java.io.File
import java.io.IOException

/** 默认文件缓存：先写临时文件再改名，避免留下写了一半的文件。 */
class FileConfigCache(
    private val dir: File,
    private val fileName: String = DEFAULT_FILE_NAME,
) : ConfigCache {

    private val gson = Gson()

    private fun file(): File = File(dir, fileName)

    override fun read(): ConfigPayload? {
        val f = file()
        if (!f.exists()) return null
        return try {
            // Any read or parse failure deletes the file, so the next read returns null at once.
            gson.fromJson(FileUtils.readText(f), ConfigPayload::class.java)
        } catch (_: Exception) {
            // 解析失败时删除损坏的缓存文件
            f.delete()
            null
        }
    }

    @Throws(IOException::class)
    override fun write(payload: ConfigPayload) {
        if (!dir.exists()) dir.mkdirs()
        val tmp = File(dir, "$fileName.tmp")
        val json = gson.toJson(payload)
        FileUtils.writeText(tmp, json)
        val dest = file()
        // If the rename fails, the content is copied into the destination and the temp file is
        // removed.
        if (!tmp.renameTo(dest)) {
            FileUtils.writeText(dest, FileUtils.readText(tmp))
            tmp.delete()
        }
    }

    companion object {
        private const val DEFAULT_FILE_NAME = "remote_config_payload.json"
    }
}
