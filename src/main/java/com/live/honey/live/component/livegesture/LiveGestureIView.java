/*
 * The room's raw touches are routed to two helpers: the first move past the touch slop picks a
 * direction, and every later event of that touch goes to the flip helper when vertical or the
 * sideslip helper when horizontal. A copy of the down event is kept so each drag step is measured
 * from where the finger went down, and it is recycled when the touch ends or a new one begins.
 * mProfileReady gates everything, set by initProfile and cleared by onReset; mOnline blocks only
 * the vertical choice.
 */
package com.live.honey.live.component.livegesture;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.live.honey.live.base.component.AbsComponentInsetsView;

/**
 * The room's swipe gestures on its layers: an up or down drag flips the room layers (tips
 * showing in the tips layer), a sideways drag slides them aside. Gestures start once the room
 * profile is there, and flipping is off while the user is on a seat.
 */
public class LiveGestureIView extends AbsComponentInsetsView implements ILiveGestureView {
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_VERTICAL = 1;
    private static final int DIRECTION_HORIZONTAL = 2;

    /**
     * Built on the basis and tips layouts, with the media and pop layouts added to it as further
     * flip layouts.
     */
    private final GenericFlipLiveHelper mFlipHelper;
    private final SideslipHelper mSideslipHelper;
    private final int mTouchSlop;

    /**
     * A copy made with MotionEvent.obtain, since the event passed in is not kept; it must be
     * recycled.
     */
    private MotionEvent mDownEvent;
    /**
     * Once chosen, the direction holds for the rest of the touch.
     */
    private int mDirection = DIRECTION_NONE;
    private boolean mProfileReady;
    private boolean mOnline;

    public LiveGestureIView(FrameLayout basisLayout, FrameLayout mediaLayout, FrameLayout popLayout,
                            FrameLayout tipsLayout) {
        mFlipHelper = new GenericFlipLiveHelper(basisLayout, tipsLayout);
        mFlipHelper.addOtherFlipLayouts(mediaLayout);
        mFlipHelper.addOtherFlipLayouts(popLayout);
        mSideslipHelper = new SideslipHelper(basisLayout.getContext());
        mTouchSlop = ViewConfiguration.get(basisLayout.getContext()).getScaledTouchSlop();
    }

    /**
     * Feeds a touch of the room to the gestures; true when a gesture took it.
     */
    public boolean gestureDetect(MotionEvent ev) {
        // Before initProfile and after onReset every touch passes through untouched.
        if (ev == null || !mProfileReady) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Frees the copy left by an earlier touch that never saw an up or cancel.
                recycleDown();
                mDownEvent = MotionEvent.obtain(ev);
                mDirection = DIRECTION_NONE;
                // A down is never consumed, so child views still get the touch.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDownEvent == null) {
                    return false;
                }
                if (mDirection == DIRECTION_NONE) {
                    float dx = Math.abs(ev.getRawX() - mDownEvent.getRawX());
                    float dy = Math.abs(ev.getRawY() - mDownEvent.getRawY());
                    // Raw coordinates keep the measure steady while layers move under the finger.
                    // Example with slop 24: dx 10, dy 30 picks vertical, but while on a seat the
                    // move falls to the horizontal test, fails since dx < dy, and is not taken.
                    if (dy > mTouchSlop && dy > dx && !mOnline) {
                        mDirection = DIRECTION_VERTICAL;
                        mFlipHelper.setDragDeltaY(mTouchSlop);
                        mFlipHelper.onDragBegin(ev);
                    } else if (dx > mTouchSlop && dx > dy) {
                        mDirection = DIRECTION_HORIZONTAL;
                        mSideslipHelper.onDragBegin(ev);
                    }
                }
                // After a direction is set, every move goes to that helper and is consumed, even
                // if the finger turns the other way.
                if (mDirection == DIRECTION_VERTICAL) {
                    mFlipHelper.onDragProcess(mDownEvent, ev);
                    return true;
                } else if (mDirection == DIRECTION_HORIZONTAL) {
                    mSideslipHelper.onDragProcess(mDownEvent, ev);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel counts as handled only after a drag began, so a tap still reaches
                // the views.
                boolean handled = mDirection != DIRECTION_NONE;
                if (mDownEvent != null) {
                    if (mDirection == DIRECTION_VERTICAL) {
                        mFlipHelper.onDragEnd(mDownEvent, ev);
                    } else if (mDirection == DIRECTION_HORIZONTAL) {
                        mSideslipHelper.onDragEnd(mDownEvent, ev);
                    }
                }
                mDirection = DIRECTION_NONE;
                recycleDown();
                return handled;
            default:
                return false;
        }
    }

    private void recycleDown() {
        if (mDownEvent != null) {
            mDownEvent.recycle();
            mDownEvent = null;
        }
    }

    @Override
    public void isOnline(boolean online) {
        mOnline = online;
    }

    @Override
    public void onReset() {
        mProfileReady = false;
        mOnline = false;
        mDirection = DIRECTION_NONE;
        // Frees the kept down event before both helpers go back to their rest state.
        recycleDown();
        mFlipHelper.reset();
        mSideslipHelper.showNormal();
    }

    @Override
    public void initProfile() {
        mProfileReady = true;
    }
}
