/*
 * Tracks a horizontal swipe among three pages: a default at translation 0 and two side pages at
 * plus and minus the screen width. It reports the current page through PageChangeListener. The
 * offset is a stored number, and translationXView updates it and fires the listener when it
 * changes and lands exactly on one of those three values. Gestures arrive as onDragBegin,
 * onDragProcess and onDragEnd. The end step picks a page by speed or by the half-screen mark and
 * animates there with a smoothTo method, which will not start while another animation runs.
 */
package com.live.honey.live.component.livegesture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.welvavik.core.util.utilcode.util.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SideslipHelper {
    /**
     * 向左侧滑，阈值
     */
    public static final int SWIPE_LEFT_THRESHOLD = 100;
    /**
     * 默认页面
     */
    public static final int LIVE_SIDESLIP_DEFAULT = 0;
    /**
     * 左边页面
     */
    public static final int LIVE_SIDESLIP_LEFT = 1;
    /**
     * 右边页面
     */
    public static final int LIVE_SIDESLIP_RIGHT = 2;
    /**
     * screen width
     */
    private final int mScreenWidth = ScreenUtils.getScreenWidth();


    private static final int ANIMATION_DURATION = 250;

    /**
     * Offset at drag start, used as the base for drag moves and to judge the release direction.
     */
    private float mBeginDragTranslationX;

    /**
     * 动画 Animator
     */
    private ValueAnimator mAnimator;

    /**
     * 速度追踪器
     */
    private VelocityTracker mVelocityTracker;

    /**
     * 最大滑动速度
     */
    private int mMaxVelocity;

    private int mMinimumFlingVelocity;
    /**
     * 是否正在滑动
     */
    private boolean mDragging = false;

    /**
     * Current horizontal offset, written only by translationXView.
     */
    private float mCurrentTranslationX;

    private PageChangeListener mPageChangeListener;

    /**
     * Drags are refused while this list is empty.
     */
    private List<View> mToRightViewList = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    /**
     * Fling limits come from the density-scaled system configuration.
     */
    public SideslipHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public static void applyTranslationX(SideslipHelper renderer, float translationX) {
        renderer.translationXView(translationX);
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }


    private boolean isViewListEmpty() {
        return mToRightViewList.size() == 0;
    }

    private void onPageChange(@PageType int pageType) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChanged(pageType);
        }
    }

    private void translationXView(float translationX) {
        // Callbacks fire only on a change of value and only at the three exact page offsets, so
        // intermediate drag or animation frames report nothing; e.g. with width 1080, landing on
        // -1080 reports LIVE_SIDESLIP_LEFT.
        if (mCurrentTranslationX != translationX) {
            if (translationX == LIVE_SIDESLIP_DEFAULT) {
                onPageChange(LIVE_SIDESLIP_DEFAULT);
            } else if (translationX == -mScreenWidth) {
                onPageChange(LIVE_SIDESLIP_LEFT);
            } else if (translationX == mScreenWidth) {
                onPageChange(LIVE_SIDESLIP_RIGHT);
            }
        }
        mCurrentTranslationX = translationX;
    }


    public boolean isDragValid() {
        // All three must hold: no animation running, a non-empty view list, and a drag begun
        // through onDragBegin.
        return (mAnimator == null || !mAnimator.isRunning()) && !isViewListEmpty() && mDragging;
    }

    public void onDragBegin(MotionEvent ev) {
        // Touches during an animation or with no views are ignored, so mDragging stays false and
        // later drag calls return early.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        if (isViewListEmpty()) {
            return;
        }
        mDragging = true;
        mBeginDragTranslationX = mCurrentTranslationX;
        acquireVelocityTracker(ev);
    }

    public void onDragEnd(MotionEvent downEvent, MotionEvent upEvent) {
        if (!isDragValid()) {
            return;
        }

        mDragging = false;
        final MotionEvent ev = upEvent;
        acquireVelocityTracker(ev);
        // Measured from stored offsets rather than raw touch points, so it reflects the clamped
        // value; negative means a leftward drag.
        final float moveX = mCurrentTranslationX - mBeginDragTranslationX;

        // Units of 1000 give pixels per second, capped at the system maximum.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        final boolean mIsQuickly = Math.abs(mVelocityTracker.getXVelocity()) > mMinimumFlingVelocity;
        // A fast swipe moves at most one page: from a side page heading toward the centre it
        // returns to default, and from default it goes to the side the swipe points at; e.g. from
        // 0 with moveX -200 it calls smoothToRight, which targets -width.
        if (mIsQuickly) {
            if (mBeginDragTranslationX == mScreenWidth && moveX < 0) {
                smoothToNormal();
            } else if (mBeginDragTranslationX == -mScreenWidth && moveX > 0) {
                smoothToNormal();
            } else  if (mBeginDragTranslationX == 0) {
                if (moveX < 0) {
                    smoothToRight();
                } else if (moveX > 0) {
                    smoothToLeft();
                }
            }
        } else {
            // A slow release snaps by position: past half the width goes to that side page,
            // otherwise back to default; with width 1080, -600 goes to -1080 and -500 returns to
            // 0.
            if (mCurrentTranslationX < -(mScreenWidth / 2)) {
                smoothToRight();
            } else if (mCurrentTranslationX > (mScreenWidth / 2)) {
                smoothToLeft();
            } else {
                smoothToNormal();
            }
        }
    }

    public void onDragProcess(MotionEvent downEvent, MotionEvent movementEvent) {
        if (!isDragValid()) {
            return;
        }
        // The new offset is the start offset plus raw finger travel, clamped to [-width, width];
        // e.g. start 0, width 1080 and 1500px of travel to the right give 1080.
        float moveX = mBeginDragTranslationX + movementEvent.getRawX() - downEvent.getRawX();
        moveX = Math.max(-mScreenWidth, Math.min(moveX, mScreenWidth));
        translationXView(moveX);
        acquireVelocityTracker(movementEvent);
    }


    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        mPageChangeListener = pageChangeListener;
    }

    /**
     * Jumps straight to offset 0, firing the default-page callback if the offset was not already
     * 0.
     */
    public void showNormal() {
        translationXView(0);
    }

    public boolean smoothToLeft() {
        // Returns false if an animation is running or the offset already equals +width; otherwise
        // it animates toward +width, whose page code in translationXView is LIVE_SIDESLIP_RIGHT,
        // and returns true.
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        if (mCurrentTranslationX == mScreenWidth) {
            return false;
        }
        mAnimator = ValueAnimator.ofFloat(mCurrentTranslationX, mScreenWidth);
        mAnimator.setDuration(ANIMATION_DURATION);
        // A factor of 2 gives a stronger ease-out than the default decelerate curve.
        mAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                applyTranslationX(SideslipHelper.this,translationX);
            }
        });
        mAnimator.start();
        return true;
    }

    public boolean smoothToRight() {
        // Same guards mirrored: animates toward -width, whose page code in translationXView is
        // LIVE_SIDESLIP_LEFT.
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        if (mCurrentTranslationX == -mScreenWidth) {
            return false;
        }
        mAnimator = ValueAnimator.ofFloat(mCurrentTranslationX, -mScreenWidth);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                applyTranslationX(SideslipHelper.this,translationX);
            }
        });
        mAnimator.start();
        return true;
    }

    public boolean smoothToNormal() {
        // Returns false during an animation or when already at 0; otherwise it animates back to
        // the default page.
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        if (mCurrentTranslationX == 0) {
            return false;
        }
        mAnimator = ValueAnimator.ofFloat(mCurrentTranslationX, 0);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (Float) animation.getAnimatedValue();
                applyTranslationX(SideslipHelper.this,translationX);
            }
        });
        mAnimator.start();
        return true;
    }

}
