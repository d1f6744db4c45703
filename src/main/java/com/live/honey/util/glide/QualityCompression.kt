/*
 * Glide bitmap transformation that recompresses the decoded bitmap at a fixed quality, in the
 * format MediaPickerHelper picks, sized to the requested output.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.live.honey.widget.mediapicker.MediaPickerHelper
import compress.ImageCompressor
import appcontext.AppContextHolder
import java.security.MessageDigest

class QualityCompression(private val quality: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var transformed = try {
            ImageCompressor.from(AppContextHolder.getContext(), toTransform)
                .quality(quality)
                .format(MediaPickerHelper.compressFormat())
                .width(outWidth)
                .height(outHeight)
                .count(1)
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果转换失败，返回空对象
            null
        }
        // Whether build() throws or yields null, the untouched input bitmap is returned, so a
        // compression failure still produces an image.
        if (transformed == null) {
            transformed = toTransform
        }
        return transformed
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Quality is part of the disk cache key, so quality 80 hashes "QualityCompression:80" and
        // is cached apart from quality 60.
        messageDigest.update("QualityCompression:$quality".toByteArray(Key.CHARSET))
    }
}
