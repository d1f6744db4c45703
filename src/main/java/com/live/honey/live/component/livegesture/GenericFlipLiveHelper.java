/*
 * Moves a vertical flip layout, plus any views added through addOtherFlipLayouts, by translationY
 * so they follow a vertical drag. It also shows a tip layout above or below the flip layout that
 * reflects the drag direction. Calls come in order: onDragBegin records the start offset and
 * starts velocity tracking, onDragProcess moves the views, and onDragEnd picks a target slot from
 * distance and speed. onDragEnd then animates there with smoothToLive and posts an
 * OnSmoothChangeEvent. The running animator and mDragging together decide whether touch input is
 * acted on.
 */
package com.live.honey.live.component.livegesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.honey.live.event.OnSmoothChangeEvent;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.util.ArrayList;

import eventbus.EventBusHelper;

public class GenericFlipLiveHelper {

	/**
	 * 当前翻转的位移偏移
	 */
	private int mLiveOffset = 0;
	/**
	 * 翻转布局的view
	 */
	private View mFlipLayout;
	/**
	 * 翻转提示layout
	 */
	private FrameLayout mTipLayout;
	/**
	 * 翻转的view,如果有关联
	 */
	ArrayList<View> mOtherFlipLayouts = new ArrayList<>();
	/**
	 * 翻转过程min 速度
	 */
	private int mMinimumFlingVelocity;
	/**
	 * 翻转过程max 速度
	 */
	private int mMaxVelocity;
    /**
     * 每次翻转过渡动画时间
     */
    static final int ANIMATION_DURATION = 200;
    /**
     * 速度追踪器
     */
	private VelocityTracker mVelocityTracker;
	/**
	 * 动画 Animator
	 */
	private ValueAnimator mAnimator;

	/**
	 * Dead zone in pixels, set through setDragDeltaY, taken off the drag distance both while
	 * moving and when judging the release thresholds.
	 */
	private float mDragDeltaY;
	/**
	 * 开始拖动时的位移偏移
	 */
	private float mBeginDragTranslationY;
	/**
	 * 是否正在滑动
	 */
	private boolean mDragging;
	private FrameLayout mMediaLayout;

	/**
	 * Reads the density-scaled fling velocity limits from the flip layout's context; tipLayout is
	 * null-checked only in doTipLayoutTranslation.
	 */
	public GenericFlipLiveHelper(View flipLayout, FrameLayout tipLayout) {
		this.mFlipLayout = flipLayout;
		this.mTipLayout = tipLayout;
		ViewConfiguration vc = ViewConfiguration.get(flipLayout.getContext());
		mMaxVelocity = vc.getScaledMaximumFlingVelocity();
		mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
	}

	/**
	 * Lazily obtains a pooled tracker and feeds it the event; releaseVelocityTracker hands it back
	 * after each release.
	 */
	private void acquireVelocityTracker(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void doTipLayoutTranslation(float translationY, boolean isUp) {
		if (mTipLayout != null) {
			if (mTipLayout.getVisibility() != View.VISIBLE) {
				mTipLayout.setVisibility(View.VISIBLE);
			}

			// An upward drag puts the tip 20dp below the flip layout's bottom edge, a downward one
			// 90dp above its top; e.g. translationY -400 with height 1800 going up gives -400 +
			// 1800 + 20dp.
			float tipViewTopMargin = (isUp == true)
					? (translationY + AndroidUtils.dpToPx(20) + mFlipLayout.getHeight())
					: (translationY - AndroidUtils.dpToPx(90));

			// updateTipUi returns early when the stored tag already matches the direction, so text
			// and icon are rebuilt only when the direction changes.
			if (mTipLayout.getTag() == null) {
				updateTipUi(isUp);
			} else {
				if (!mTipLayout.equals(isUp)) {
					updateTipUi(isUp);
				}
			}
			mTipLayout.setTranslationY(tipViewTopMargin);
		}
    }

    private void doTranslationY(float translationY) {
		// Direction is judged against the drag's starting offset, so crossing back over the start
		// point switches the tip between its up and down look.
		doTipLayoutTranslation(translationY, translationY < mBeginDragTranslationY);
		mFlipLayout.setTranslationY(translationY);
		for (View view : mOtherFlipLayouts) {
			view.setTranslationY(translationY);
		}
	}

	/**
	 * Nulling the field after recycling makes the next acquireVelocityTracker obtain a fresh
	 * tracker.
	 */
	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void smoothToLive(final int pos) {
		final int height = mFlipLayout.getHeight();
		// Animates from wherever the drag left the layout to slot pos; e.g. pos -1 with height
		// 1800 targets -1800.
		mAnimator = ValueAnimator.ofFloat(mFlipLayout.getTranslationY(), pos * height);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float translationY = (Float) animation.getAnimatedValue();
				doTranslationY(translationY);
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// mLiveOffset is not set to pos here, so ending on any slot other than the stored
				// one snaps every view back to 0 through reset.
				if (mLiveOffset != pos) {
					reset();
				}
				// Hiding the tip and clearing its tag makes updateTipUi rebuild it on the next
				// drag.
				getTipLayout(GenericFlipLiveHelper.this).setVisibility(View.GONE);
				getTipLayout(GenericFlipLiveHelper.this).setTag(null);
			}
		});
		mAnimator.start();
	}

	public static int getLiveOffset(GenericFlipLiveHelper helper) {
		return helper.mLiveOffset;
	}

	public static FrameLayout getTipLayout(GenericFlipLiveHelper helper) {
		return helper.mTipLayout;
	}

	public static void applyTranslationY(GenericFlipLiveHelper renderer, float translationY) {
		renderer.doTranslationY(translationY);
	}

	public void addOtherFlipLayouts(View view) {
		mOtherFlipLayouts.add(view);
	}

	/**
	 * 是否是一个有效的 滑动
	 * 每次动画未结束时，不会产生滑动
	 */
	public boolean isDragValid() {
		// True when no settle animation is running, or when a drag has begun and not yet ended.
		return (mAnimator == null || !mAnimator.isRunning()) || mDragging;
	}

	/**
	 * 触摸效果开始
	 */
	public void onDragBegin(MotionEvent ev) {
		// A touch that starts during the settle animation is dropped, leaving mDragging false and
		// no tracker.
		if (mAnimator == null || (!mAnimator.isRunning())) {
			mDragging = true;
			// The start offset is computed from the slot rather than read from the view, so the
			// drag is based on a slot boundary.
			mBeginDragTranslationY = mLiveOffset * mFlipLayout.getHeight();
			acquireVelocityTracker(ev);
		}
	}

	/**
	 * 触摸效果释放
	 */
	public void onDragEnd(MotionEvent downEvent, MotionEvent upEvent) {
		if (!isDragValid()) {
			return;
		}
		mDragging = false;
		final MotionEvent ev = upEvent;
		final MotionEvent MotionEvent = downEvent;
		acquireVelocityTracker(ev);

		final int height = mFlipLayout.getHeight();
		// Total raw travel since the down event; positive means the finger moved down.
		final float moveY = ev.getRawY() - MotionEvent.getRawY();

		// Units of 1000 give pixels per second, capped at the system maximum fling velocity.
		mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
		// Both thresholds use integer division of the height, after the dead zone is removed: with
		// height 1800 and mDragDeltaY 30, a slow release needs |moveY| >= 630 to change slot,
		// while a fast one needs only |moveY| >= 210 plus a velocity above the minimum fling.
		final boolean mCouldChange = Math.abs(moveY) - mDragDeltaY >= height / 3;
		final boolean mCouldFling = Math.abs(moveY) - mDragDeltaY >= height / 10;
		final boolean mIsQuickly = Math.abs(mVelocityTracker.getYVelocity()) > mMinimumFlingVelocity
				&& mCouldFling;
		if (mIsQuickly) {
			// Downward travel targets the next higher slot and posts true; upward travel targets
			// the lower slot and posts false.
			if (moveY > 0) {
				smoothToLive(mLiveOffset + 1);
				EventBusHelper.post(new OnSmoothChangeEvent(true));
			} else {
				smoothToLive(mLiveOffset - 1);
				EventBusHelper.post(new OnSmoothChangeEvent(false));
			}
		} else {
			if (mCouldChange) {
				if (moveY > 0) {
					smoothToLive(mLiveOffset + 1);
					EventBusHelper.post(new OnSmoothChangeEvent(true));
				} else {
					smoothToLive(mLiveOffset - 1);
					EventBusHelper.post(new OnSmoothChangeEvent(false));
				}
			} else {
				// Neither threshold was met, so the layout animates back to the current slot and
				// no event is posted.
				smoothToLive(mLiveOffset);
			}
		}
		releaseVelocityTracker();
	}

	/**
	 * 触摸效果进行中
	 */
	public void onDragProcess(MotionEvent downEvent, MotionEvent movementEvent) {
		if (!isDragValid()) {
			return;
		}
		// The dead zone is removed from the travel and the result is clamped so it never crosses
		// zero: with mDragDeltaY 30, a 50px pull down moves 20px and a 20px pull moves 0.
		float moveY = movementEvent.getRawY() - downEvent.getRawY();
		if (moveY > 0) {
			moveY = Math.max(0, movementEvent.getRawY() - downEvent.getRawY() - mDragDeltaY);
		} else if (moveY < 0) {
			moveY = Math.min(0, movementEvent.getRawY() - downEvent.getRawY() + mDragDeltaY);
		}
		doTranslationY(mBeginDragTranslationY + moveY);
		// Each move is fed to the tracker so onDragEnd can measure the release speed.
		acquireVelocityTracker(movementEvent);
	}

	/**
	 * Returns to slot 0 and moves the flip views and the tip to translation 0 at once, without
	 * animation.
	 */
	public void reset() {
		mLiveOffset = 0;
		doTranslationY(0);
	}

	public void setDragDeltaY(float dragDeltaY) {
		this.mDragDeltaY = dragDeltaY;
	}

	public void updateTipUi(boolean up) {
		// The tag holds the last direction as a Boolean; a matching tag skips the rebuild.
		if (mTipLayout.getTag() != null && (boolean) mTipLayout.getTag() == up) {
			return;
		}
		TextView textView = mTipLayout.findViewById(R.id.slide_tips);
		// The tip text gets a full-width box 50dp tall, pushed 30dp from the top for the up look
		// and 30dp from the bottom for the down look.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(50));

		if (up) {
			textView.setText(AndroidUtils.getString(R.string.text_live_slide_up));
			lp.topMargin = AndroidUtils.dpToPx(30);
			textView.setLayoutParams(lp);

			Drawable drawable = mTipLayout.getContext()
					.getResources()
					.getDrawable(R.drawable.icon_slide_up);
			// setCompoundDrawables needs explicit bounds, here the drawable's minimum size; the
			// icon sits above the text for up and below it for down.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
		} else {
			textView.setText(AndroidUtils.getString(R.string.text_live_slide_down));
			lp.bottomMargin = AndroidUtils.dpToPx(30);
			textView.setLayoutParams(lp);

			Drawable drawable = mTipLayout.getContext()
					.getResources()
					.getDrawable(R.drawable.icon_slide_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, null, drawable);
		}
		// Storing the direction lets later calls skip the rebuild until smoothToLive clears the
		// tag.
		mTipLayout.setTag(up);
	}

}
