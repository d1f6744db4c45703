/*
 * Builds the agora, zego and HONEYCARD subdirectory paths under the app's external files
 * directory, such as <externalFilesDir>/log/zego, without creating them.
 */
package com.live.honey.util

import java.io.File

object LogDirs {

    /**
     * 获取声网日志目录
     */
    @JvmStatic
    fun getAgoraLogDir(): String =
        AppDirs.externalFilesSubDir("log" + File.separatorChar + "agora")

    /**
     * 获取 Honey 卡片目录
     */
    @JvmStatic
    fun getHoneyCardDir(): String =
        AppDirs.externalFilesSubDir("HONEYCARD")

    /**
     * 获取即构日志目录
     */
    @JvmStatic
    fun getZegoLogDir(): String =
        AppDirs.externalFilesSubDir("log" + File.separatorChar + "zego")
}
