/*
 * Debug action that sends the trimmed input as a request path through PathRequest on a
 * low-priority worker task. On success it shows a toast and logs any response body under
 * InterfaceTest. On error it logs the code and message instead.
 */
package app.action

import android.text.TextUtils
import android.util.Log
import app.request3.PathRequest
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import task.TaskExecutor
import task.TaskPriority

/**
 * 按输入路径请求解锁接口的Debug操作
 */
internal class UnlockAction(key: String?, extra: Boolean) : DebugAction(key, extra) {
    override fun execute3() {
        val path = input.trim { it <= ' ' }.toString()
        if (!TextUtils.isEmpty(path)) {
            // Empty input posts no task at all.
            TaskExecutor.postWork(TaskPriority.Low) { unlock(path) }
        }
    }

    /**
     * The error path shows no toast. The base handling runs first, then the code and message are
     * logged.
     */
    private class UnlockCallback : ApiCallback<BaseApiBean>() {
        override fun onError(ec: Int, em: String) {
            super.onError(ec, em)
            Log.d("InterfaceTest", "ec:$ec, em:$em")
        }

        override fun onSuccess(code: Int, response: BaseApiBean?) {
            // The success toast appears even when the response body is null; only the logging
            // depends on it.
            Toaster.show(R.string.unlock_success)
            if (response != null) {
                Log.d("InterfaceTest", "$response")
            }
        }
    }

    private companion object {
        private fun unlock(path: String) {
            PathRequest(path).execute(UnlockCallback())
        }
    }
}
