/*
 * Collects path segments in the order they are added. Each add method builds one PathPoint through
 * the PathPoints factories, tags it with its operation and its own interpolator, and appends it to
 * the list that getPoints hands out.
 */
package app.animation3;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Path 的构造类，对外用于构造 path
 */
public class PathBuilder {
    /**
     * The list keeps insertion order. It is public and getPoints returns it directly, so callers
     * see later additions and can change the list.
     */
    public List<PathPoint> points = new ArrayList<>();

    public void addMove(float x, float y, TimeInterpolator timeInterpolator) {
        points.add(PathPoints.moveToWithInterpolator(x, y, timeInterpolator));
    }

    public void addLine(float x, float y, TimeInterpolator timeInterpolator) {
        points.add(PathPoints.lineTo(x, y, timeInterpolator));
    }

    public void addQuad(float control0X, float control0Y, float pointX, float pointY, TimeInterpolator timeInterpolator) {
        points.add(PathPoints.quadTo(control0X, control0Y, pointX, pointY, timeInterpolator));
    }

    public void addCubic(float control0X, float control0Y, float control1X, float control1Y, float pointX, float pointY, TimeInterpolator timeInterpolator) {
        points.add(PathPoints.cubicTo(control0X, control0Y, control1X, control1Y, pointX, pointY, timeInterpolator));
    }

    public List<PathPoint> getPoints() {
        return points;
    }
}
