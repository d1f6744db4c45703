/*
 * Static factories that build PathPoint segments. Each factory picks the constructor that matches
 * the segment's shape and sets the operation code explicitly. All of them except the plain moveTo
 * also attach the caller's interpolator; PathEvaluator uses that plain moveTo for the positions it
 * computes.
 */
package app.animation3;

import android.animation.TimeInterpolator;

public class PathPoints {

    public static PathPoint moveTo(float x, float y) {
        // The first argument fills the operation slot. It is passed as 0 and then set to MOVE on
        // the next line, while lineTo uses the same constructor and sets LINE instead.
        PathPoint pathPoint = new PathPoint(0, x, y);
        pathPoint.operation = PathPoint.MOVE;
        return pathPoint;
    }

    public static PathPoint moveToWithInterpolator(float x, float y, TimeInterpolator timeInterpolator) {
        PathPoint pathPoint = moveTo(x, y);
        pathPoint.setInterpolator(timeInterpolator);
        return pathPoint;
    }

    public static PathPoint lineTo(float x, float y, TimeInterpolator timeInterpolator) {
        PathPoint pathPoint = new PathPoint(0, x, y);
        pathPoint.operation = PathPoint.LINE;
        pathPoint.setInterpolator(timeInterpolator);
        return pathPoint;
    }

    public static PathPoint quadTo(float control0X, float control0Y, float pointX, float pointY, TimeInterpolator timeInterpolator) {
        PathPoint pathPoint = new PathPoint(control0X, control0Y, pointX, pointY);
        pathPoint.operation = PathPoint.QUADRATIC_BEZIER_CURVE;
        pathPoint.setInterpolator(timeInterpolator);
        return pathPoint;
    }

    public static PathPoint cubicTo(float control0X, float control0Y, float control1X, float control1Y, float pointX, float pointY, TimeInterpolator timeInterpolator) {
        PathPoint pathPoint = new PathPoint(control0X, control0Y, control1X, control1Y, pointX, pointY);
        pathPoint.operation = PathPoint.BEZIER_CURVE;
        pathPoint.setInterpolator(timeInterpolator);
        return pathPoint;
    }
}
