/*
 * Declares how an image file name is produced for a given compression format.
 */
package imaging

import android.graphics.Bitmap

interface FileNameProvider {

    fun createFileName(format: Bitmap.CompressFormat): String

}
