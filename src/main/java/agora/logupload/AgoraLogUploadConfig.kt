/*
 * An upload screen entry titled for Agora SDK logs, whose file filter accepts only regular files
 * with "agora" in their name.
 */
package agora.logupload

import upload.UploadFragment
import java.io.File
import java.io.FileFilter

class AgoraLogUploadConfig : UploadFragment() {

    val logFileFilter: FileFilter = FileFilter { file ->
        isAgoraLogFile(file)
    }

    override fun getTitle(): String {
        return "声网 SDK 日志上传"
    }

    companion object {
        fun isAgoraLogFile(file: File): Boolean {
            return file.isFile && file.name.contains("agora")
        }
    }

}
