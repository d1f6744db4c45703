/*
 * Draws concentric circles that expand and fade from the view center, starting a new one every
 * interval milliseconds. run reposts itself to form the spawning loop, and spawnRipple adds a
 * circle plus a ValueAnimator whose updates set radius and alpha and trigger redraws. On end, each
 * animator removes its circle and its entry. circles and animators are shared between onDraw, the
 * animator callbacks and cancelAnimations. The mute, shown and stopped flags gate the loop, and
 * onFraction starts or stops it from an external ratio.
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

import java.lang.ref.WeakReference;

public class RippleView extends View implements Runnable {

    /**
     * Delay in milliseconds between ripple spawns, read on each repost in run.
     */
    public long interval = 400;
    public int waveType = 1;

    public int pointColor = Color.WHITE;
    public int innerRadius;
    public int maxRadius;
    public int differenceSize = 10;

    // 波纹圆
    public final java.util.List<RippleCircle> circles = new java.util.ArrayList<>();

    // 触发波纹的最小比例
    public double threshold;

    // 动画管理
    public final java.util.List<WeakReference<ValueAnimator>> animators =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    public WeakReference<RippleView> viewRef;

    // 状态标记   mute 控制是否关闭波纹效果
    public boolean mute;
    public boolean shown = true;
    /**
     * Set by cancelAnimations and cleared only by onFraction; while true, spawnRipple adds
     * nothing.
     */
    public boolean stopped = false;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThreshold();
        viewRef = new WeakReference<>(this);
    }

    // 初始化阈值
    public final void initThreshold() {
        this.threshold = 0.2f;
    }

    // 波纹圆数据类
    public static class RippleCircle {
        public int radius;
        public Paint paint;
    }

    /**
     * 开始波纹动画
     */
    public void startRipple() {
        run();
    }


    /**
     * 按比例控制波纹：低于阈值停止循环，否则在没有波纹时开始
     *
     * @param fraction 比例
     */
    public void onFraction(float fraction) {
        if (mute) {
            cancelAnimations();
            return;
        }
        // Clears a previous cancel, so ripples can spawn again after cancelAnimations.
        stopped = false;
        if (fraction < threshold) {
            // Only future spawns stop; circles already animating play to their end.
            stopLoop();
        } else if (circles.isEmpty()) {
            startRipple();
        }
    }


    /**
     * 停止循环波纹
     */
    public void stopLoop() {
        removeCallbacks(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        canvas.save();
        for (RippleCircle circle : circles) {
            canvas.drawCircle(centerX, centerY, circle.radius, circle.paint);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.maxRadius == 0) {
            // Radii are filled only while still 0, so values set through the setters are kept.
            // Example: width 400 px at density 2 gives maxRadius 100 and innerRadius 200 - 20 =
            // 180.
            this.maxRadius = getWidth() / 4;
        }
        if (this.innerRadius == 0) {
            this.innerRadius = getWidth() / 2 - AndroidUtils.dpToPx(differenceSize);
        }
    }

    @Override
    public void run() {
        // If the flags block spawning, the runnable is not reposted and the loop ends.
        if (!mute && shown) {
            spawnRipple();
            postDelayed(this, interval);
        }
    }

    /**
     * 生成一个新的波纹
     */
    public final void spawnRipple() {

        // 由 cancelAnimations() 设置 stopped = true 后不再生成新波纹，也不会有新动画与新监听器。
        if (stopped) return;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (waveType == 2) {
            paint.setStrokeWidth(AndroidUtils.dpFloatToPx(1.5f));
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(pointColor);

        RippleCircle circle = new RippleCircle();
        circle.paint = paint;
        circles.add(circle);

        // The radius goes from innerRadius to maxRadius over 1600 ms, and onRippleUpdate fades
        // alpha over the same run.
        ValueAnimator animator = ValueAnimator.ofInt(innerRadius, maxRadius);
        WeakReference<ValueAnimator> animatorRef = new WeakReference<>(animator);

        animator.addUpdateListener(update -> onRippleUpdate(circle, update));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animation instanceof ValueAnimator) {
                    ((ValueAnimator) animation).removeAllUpdateListeners();
                }
                // Drops the listeners so the finished animator no longer holds the circle or this
                // listener.
                animation.removeAllListeners();
                animation.cancel();
                // The view is reached through viewRef, so after release clears it the callback no
                // longer changes the lists.
                RippleView view = viewRef != null ? viewRef.get() : null;
                if (view != null) {
                    view.circles.remove(circle);
                    view.animators.remove(animatorRef);
                }
            }
        });
        animator.setDuration(1200 + 400);
        animator.start();
        animators.add(animatorRef);
    }

    public void cancelAnimations() {
        // 停止"自环"再次生成新波纹
        stopped = true;
        // Removes a pending run so no spawn is already queued.
        removeCallbacks(this);
        // 立刻移除现有圆
        circles.clear();
        if (animators != null) {
            for (WeakReference<ValueAnimator> ref : animators) {
                ValueAnimator a = ref.get();
                if (a != null) {
                    // 强制清理引用链
                    a.end();
                    a.removeAllUpdateListeners();
                    a.removeAllListeners();
                }
                ref.clear(); // 清除弱引用本身
            }
            animators.clear();
        }
    }

    /**
     * ValueAnimator 更新监听
     */
    public final void onRippleUpdate(RippleCircle circle, ValueAnimator animation) {
        int radius = (int) animation.getAnimatedValue();
        circle.radius = radius;

        float ratio = 1 - animation.getAnimatedFraction();    // 1 - 0
        // Example: halfway through, fraction 0.5 gives ratio 0.5 and alpha Math.round(127.5) =
        // 128.
        int alpha = Math.round(ratio * 255);
        circle.paint.setAlpha(alpha);

        RippleView view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            // Each update redraws the whole view, which paints every live circle at its current
            // radius.
            view.invalidate();
        }
    }


    public void release() {
        cancelAnimations();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }


    /**
     * 将波纹设为线条型。
     * waveType 为 1 为充满型，为 2 为线条型。
     *
     * @param type 未使用，总是设为 2。
     */
    public void setWaveType(int type) {
        waveType = 2;
    }


    /**
     * 设置波纹是否显示。
     *
     * @param indicator 传 true 为显示，false 为隐藏
     */
    public void setShow(boolean indicator) {
        // Only checked in run, so hiding ends the loop at the next tick but lets visible circles
        // finish.
        shown = indicator;
    }

    /**
     * 设置波纹间隔长度。
     *
     * @param ratio 默认为 400 毫秒
     */
    public void setRatio(long ratio) {
        // Used from the next postDelayed onward; a pending run keeps its old delay.
        interval = ratio;
    }

    /**
     * 设置波纹的颜色
     *
     * @param color 颜色值
     */

    public void setPointColor(int color) {
        pointColor = color;
    }


    /**
     * 设置曲线的内半径。
     *
     * @param innerRadius 默认值为宽度的一半减去 differenceSize（dp）。
     */
    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }


    /**
     * 设置曲线的最大半径。
     *
     * @param maxRadius 默认值为宽度的四分之一。
     */

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }


    /**
     * 设置内半径相对宽度一半的差值（dp）。
     */
    public void setDifferenceSize(int differenceSize) {
        this.differenceSize = differenceSize;
    }

    /**
     * 波纹是否关闭
     */
    public void setIsMute(boolean mute) {
        this.mute = mute;
        // Muting cancels current ripples and stops further spawning through run and
        // onFraction.
        if (mute) {
            cancelAnimations();
        }
    }
}
