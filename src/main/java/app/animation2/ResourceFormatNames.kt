/*
 * Maps each LoadMode to a short label; NONE maps to null, so the result is nullable.
 */
package app.animation2

object ResourceFormatNames {
    fun getFormatName(format: LoadMode) = when (format) {
        LoadMode.PAG -> "PAG"
        LoadMode.SVGA -> "SVGA"
        LoadMode.STATIC -> "IMG"
        LoadMode.NONE -> null
    }
}
