/*
 * A media filter is a type tag plus an optional byte limit and MIME list; three shared presets are
 * compared by value elsewhere to switch GIF-only or static-only behavior.
 */
package com.live.honey.widget.mediapicker

/**
 * 媒体过滤器，定义允许的文件类型和大小限制。
 */
data class AppMediaFilter(
    val type: String,
    val maxFileBytes: Long = 0L,
    val allowedMimeTypes: List<String>? = null
) {
    companion object {
        val IMAGE_ALL = AppMediaFilter(type = "image_all")
        val IMAGE_STATIC = AppMediaFilter(type = "image_static")
        /** 1.5 MiB，以字节表示 */
        val IMAGE_GIF = AppMediaFilter(
            type = "image_gif",
            maxFileBytes = (1.5 * 1024 * 1024).toLong()
        )
    }
}
