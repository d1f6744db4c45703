package com.live.honey.module.transcoder

/**
 * Image file formats as the native probe (WebpTranscoder.nativeProbeImageInfo) reports them:
 * value is its code (libwebp's input format order, GIF added after it), extension the usual
 * file extension.
 */
enum class ImageFormat(val value: Int, val extension: String) {
    PNG(0, "png"),
    JPEG(1, "jpg"),
    TIFF(2, "tiff"),
    WEBP(3, "webp"),
    PNM(4, "pnm"),
    UNSUPPORTED(5, ""),
    GIF(6, "gif");

    companion object {
        /** The format with this code; UNSUPPORTED for an unknown code. */
        @JvmStatic
        fun fromValue(value: Int): ImageFormat = values().firstOrNull { it.value == value } ?: UNSUPPORTED
    }
}
