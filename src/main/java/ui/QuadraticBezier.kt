package ui

import android.graphics.PointF

object QuadraticBezier {
    /**
     * Quadratic Bezier Curve
     *
     * INFO: For a quadratic curve we need only three points.
     * However, what would happen if we do the linear Bezier function on P0-P1 and P1-P2 from our initial function?
     * If you think about it, we would have two points and we could now do a linear bezier form P'0 -> P'1.
     * The difference here is that the linear curve would be only half of the final curve.
     * You should be able to figure out now that, in case we have four or more points,
     * the initial function would be reduced more and more until it arrives at two points
     * and when we get to extreme values we would end to a single point.
     *
     * @param t the `float` value the determines the 'speed' of drawing the curve. Typical values (0 -> 1).
     * @param p0 first point of the curve.
     * @param p1 second point.
     * @param p2 third point.
     */
    fun quadraticPoint(t: Float, p0: PointF, p1: PointF, p2: PointF, result: PointF) {
        // Computes B(t) = (1-t)²·p0 + 2(1-t)t·p1 + t²·p2 for each axis. For example, t=0.5 with x
        // values 0, 10, 0 gives 0.25·0 + 0.5·10 + 0.25·0 = 5. The output goes into result, so no
        // object is allocated.
        val iT = 1 - t
        val iTT = iT * iT
        val tt = t * t

        val xx0 = iTT * p0.x
        val xx1 = 2 * iT * t * p1.x
        val xx2 = tt * p2.x
        result.x = xx0 + xx1 + xx2

        val yy0 = iTT * p0.y
        val yy1 = 2 * iT * t * p1.y
        val yy2 = tt * p2.y
        result.y = yy0 + yy1 + yy2
    }
}
