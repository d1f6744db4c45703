package app.graphics

/**
 * Maps one point to another, e.g. through a [android.graphics.Matrix].
 */
fun interface PointMapper {
    fun map(x: Float, y: Float): Offset
}

/**
 * A shape whose points can be mapped, giving the mapped shape.
 */
interface Transformable {
    fun mapPoints(mapper: PointMapper): Transformable
}

/**
 * A function of one variable, e.g. a distance to be minimised by [findMinimum].
 */
fun interface ScalarFunction {
    fun evaluate(x: Float): Float
}

/**
 * One cubic Bézier curve: start point, two control points and end point.
 */
data class CurveSegment(
    val startX: Float,
    val startY: Float,
    val control1X: Float,
    val control1Y: Float,
    val control2X: Float,
    val control2Y: Float,
    val endX: Float,
    val endY: Float,
)

/**
 * A shape given as connected curves, e.g. a morph whose curves depend on the progress.
 */
interface CurveSource {
    fun segmentsAt(progress: Float): List<CurveSegment>
}
