/*
 * Resolves the app's internal files, external files, external cache and external storage paths
 * once each, on first use, through lazy properties, and hands them out as strings; the public
 * getters and JVM-static wrappers all read the same cached values. externalFilesSubDir builds
 * subdirectory paths by string concatenation without creating them, and logContextDirs writes
 * every resolved path, including the agora and zego log subdirectories from LogDirs, to logcat in
 * one message. Because the values are cached for the life of the process, a path that changes
 * after its first read is not picked up.
 */
package com.live.honey.util

import android.text.TextUtils
import android.util.Log
import appcontext.AppContextHolder
import com.welvavik.core.util.utilcode.util.PathUtils
import java.io.File

object AppDirs {

    @JvmStatic
    fun logContextDirs() {
        val msgFilesDir = "filesDir: ${getFilesDir()} \n"
        val msgExternalFilesDir = "externalFilesDir: ${getExternalFilesDir()} \n"
        val msgExternalCacheDir = "externalCacheDir: ${getExternalCacheDir()} \n"
        val msgExternalStoragePath = "externalStoragePath: ${getExternalStoragePath()} \n"
        val agoraLogPath = "agoraLogPath: ${LogDirs.getAgoraLogDir()} \n"
        val zegoLogPath = "zegoLogPath: ${LogDirs.getZegoLogDir()} \n"
        Log.i(
            "ContextDir",
            msgFilesDir + msgExternalFilesDir + msgExternalCacheDir + msgExternalStoragePath + agoraLogPath + zegoLogPath
        )
    }

    /**
     *  获取 ExternalCacheDir 路径
     */
    @JvmStatic
    fun cacheDirPath(): String = getExternalCacheDir()

    /**
     * 获取 ExternalFilesDir 子目录路径
     */
    @JvmStatic
    fun externalFilesSubDir(subDir: String?): String {
        // A null or empty subDir yields the bare external files path; "log/agora" gives
        // "<externalFilesDir>/log/agora".
        return if (TextUtils.isEmpty(subDir)) {
            getExternalFilesDir()
        } else {
            getExternalFilesDir() + File.separatorChar + subDir
        }
    }

    /**
     * 获取 ExternalStorage 路径
     */
    @JvmStatic
    fun storagePath(): String = getExternalStoragePath()

    @JvmStatic
    fun filesDirPath(): String = getFilesDir()

    /**
     * Kotlin's default lazy delegate is synchronized, so each path is queried only once even if
     * several threads read it first at the same time.
     */
    private val filesDirLazy: String by lazy {
        defaultFilesDir()
    }
    private val externalFilesDirLazy: String by lazy {
        defaultExternalFilesDir()
    }

    private val externalCacheDirLazy: String by lazy {
        defaultExternalCacheDir()
    }

    private val externalStoragePathLazy: String by lazy {
        defaultStoragePath()
    }

    /**
     * 获取 ExternalCacheDir 路径
     */
    fun getExternalCacheDir(): String = externalCacheDirLazy

    /**
     * 获取 ExternalFilesDir 路径
     */
    fun getExternalFilesDir(): String = externalFilesDirLazy

    /**
     * 获取 ExternalStorage 路径
     */
    fun getExternalStoragePath(): String = externalStoragePathLazy

    /**
     * 获取 FilesDir 路径
     */
    fun getFilesDir(): String = filesDirLazy

    /**
     * 延迟获取 ExternalCacheDir
     */
    private fun defaultExternalCacheDir(): String =
        PathUtils.getExternalCachePath()

    /**
     * 延迟获取 ExternalFilesDir
     */
    private fun defaultExternalFilesDir(): String =
        PathUtils.getExternalFilesPath(null)

    /**
     * 延迟获取 ExternalStorage
     */
    private fun defaultStoragePath(): String =
        PathUtils.getExternalStoragePath()

    private fun defaultFilesDir(): String =
        AppContextHolder.get().filesDir.path
}
