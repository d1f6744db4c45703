/*
 * Builds an image file name from the clock plus a random integer, then appends an extension chosen
 * from the compression format.
 */
package imaging

import android.graphics.Bitmap
import java.util.Random

object RandomFileNameProvider : FileNameProvider {

    override fun createFileName(format: Bitmap.CompressFormat): String {
        return buildString {
            // Adding a fresh random Int to the milliseconds makes two calls within the same
            // millisecond unlikely to collide.
            append((System.currentTimeMillis() + Random().nextInt()).toString())
            val ext = when (format) {
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.JPEG -> ".jpeg"
                // All three WebP variants map to one extension.
                Bitmap.CompressFormat.WEBP,
                Bitmap.CompressFormat.WEBP_LOSSY,
                Bitmap.CompressFormat.WEBP_LOSSLESS -> ".webp"

                else -> throw NoWhenBranchMatchedException()
            }
            append(ext)
        }
    }

}
