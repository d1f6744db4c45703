/*
 * Draws rings that expand and fade out from the view's centre. Each run adds one circle whose
 * radius animates from innerRadius to maxRadius over duration while its alpha drops to 0. The
 * circle leaves ripples when its animator ends, and onDraw paints whatever is in the list.
 * periodicRunner drives the pattern: it emits one ripple at once, a second ratio ms later, and
 * repeats every duration + 1000 ms. mute and show gate every emission, and stopRipples cancels
 * both scheduled runnables and clears the list.
 */
package com.live.honey.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.live.honey.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配水波纹动画
 */
public class MatchRippleView extends View implements Runnable {
    public int maxRadius; // 水波纹的最大半径
    public int innerRadius;
    public long ratio = 400; // 循环播放速率
    public long duration = 1000;   // 单个播放持续时间
    public double rippleScale;
    public List<WaveCircle> ripples;
    public boolean show = true;
    public int waveType = 1;   // 波纹样式【1-填充(默认)，2-空心】

    /**
     * Circles that are still animating keep updating their radius but are no longer drawn once the
     * list is cleared. Their end callbacks then remove nothing.
     */
    public void stopRipples() {
        removeCallbacks(this);
        removeCallbacks(periodicRunner);
        ripples.clear();
    }


    /**
     * Each circle owns its Paint so that every ring fades with its own alpha.
     */
    public class WaveCircle {
        public int radius;
        public Paint paint;
    }

    public boolean mute;
    /**
     * With the defaults (ratio 400, duration 1000), ripples are emitted at 0 ms and 400 ms, and
     * the pattern repeats from 2000 ms.
     */
    public Runnable periodicRunner = new Runnable() {
        public void run() {
            MatchRippleView.this.run();
            MatchRippleView.this.postDelayed(MatchRippleView.this, ratio);
            MatchRippleView.this.postDelayed(periodicRunner, duration + 1000);
        }
    };

    public int pointColor = Color.WHITE;

    public MatchRippleView(Context context) {
        this(context, null);
    }

    public MatchRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    public final void initState() {
        ripples = new ArrayList<>();
        rippleScale = 0.2;
    }

    public final void addRipple() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//设置抗锯齿
        if (waveType == 2) {
            paint.setStrokeWidth(AndroidUtils.dpFloatToPx(4));
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(pointColor);

        final WaveCircle circle = new WaveCircle();
        circle.paint = paint;
        ripples.add(circle);

        // 属性动画，内半径变化到外半径
        ValueAnimator animator = ValueAnimator.ofInt(innerRadius, maxRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction(); // 动画完成度（0~1）
                circle.radius = currentValue;
                // Alpha falls linearly with progress: fraction 0.5 gives round(127.5) = 128.
                paint.setAlpha(Math.round(255 * (1 - fraction))); // 渐变效果
                invalidate(); // 刷新View
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ripples.remove(circle);
            }
        });
        animator.setDuration(duration); // 持续时间
        animator.start(); // 开始播放
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int px = getWidth() / 2;
        int py = getHeight() / 2;
        canvas.save();
        for (WaveCircle circle : ripples) {
            canvas.drawCircle(px, py, circle.radius, circle.paint);
        }
        canvas.restore();
    }

    /**
     * Fills in each radius only if it is still 0, so values set earlier win, though an explicit 0
     * is also replaced here. A 200 px wide view where 10 dp is 20 px gets maxRadius 100 and
     * innerRadius 80.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.maxRadius == 0) {
            this.maxRadius = getWidth() / 2;
        }
        if (this.innerRadius == 0) {
            this.innerRadius = getWidth() / 2 - AndroidUtils.dpToPx(10);
        }
    }

    /**
     * Adds nothing while muted or hidden, but periodicRunner's scheduling continues.
     */
    @Override
    public void run() {
        if (mute || !show) {
            return;
        }
        addRipple();
    }

    public void setRatio(long ratio) {
        this.ratio = ratio;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setWaveType(int type) {
        waveType = type;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
