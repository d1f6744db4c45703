/*
 * Draws a ring-shaped progress indicator. A full circle is drawn with backPaint, and an arc with
 * progPaint sweeps progress × 360 degrees. Stroke widths, colours, padding and the initial
 * progress come from styled attributes read by position in the constructor. onMeasure centres a
 * square rectangle inside the padding and shrinks it by the thicker stroke, then rebuilds the
 * gradient shader for the measured width. progressRect is built only in onMeasure, so drawing
 * relies on a measure pass having run first.
 */
package com.live.honey.module.feed.view.create;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.live.honeylite.R;

import androidx.core.content.ContextCompat;

public class CircleProgressView extends View {

    // View的可绘制区域矩形
    public RectF progressRect;
    public RectF innerRect;

    // 余白的宽度 default:10
    public int innerPadding = 10;

    // View的进度条背影色画笔
    public Paint backPaint;
    // View的进度条画笔
    public Paint progPaint;

    // 进度条的渐变颜色
    public int[] gradientColors;

    public float  progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A gradient is set up only when both gradient colours are styled and neither of them is pure
     * white. White at either end leaves a solid progPaint colour.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 取出自定义参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        // 背景进度条的画笔初始化
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(ta.getDimension(2, 0));
        backPaint.setColor(ta.getColor(0, Color.LTGRAY));

        // 前面进度条的画笔初始化
        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(ta.getDimension(9, 0));
        progPaint.setColor(ta.getColor(6, Color.BLUE));

        int startColor = ta.getColor(8, Color.WHITE);
        int endColor = ta.getColor(7, Color.WHITE);
        innerPadding = ta.getInt(1, 0);
        if (startColor != Color.WHITE && endColor != Color.WHITE) {
            gradientColors = new int[]{startColor, endColor};
            // The measured width is still 0 during construction. onMeasure replaces this shader
            // with one that spans the real width.
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        } else {
            gradientColors = null;
        }

        // The progress attribute is read as an integer, so a styled value can only be a whole
        // number such as 0 or 1 on the 0–1 scale.
        progress = ta.getInteger(10, 0);
        ta.recycle();
    }

    public void setGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backPaint.getStrokeWidth() > 0) {
            canvas.drawArc(progressRect, 0, 360, false, backPaint);
        }
        if (progress > 0) {
            // Android measures angles clockwise from three o'clock, so 275° starts just past the
            // top. A progress of 0.525 sweeps 189°.
            canvas.drawArc(progressRect, 275, progress * 360, false, progPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(w, h);

        float maxStrokeWidth = backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint.getStrokeWidth() : progPaint.getStrokeWidth();
        // The thicker stroke is subtracted so that a stroke centred on the rectangle's edge stays
        // inside the view. For example, a 200×200 view with strokes of 8 and 12 gives size 188 and
        // a rectangle from 6 to 194.
        size -= maxStrokeWidth;
        int left = getPaddingLeft() + ((w - size) / 2);
        int top = getPaddingTop() + ((h - size) / 2);
        int right = left + size;
        int bottom = top + size;
        progressRect = new RectF(left, top, right, bottom);
        // Inset from progressRect by innerPadding on every side.
        innerRect = new RectF(left + innerPadding, top + innerPadding, right - innerPadding, bottom - innerPadding);
        // The shader is rebuilt only if one is currently set, so after setProgColor(int) has
        // cleared it the arc stays a solid colour.
        if (gradientColors != null && progPaint.getShader() != null) {
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(int color) {
        // The value is passed through ContextCompat.getColor with the context, unlike setProgColor(int),
        // which uses it as given.
        this.backPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }


    /**
     * Clearing the shader makes the solid colour visible and keeps onMeasure from bringing the
     * gradient back.
     */
    public void setProgColor(int color) {
        this.progPaint.setColor(color);
        progPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(int[] colors) {
        // A null array or one with fewer than two entries is ignored. Each entry is treated as a
        // colour resource and resolved through the context.
        if (colors != null && colors.length >= 2) {
            gradientColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
            }
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }
    /**
     * Set the progress the progress bar shows.
     * @param progress Progress between 0 and 1, since it's a percentage.
     */
    public void setProgress(float progress) {
        // The value is not clamped. Values above 1 sweep more than a full turn, and values of 0 or
        // below draw no arc.
        this.progress = progress;
        invalidate();
    }
}
