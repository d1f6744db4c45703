/*
 * Holds an image's format code, byte size and pixel size, and answers checks on them: whether the
 * record is usable, whether its dimensions are known and which ImageFormat the code maps to.
 */
package com.live.honey.module.transcoder

import androidx.annotation.Keep

@Keep
class ImageFileInfo {
    /**
     * JvmField exposes format as a plain field with no generated getter, so its JVM name does not
     * clash with the getFormat function that returns an ImageFormat.
     */
    @JvmField
    val format: Int
    val fileSize: Long
    val width: Int
    val height: Int

    /**
     * Builds an empty record: size 0 fails isValid and the -1 sides fail hasValidDimensions.
     */
    constructor() {
        this.format = 0
        this.fileSize = 0
        this.width = -1
        this.height = -1
    }

    private constructor(format: Int, fileSize: Long, width: Int, height: Int) {
        this.format = format
        this.fileSize = fileSize
        this.width = width
        this.height = height
    }

    fun isValid(): Boolean {
        return format >= 0 && format != ImageFormat.UNSUPPORTED.value && fileSize > 0
    }

    fun hasValidDimensions(): Boolean {
        return width > 0 && height > 0
    }

    fun getFormat(): ImageFormat {
        return ImageFormat.fromValue(format)
    }

    /**
     * Checks only the argument, which shadows the format field, so the instance's own data is not
     * consulted.
     */
    fun isSupported(format: ImageFormat): Boolean {
        return format == ImageFormat.GIF || format == ImageFormat.PNG ||
                format == ImageFormat.JPEG || format == ImageFormat.WEBP
    }

    fun getDimensionsString(): String {
        // Width 640 and height 480 give "640x480"; any non-positive side gives "unknown".
        return if (hasValidDimensions()) String.format("%dx%d", width, height) else "unknown"
    }

    override fun toString(): String {
        return String.format(
            "ImageFileInfo{format=%d(%s), size=%d, %s}",
            format,
            getFormat().name,
            fileSize,
            getDimensionsString()
        )
    }
}
