/*
 * Collects the regular files whose names contain "agora" from the upload directory and zips them
 * into <uid>_<millis>.zip in that same directory. It then hands the zip to onLogFileReady.
 * setUploadLogDir must be called before run, since run reads the lateinit directory, and
 * getUploadLogFilePath is only valid after run has set the zip path.
 */
package agora.logupload

import app.log.LoganLogger
import com.welvavik.core.util.utilcode.util.ZipUtils
import com.welvavik.core.util.utilcode.util.FileUtils
import logtask.BaseLogUploadTask
import account.AccountManager2
import java.io.File
import java.io.FileFilter

class LogUploadTask : BaseLogUploadTask() {

    private val logTag = "AgoraLogSendRunnable"
    /**
     * Absolute path of the zip, set at the start of run even if zipping later fails.
     */
    private lateinit var mUploadLogFile: String                //将要压缩为的日志文件名称
    private lateinit var mUploadLogDir: String
    private val logFileFilter: FileFilter = FileFilter { file ->
        isAgoraLogFile(file)
    }

    companion object {
        fun isAgoraLogFile(file: File): Boolean {
            return file.isFile && file.name.contains("agora")
        }
    }


    override fun onLogFileReady(logFile: File) {
        super.onLogFileReady(logFile)
    }

    private fun createEmptyLogFile(): File {
        val file = File(mUploadLogDir, "empty.txt")
        FileUtils.writeFileFromString(file, "agora logs is empty, need to enter the room first")
        return file
    }

    fun getUploadLogFilePath(): String {
        return mUploadLogFile
    }

    fun setUploadLogDir(logDir: String) {
        mUploadLogDir = logDir
    }

    override fun run() {
        val currTimes = System.currentTimeMillis()
        val outFile: String = AccountManager2.getUid() + "_" + currTimes + ".zip"
        val dest = File(mUploadLogDir, outFile)
        mUploadLogFile = dest.absolutePath

        val logFiles: List<File>? =
            FileUtils.listFilesInDirWithFilter(mUploadLogDir, logFileFilter, false)
        // A null listing ends the run without a zip or callback.
        if (logFiles != null) {

            val logFileList: MutableList<File> = ArrayList()
            logFileList.addAll(logFiles)

            var emptyFile: File? = null
            // With no matching logs a placeholder text file is zipped instead, and it is deleted
            // again after zipping.
            if (logFileList.isEmpty()) {
                emptyFile = createEmptyLogFile()
                logFileList.add(emptyFile)
            }
            LoganLogger.warn(logTag, "agora logs : $logFileList")
            //插入本地文件列表为zip文件
            var zipped = false
            try {
                // An exception leaves zipped false, so nothing is reported.
                zipped = ZipUtils.zipFiles(logFileList, dest)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            FileUtils.delete(emptyFile)
            val exists: Boolean = dest.exists()
            LoganLogger.warn(
                logTag,
                "agora logs compression result: $zipped, exists=$exists, ${dest.absolutePath}}"
            )
            // Only a zip that reported success and exists on disk is handed on.
            if (zipped && exists) {
                onLogFileReady(dest)
            }
        }
    }
}
