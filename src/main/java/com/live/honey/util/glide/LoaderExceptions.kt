package com.live.honey.util.glide

/** An image load that failed, as reported to the crash reporter: the action and its cause. */
class ImageLoaderException(message: String?, cause: Throwable?) : Exception(message, cause)

/** An SVGA load that failed, as reported to the crash reporter. */
class SvgaLoaderException(message: String?, cause: Throwable?) : Exception(message, cause)
