package logtask

import com.dianping.logan.SendLogCallback
import com.dianping.logan.SendLogDefaultRunnable
import java.io.File

/**
 * A log upload job: a subclass's run() collects its log file and hands it to [onLogFileReady],
 * which posts it to the upload url with the headers and reports the response to the callback.
 */
abstract class BaseLogUploadTask : Runnable {

    private val sender = SendLogDefaultRunnable()

    fun setUploadUrl(url: String?) = sender.setUrl(url)

    fun setHeaders(headers: Map<String, String>?) = sender.setRequestHeader(headers)

    fun setCallback(callback: SendLogCallback?) = sender.setSendLogCallback(callback)

    open fun onLogFileReady(logFile: File) = sender.sendLog(logFile)
}
