/*
 * Draws debug overlays of animation paths: Path strokes, one highlighted point, and a set of
 * PathPoint anchors with their control points. Callers push data through setPath, setPathPoint and
 * setPathPoints, each of which stores it and calls invalidate so onDraw repaints from the current
 * fields. A single shared Paint is reconfigured for each layer rather than allocated per draw.
 */
package com.live.honey.gift.viedoeffect.anim.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.animation3.PathPoint;

public class PathView extends View {
    public List<Path> paths = new ArrayList<>();

    public List<PathPoint> pathPoints = new ArrayList<>();

    public Paint paint;

    public PathPoint pathPoint;


    public PathView(Context context) {
        super(context);
        initPaint();
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.YELLOW);
            for (int i = 0; i < paths.size(); i++) {
                // The first path is stroked green and every later one red.
                if (i == 0) {
                    paint.setColor(Color.GREEN);
                } else {
                    paint.setColor(Color.RED);
                }
                Path path = paths.get(i);
                canvas.drawPath(path, paint);
            }
        }
        // Points are drawn filled; the single current point gets a 20 px radius circle, twice the
        // 10 px used for the listed anchors.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.RED);
        if (pathPoint != null) {
            canvas.drawCircle(pathPoint.pointX, pathPoint.pointY, 20, paint);
        }
        if (pathPoints != null && pathPoints.size() > 0) {
            paint.setColor(Color.BLUE);
            for (int i = 0; i < pathPoints.size(); i++) {
                PathPoint pathPoint = pathPoints.get(i);
                canvas.drawCircle(pathPoint.pointX, pathPoint.pointY, 10, paint);
                // A control point is drawn only if either coordinate is positive, so one left at
                // (0,0) counts as absent; a control at (0, 15) is still drawn.
                if (pathPoint.control0X > 0 || pathPoint.control0Y > 0) {
                    canvas.drawCircle(pathPoint.control0X, pathPoint.control0Y, 10, paint);
                }
                if (pathPoint.control1X > 0 || pathPoint.control1Y > 0) {
                    canvas.drawCircle(pathPoint.control1X, pathPoint.control1Y, 10, paint);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Copies the given paths into the existing list instead of keeping the caller's list, so later
     * changes to the argument do not affect drawing; a null argument makes addAll throw.
     */
    public void setPath(List<Path> path) {
        if (paths.size() > 0) {
            paths.clear();
        }
        paths.addAll(path);
        invalidate();
    }

    public void setPathPoint(PathPoint pathPoint) {
        this.pathPoint = pathPoint;
        invalidate();
    }

    /**
     * Unlike setPath, this keeps the caller's list by reference; a null list is allowed and onDraw
     * then skips the anchors.
     */
    public void setPathPoints(List<PathPoint> pathPoints) {
        this.pathPoints = pathPoints;
        invalidate();
    }
}
