/*
 * Builds and starts the animations for one floating heart: a fade-and-grow set and a Bezier rise
 * run together, and each frame of either calls the caller's Action so it can redraw. setSize must
 * come before animate, because the start and end points are derived from width and height. The
 * first maxSteps calls each make a new evaluator from random control points and cache it, and
 * later calls reuse a random cached one. When the whole set ends, the particle is marked dead and
 * the Action runs once more.
 */
package com.live.honey.view.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;

import callback4.Action;

import com.live.honey.util.AndroidUtils;

/**
 * 制作一个爱心
 */
public class HeartAnimator extends HeartPathProvider {

    /**
     * Millisecond durations passed straight to the animators. Fade and move run in parallel, so
     * the longer one sets how long the particle lives.
     */
    public int moveDuration, fadeDuration;

    public int horizontalSpan = AndroidUtils.dpFloatToPx(85);
    public int verticalSpan = AndroidUtils.dpToPx(250);
    public int count;
    public SparseArray<HeartPathProvider.BezierEvaluator> evaluatorCache = new SparseArray<>();
    public int width, height;

    public HeartAnimator(int fadeDuration, int moveDuration) {
        this.fadeDuration = fadeDuration;
        this.moveDuration = moveDuration;
    }

    public final ValueAnimator createMoveAnimator(final Action action, HeartPathProvider.BezierEvaluator evaluator, final NewHeartView.HeartParticle particle) {
        // The start is centred horizontally in the span and sits height above its bottom; e.g.
        // horizontalSpan 255 and width 60 give x 97.5, and verticalSpan 750 with height 60 gives y
        // 690.
        PointF start = new PointF((horizontalSpan - width) / 2.0F, verticalSpan - height);

        // Integer division here, so with the numbers above the centre is 97, which is then shifted
        // by up to 99 px left or right.
        float endEvaluatorX = (horizontalSpan - width) / 2 + ((random.nextBoolean() ? 1 : -1) * random.nextInt(100));
        PointF end = new PointF(endEvaluatorX, 0);

        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);

        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            particle.setX((int) point.x);
            particle.setY((int) point.y);

            // Alpha falls linearly from 255 to 0 over the move; while the fade set runs, its
            // listener also writes the alpha.
            particle.getPaint().setAlpha((int) (255 * (1 - animation.getAnimatedFraction())));
            particle.setVisible(true);

            action.perform();
        });

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(moveDuration);
        return animator;
    }

    /**
     * 生成渐现动画
     */
    public final AnimatorSet createFadeAnimator(final Action action, final NewHeartView.HeartParticle particle) {
        AnimatorSet animatorSet = new AnimatorSet();

        // 透明度由50渐变到255
        ValueAnimator alpha = ValueAnimator.ofInt(50, 255);
        alpha.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            particle.getPaint().setAlpha(value);
            particle.setVisible(true);

            action.perform();
        });

        // 放大动画
        ValueAnimator scale = ValueAnimator.ofFloat(0.2f, 1f);
        scale.addUpdateListener(animation -> {
            particle.updateScale((Float) animation.getAnimatedValue());
            particle.setVisible(true);
            action.perform();
        });

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alpha, scale);
        animatorSet.setDuration(fadeDuration);

        return animatorSet;
    }

    // 生成随机的位置
    public final PointF randomPoint(int gap) {
        PointF point = new PointF();
        // x falls in [0, horizontalSpan - 100), and the max guard keeps that bound positive. y
        // needs verticalSpan above 100 or nextInt throws, and gap divides it, so gap 2 halves y.
        point.x = random.nextInt(Math.max(1, horizontalSpan - 100));
        point.y = ((float) random.nextInt(verticalSpan - 100)) / gap;
        return point;
    }

    // 动画基准
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void animate(final Action action, final NewHeartView.HeartParticle particle) {
        // 动画运动轨迹（控制器）和布局（大小）
        BezierEvaluator evaluate;
        // count grows on every call. Once it passes maxSteps, abs(nextInt % maxSteps) + 1 picks a
        // cached key from 1 to maxSteps; e.g. nextInt -23 gives -3, then 3, then key 4.
        if(++count > maxSteps) {
            evaluate = evaluatorCache.get(Math.abs(random.nextInt() % maxSteps) + 1);
        } else {
            evaluate = createEvaluator(randomPoint(1), randomPoint(2));
            evaluatorCache.put(count, evaluate);
        }
        AnimatorSet fadeAnimator = createFadeAnimator(action, particle);
        ValueAnimator moveAnimator = createMoveAnimator(action, evaluate, particle);

        // 集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnimator, moveAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                particle.setVisible(true);

                // Marking the particle dead lets the next drawParticles pass drop it, and perform
                // triggers that pass.
                particle.setDead(true);
                action.perform();
            }
        });
        animatorSet.start();
    }
}
