/*
 * Builds closed Android paths from cubic curve segments. fillPath asks a CurveSource for the
 * segments at a progress value and writes them into a caller-supplied Path. transform maps every
 * point of a Transformable through a Matrix.
 */
package app.graphics

import android.graphics.Matrix
import android.graphics.Path

internal fun setPathFromCurves(path: Path, curves: List<CurveSegment>) {
    // Rewinding drops the earlier contours, so a reused Path ends up holding only these curves.
    path.rewind()

    var didMoveTo = false
    // Only the first segment's start point is used. Every later segment is assumed to begin where
    // the previous one ended, and its own start is ignored.
    for (curve in curves) {
        if (!didMoveTo) {
            path.moveTo(curve.startX, curve.startY)
            didMoveTo = true
        }
        path.cubicTo(
            curve.control1X,
            curve.control1Y,
            curve.control2X,
            curve.control2Y,
            curve.endX,
            curve.endY,
        )
    }

    // Closing joins the last end point back to the first start. An empty list leaves an empty
    // path.
    path.close()
}

fun CurveSource.fillPath(
    progress: Float,
    path: Path,
): Path {
    // The same Path instance passed in is returned, filled with the new curves.
    setPathFromCurves(path, segmentsAt(progress))
    return path
}

fun Transformable.transform(matrix: Matrix): Transformable {
    // One two-element buffer serves every map call from this mapper, and each call returns a fresh
    // Offset.
    val buffer = FloatArray(2)
    return mapPoints(
        object : PointMapper {
            override fun map(x: Float, y: Float): Offset {
                buffer[0] = x
                buffer[1] = y
                matrix.mapPoints(buffer)
                return Offset(buffer[0], buffer[1])
            }
        },
    )
}
