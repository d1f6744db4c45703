/*
 * Declares a loader that fetches a file by key for a target and reports through LoadCallback, maps
 * a key to a File or null, and releases by target.
 */
package app.animation2

import android.content.Context
import java.io.File

/**
 * 文件加载器接口
 */
interface FileLoader {

    fun loadFile(
        context: Context,
        target: Any,
        key: String,
        allowMobileNetwork: Boolean,
        callback: LoadCallback
    )

    fun resolveFile(key: String): File?

    fun release(target: Any)

    interface LoadCallback {
        fun onSuccess(fileUrl: String)

        fun onFailure()
    }
}
