/*
 * Chained setters store the settings, each returning the same builder, and build applies them;
 * every build starts again from the source bitmap.
 */
package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/**
 * Compresses a bitmap in memory: scales it down to fit width x height (aspect kept, never up),
 * then encodes it [count] times in the format at the quality and decodes the result.
 */
class ImageCompressor private constructor(private val source: Bitmap) {
    private var quality = 100
    private var format = Bitmap.CompressFormat.JPEG
    private var width = 0
    private var height = 0
    private var count = 1

    /**
     * Out-of-range values are clamped, so 150 becomes 100.
     */
    fun quality(quality: Int) = apply { this.quality = quality.coerceIn(0, 100) }

    fun format(format: Bitmap.CompressFormat) = apply { this.format = format }

    fun width(width: Int) = apply { this.width = width }

    fun height(height: Int) = apply { this.height = height }

    fun count(count: Int) = apply { this.count = count }

    fun build(): Bitmap? {
        var result = source
        // Scaling runs only when both limits are positive and the source exceeds one of them.
        if (width > 0 && height > 0 && (source.width > width || source.height > height)) {
            // The smaller ratio makes both sides fit: 2000x1000 into 500x500 gives min(0.25, 0.5)
            // = 0.25, so 500x250.
            val scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
            result = Bitmap.createScaledBitmap(
                source, maxOf(1, (source.width * scale).toInt()), maxOf(1, (source.height * scale).toInt()), true
            )
        }
        // A count of zero or less still encodes once.
        repeat(maxOf(1, count)) {
            val out = ByteArrayOutputStream()
            // A failed encode, or bytes that don't decode, end the build with null rather than a
            // partial bitmap.
            if (!result.compress(format, quality, out)) return null
            val bytes = out.toByteArray()
            result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        }
        return result
    }

    companion object {
        @JvmStatic
        fun from(context: Context?, bitmap: Bitmap): ImageCompressor = ImageCompressor(bitmap)
    }
}
