// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A speech bubble: a rounded box in the bubble colour with a triangular look (arrow) on one side,
 * and a shadow. The look sits at lookPosition along its side (its start edge, in px), or in the
 * middle when none is set. Children sit inside the box, clear of the look.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.BOTTOM;
    /**
     * A negative value centres the look on its side; otherwise it is the look's start edge in the
     * view's own px coordinates along that side, and onDraw clamps it clear of the rounded
     * corners.
     */
    private int lookPosition = -1;
    /**
     * lookWidth is the base of the triangle along the side; lookLength is how far its tip stands
     * out from the box.
     */
    private int lookWidth;
    private int lookLength;
    private int bubbleRadius;
    private int bubbleColor = 0xFFFFFFFF;
    private int shadowColor = 0x33000000;
    private int shadowRadius;
    private int shadowX;
    private int shadowY;
    /**
     * Space between the box edge and the children; refresh() adds the shadow edge and, on the
     * look's side, the look length.
     */
    private int padLeft;
    private int padTop;
    private int padRight;
    private int padBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw unless told it draws, and the bubble is painted there behind
        // the children.
        setWillNotDraw(false);
        // The shadow comes from Paint.setShadowLayer on a path, which hardware drawing does not
        // render on older platform versions; a software layer keeps it visible.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        lookWidth = dp(12);
        lookLength = dp(8);
        bubbleRadius = dp(8);
        shadowRadius = dp(2);
        padLeft = padTop = padRight = padBottom = dp(8);
        // Applies the default sizes at once; at density 2, edge is 4 px, so the left padding is 4
        // + 16 = 20 and the bottom, with the look, 4 + 16 + 16 = 36.
        refresh();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * A null look falls back to BOTTOM; like the other setters except setLookPosition, this only
     * stores the value, so call refresh() afterwards for padding and redraw.
     */
    public void setLook(Look look) {
        this.look = look == null ? Look.BOTTOM : look;
    }

    public Look getLook() {
        return look;
    }

    /**
     * The position changes no padding, so a redraw is enough here.
     */
    public void setLookPosition(int position) {
        this.lookPosition = position;
        invalidate();
    }

    public void setLookWidth(int width) {
        this.lookWidth = width;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public void setLookLength(int length) {
        this.lookLength = length;
    }

    public void setBubbleRadius(int radius) {
        this.bubbleRadius = radius;
    }

    public void setBubbleColor(int color) {
        this.bubbleColor = color;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
    }

    public void setShadowX(int x) {
        this.shadowX = x;
    }

    public void setShadowY(int y) {
        this.shadowY = y;
    }

    public void setBubblePadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    /** Applies the settings: padding for the look and shadow, then a redraw. */
    public void refresh() {
        // The shadow needs room on every side: shadowRadius 4 with offsets 2 and -6 gives an edge
        // of 4 + 6 = 10 px all round.
        int edge = shadowRadius + Math.max(Math.abs(shadowX), Math.abs(shadowY));
        setPadding(edge + padLeft + (look == Look.LEFT ? lookLength : 0),
                edge + padTop + (look == Look.TOP ? lookLength : 0),
                edge + padRight + (look == Look.RIGHT ? lookLength : 0),
                edge + padBottom + (look == Look.BOTTOM ? lookLength : 0));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int edge = shadowRadius + Math.max(Math.abs(shadowX), Math.abs(shadowY));
        // The box is the view less the shadow edge, less the look length on the look's side; the
        // look is drawn in that freed strip.
        RectF box = new RectF(edge + (look == Look.LEFT ? lookLength : 0),
                edge + (look == Look.TOP ? lookLength : 0),
                getWidth() - edge - (look == Look.RIGHT ? lookLength : 0),
                getHeight() - edge - (look == Look.BOTTOM ? lookLength : 0));
        // A view too small for the shadow and look draws nothing.
        if (box.width() <= 0 || box.height() <= 0) {
            return;
        }
        path.reset();
        path.addRoundRect(box, bubbleRadius, bubbleRadius, Path.Direction.CW);
        boolean vertical = look == Look.LEFT || look == Look.RIGHT;
        float sideStart = vertical ? box.top : box.left;
        float sideLength = vertical ? box.height() : box.width();
        // With no position set the look is centred: box.left 10, width 200 and lookWidth 24 give
        // start = 10 + 88 = 98.
        float start = lookPosition >= 0 ? lookPosition : (sideStart + (sideLength - lookWidth) / 2f);
        // Keeps the look off the rounded corners: with radius 16 in that box, start stays between
        // 26 and 10 + 200 - 16 - 24 = 170; if the side is too short, the lower bound wins.
        start = Math.max(sideStart + bubbleRadius, Math.min(start, sideStart + sideLength - bubbleRadius - lookWidth));
        Path arrow = new Path();
        // Each triangle has its base on the box edge from start to start + lookWidth and its tip
        // lookLength outside, at the base's middle.
        switch (look) {
            case LEFT:
                arrow.moveTo(box.left, start);
                arrow.lineTo(box.left - lookLength, start + lookWidth / 2f);
                arrow.lineTo(box.left, start + lookWidth);
                break;
            case RIGHT:
                arrow.moveTo(box.right, start);
                arrow.lineTo(box.right + lookLength, start + lookWidth / 2f);
                arrow.lineTo(box.right, start + lookWidth);
                break;
            case TOP:
                arrow.moveTo(start, box.top);
                arrow.lineTo(start + lookWidth / 2f, box.top - lookLength);
                arrow.lineTo(start + lookWidth, box.top);
                break;
            // BOTTOM, the default look.
            default:
                arrow.moveTo(start, box.bottom);
                arrow.lineTo(start + lookWidth / 2f, box.bottom + lookLength);
                arrow.lineTo(start + lookWidth, box.bottom);
                break;
        }
        arrow.close();
        // Box and look become one outline, so a single fill and a single shadow cover both without
        // a seam.
        path.op(arrow, Path.Op.UNION);
        paint.setColor(bubbleColor);
        // The shadow is set on each draw from the current fields, so setter changes show on the
        // next draw.
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        canvas.drawPath(path, paint);
    }
}
