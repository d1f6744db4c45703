/*
 * Float helpers for 2D geometry on Offset: squared and true lengths, unit vectors, angles in [0,
 * 2π), linear interpolation, a ternary-search minimum finder, wrap-safe modulo, perpendiculars and
 * polar points.
 */
package app.graphics

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

val ZERO = Offset(0f, 0f)
val PI = kotlin.math.PI.toFloat()
val TAU = 2 * PI

fun square(value: Float) = value * value
fun lengthSquared(dx: Float, dy: Float) = square(dx) + square(dy)
fun length(dx: Float, dy: Float) = sqrt(lengthSquared(dx, dy))
fun normalize(dx: Float, dy: Float): Offset {
    val d = length(dx, dy)
    // A zero-length vector throws IllegalArgumentException instead of dividing by zero.
    require(d > 0) { "Required distance greater than zero" }
    return Offset(dx / d, dy / d)
}

fun fromAngle(angle: Float) = Offset(cos(angle), sin(angle))
/**
 * atan2 returns values in (-π, π], so shifting by TAU and taking the remainder wraps negatives.
 * For example, (0, -1) gives -π/2, which becomes 3π/2.
 */
fun angleOf(dx: Float, dy: Float) =
    atan2(dy, dx).let { a ->
        // Normalize to range [0, 2π)
        (a + TAU) % TAU
    }

/**
 * A t of 0 gives a and a t of 1 gives b. Values outside 0..1 extrapolate past either end.
 */
fun lerp(a: Float, b: Float, t: Float) = (1 - t) * a + t * b

/**
 * Ternary search that assumes f has a single minimum on [min, max]. Each round drops one third of
 * the range. For example, on [0, 3] it probes 1 and 2; if f(1) < f(2), the range shrinks to [0,
 * 2]. precision must be positive for the loop to end.
 */
fun findMinimum(min: Float, max: Float, precision: Float, f: ScalarFunction): Float {
    var xA = min
    var xB = max
    while (xB - xA > precision) {
        val f1 = f.evaluate((2 * xA + xB) / 3)
        val f2 = f.evaluate((2 * xB + xA) / 3)
        if (f1 < f2) {
            xB = (2 * xB + xA) / 3
        } else {
            xA = (2 * xA + xB) / 3
        }
    }

    return (xA + xB) / 2
}

/** kotlin's modulus operator (%) does not work for negative operands.  */
fun positiveModulo(x: Float, modulus: Float) = (x % modulus + modulus) % modulus
/**
 * Turns the vector a quarter turn, so (1, 0) becomes (0, 1).
 */
fun perpendicular(of: Offset) =
    Offset(-of.y, of.x)

/**
 * Returns the point at [angle] radians and [radius] distance from [origin].
 */
fun rotate(
    radius: Float,
    angle: Float,
    origin: Offset = ZERO,
) =
    fromAngle(angle) * radius + origin
