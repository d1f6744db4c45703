package gt

object MathUtils {
    /** Rounds half up to the nearest whole number. */
    @JvmStatic
    fun round(value: Double): Int = Math.round(value).toInt()
}
