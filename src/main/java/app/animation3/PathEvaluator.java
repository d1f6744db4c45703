/*
 * Computes the position along one path segment for a given animation fraction. The end point's
 * operation picks the formula: cubic or quadratic Bezier using the end point's control points,
 * linear interpolation for a line, or a jump for anything else. From the start point only its end
 * coordinates are used, and each result is returned as a new MOVE point.
 */
package app.animation3;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    public PathPoint currentPoint;

    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        if (currentPoint == null || !currentPoint.equals(startValue)) {
            currentPoint = startValue;
        }
        float x;
        float y;
        // All the formulas share this value. For example, at fraction 0.25 it is 0.75, so the
        // cubic weight of the start point is 0.75^3 ≈ 0.42.
        float oneMinusT = 1 - fraction;
        if (endValue.operation == PathPoint.BEZIER_CURVE) { //计算贝塞尔曲线
            //三阶贝塞尔曲线： B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3  0<=t <=1

            x = startValue.pointX * oneMinusT * oneMinusT * oneMinusT +
                    endValue.control0X * 3 * fraction * oneMinusT * oneMinusT +
                    endValue.control1X * 3 * fraction * fraction * oneMinusT +
                    endValue.pointX * fraction * fraction * fraction;

            y = startValue.pointY * oneMinusT * oneMinusT * oneMinusT +
                    endValue.control0Y * 3 * fraction * oneMinusT * oneMinusT +
                    endValue.control1Y * 3 * fraction * fraction * oneMinusT +
                    endValue.pointY * fraction * fraction * fraction;

        } else if (endValue.operation == PathPoint.QUADRATIC_BEZIER_CURVE) { //计算二阶贝塞尔曲线
            // B(t) = (1 - t) ^ 2 * p0 + 2 * t * (1 - t) * p1 + t ^ 2 * p2 , 0<= t <=1
            x = oneMinusT * oneMinusT * startValue.pointX + 2 * fraction * oneMinusT * endValue.control0X +
                    fraction * fraction * endValue.pointX;
            y = oneMinusT * oneMinusT * startValue.pointY + 2 * fraction * oneMinusT * endValue.control0Y +
                    fraction * fraction * endValue.pointY;
        } else { //计算直线
            if (endValue.operation == PathPoint.LINE) {
                // From (0,0) to (10,20) at fraction 0.5, this gives (5,10).
                x = startValue.pointX + fraction * (endValue.pointX - startValue.pointX);
                y = startValue.pointY + fraction * (endValue.pointY - startValue.pointY);
            } else {   //如果是MOVE 效果就是直接跳变了
                // Any operation code other than 1, 2 or 3 reaches this branch, unknown codes
                // included, and returns the end coordinates whatever the fraction is.
                x = endValue.pointX;
                y = endValue.pointY;
            }
        }
        return PathPoints.moveTo(x, y);
    }
}
