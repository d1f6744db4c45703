/*
 * Componentwise arithmetic: plus and minus combine matching coordinates, and times scales both
 * coordinates by one factor.
 */
package app.graphics

/**
 * A 2D point or vector.
 */
data class Offset(val x: Float, val y: Float) {
    operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)

    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)

    operator fun times(factor: Float) = Offset(x * factor, y * factor)
}
