/*
 * Holds one path segment: its end coordinates, up to two control points, an operation code that
 * tells PathEvaluator how to draw the segment, and an optional interpolator. Each constructor
 * fixes the operation according to which fields it fills. Any field a constructor does not take
 * stays 0.
 */
package app.animation3;

import android.animation.TimeInterpolator;

public class PathPoint {
    public float pointX;
    public float pointY;
    public float control0X;
    public float control0Y;
    public float control1X;
    public float control1Y;

    /**
     * Holds one of the four constants below. PathEvaluator treats any value other than 1, 2 or 3
     * as a move.
     */
    public int operation;

    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int BEZIER_CURVE = 3;
    public static final int QUADRATIC_BEZIER_CURVE = 2;


    public TimeInterpolator interpolator;

    /**
     * Used for moves and lines, where only the end point matters. The control fields stay 0.
     */
    public PathPoint(int operation, float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.operation = operation;
    }


    public PathPoint(float control0X, float control0Y, float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.control0X = control0X;
        this.control0Y = control0Y;
        operation = QUADRATIC_BEZIER_CURVE;
    }

    public PathPoint(float control0X, float control0Y, float control1X, float control1Y, float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.control0X = control0X;
        this.control0Y = control0Y;
        this.control1X = control1X;
        this.control1Y = control1Y;
        operation = BEZIER_CURVE;
    }


    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public String toString() {
        return "PathPoint{" +
                "x=" + pointX +
                ", y=" + pointY +
                ", c0x=" + control0X +
                ", c0y=" + control0Y +
                ", c1x=" + control1X +
                ", c1y=" + control1Y +
                ", operation=" + operation +
                '}';
    }
}
