package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {

    /** Decodes the image file at the path; null for no path, no file or an undecodable file. */
    @JvmStatic
    fun load(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
