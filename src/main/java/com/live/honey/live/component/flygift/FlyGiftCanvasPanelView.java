/*
 * Flying gift bitmaps are drawn on this view, driven by one TimeAnimator. addFlyGift queues a
 * Flight and counts it under its group key; onTick stamps each new flight with a start time,
 * removes flights whose 1600 ms are up, and reports a landing to the listener only when the last
 * copy of a group lands. onDraw then places every stamped flight by its progress through the three
 * phases. reset and release clear the flight list and the group counts together, so the two stay
 * in step.
 */
package com.live.honey.live.component.flygift;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.live.honey.live.bean.FlyGiftPositionBean;
import com.live.honey.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Canvas the flying gifts are drawn on. A gift grows on its way to the middle point, rests there,
 * then shrinks on its way to the receiver's seat; a "throw" gift flies in an arc through the
 * middle point instead. The listener hears when the first gift starts and when all copies of a
 * gift have landed.
 */
public class FlyGiftCanvasPanelView extends View {
    /**
     * Time in ms from a flight's first tick to its landing.
     */
    private static final long DURATION = 1600;
    /**
     * Fraction of DURATION spent flying to the middle point: 0.35 × 1600 = 560 ms.
     */
    private static final float TO_CENTER = 0.35f;
    /**
     * End of the rest at the middle point, so the gift rests from 560 ms to 960 ms and flies to
     * the seat over the last 640 ms.
     */
    private static final float STAY = 0.6f;

    private final FlyAnimListener mListener;
    /**
     * Gifts in flight, drawn in the order they were added, so later gifts are drawn over earlier
     * ones.
     */
    private final List<Flight> mFlights = new ArrayList<>();
    /**
     * Group key to the number of its flights still in the air; onEnd fires when a group's count
     * runs out.
     */
    private final Map<String, Integer> mGroups = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Side of the drawn square at scale 1; the drawn rect is this times the current scale.
     */
    private final int mGiftSize = AndroidUtils.dpToPx(60);
    /**
     * Created by the first addFlyGift and dropped by release.
     */
    private TimeAnimator mAnimator;

    /**
     * start holds the animator time of the first tick that saw the flight, or -1 until then;
     * unstamped flights are not drawn.
     */
    private static final class Flight {
        final FlyGiftAnimValue value;
        long start = -1;

        Flight(FlyGiftAnimValue value) {
            this.value = value;
        }
    }

    public FlyGiftCanvasPanelView(Context context, FlyAnimListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Starts a flying gift; position is where it was asked for.
     */
    public void addFlyGift(FlyGiftPositionBean position, FlyGiftAnimValue value) {
        if (value == null) {
            return;
        }
        // onStart is called only when a gift enters an empty queue; gifts added while others fly
        // do not call it again.
        if (mFlights.isEmpty() && mListener != null) {
            mListener.onStart();
        }
        mFlights.add(new Flight(value));
        String group = groupOf(value);
        Integer count = mGroups.get(group);
        // Every copy is counted: "rose_1" and "rose_2" both go under "rose", giving 2.
        mGroups.put(group, count == null ? 1 : count + 1);
        // The time listener is set once; when the animator is started again it keeps feeding
        // onTick.
        if (mAnimator == null) {
            mAnimator = new TimeAnimator();
            mAnimator.setTimeListener((animation, totalTime, deltaTime) -> onTick(totalTime));
        }
        // Starting only when idle leaves the running clock alone, so start times of gifts already
        // in the air stay valid.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /**
     * Examples: "a_b_3" gives "a_b", "abc" stays "abc", and "_x" has its "_" at index 0, so it
     * stays "_x"; an empty or null id gives "", so all such gifts share one group.
     */
    private static String groupOf(FlyGiftAnimValue value) {
        String id = value.getAnimationId();
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        int cut = id.lastIndexOf('_');
        return cut > 0 ? id.substring(0, cut) : id;
    }

    /**
     * now is the animator's total time; a flight is stamped with it on its first tick, not when it
     * is added.
     */
    private void onTick(long now) {
        Iterator<Flight> it = mFlights.iterator();
        // Landed gifts are collected first and reported after the loop, so listener calls never
        // run while the list is being iterated.
        List<FlyGiftAnimValue> landed = new ArrayList<>();
        while (it.hasNext()) {
            Flight flight = it.next();
            if (flight.start < 0) {
                flight.start = now;
            }
            // A flight stamped at 200 is removed at the first tick with now at or past 1800.
            if (now - flight.start >= DURATION) {
                it.remove();
                landed.add(flight.value);
            }
        }
        for (FlyGiftAnimValue value : landed) {
            String group = groupOf(value);
            Integer count = mGroups.get(group);
            // A group with no count, as after reset, gives 0, so the landing is still reported.
            int left = count == null ? 0 : count - 1;
            // Only the last copy of a group reports, with that copy's starId and gif; a null gif
            // is passed as "".
            if (left <= 0) {
                mGroups.remove(group);
                if (mListener != null) {
                    String gif = value.getMicSeatGif();
                    mListener.onEnd(value.getStarId(), gif == null ? "" : gif);
                }
            } else {
                mGroups.put(group, left);
            }
        }
        // With nothing left in flight the animator stops ticking; the next addFlyGift starts it
        // again.
        if (mFlights.isEmpty() && mAnimator != null) {
            mAnimator.end();
        }
        // Redraws on every tick, the last one included, so landed gifts disappear from the canvas.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is taken from the animator's play time; without an animator it is 0.
        long now = mAnimator != null ? mAnimator.getCurrentPlayTime() : 0;
        for (Flight flight : mFlights) {
            Bitmap bitmap = flight.value.getBitmap();
            if (bitmap == null || flight.start < 0) {
                continue;
            }
            // t runs from 0 to 1 and is capped at 1; 800 ms into a flight gives t = 0.5.
            float t = Math.min(1f, (now - flight.start) / (float) DURATION);
            drawFlight(canvas, flight.value, bitmap, t);
        }
    }

    private void drawFlight(Canvas canvas, FlyGiftAnimValue v, Bitmap bitmap, float t) {
        float x;
        float y;
        float scale;
        // A throw is a quadratic Bezier with the middle point as its control point; scale is 0.6
        // at both ends and 1.4 at t = 0.5.
        if (TextUtils.equals(v.getType(), "throw")) {
            float u = 1 - t;
            x = u * u * v.getFromX() + 2 * u * t * v.getCenterX() + t * t * v.getToX();
            y = u * u * v.getFromY() + 2 * u * t * v.getCenterY() + t * t * v.getToY();
            scale = 0.6f + 0.8f * (float) Math.sin(Math.PI * t);
        } else if (t < TO_CENTER) {
            float p = t / TO_CENTER;
            x = v.getFromX() + (v.getCenterX() - v.getFromX()) * p;
            y = v.getFromY() + (v.getCenterY() - v.getFromY()) * p;
            scale = 0.5f + p;
        } else if (t < STAY) {
            x = v.getCenterX();
            y = v.getCenterY();
            scale = 1.5f;
        } else {
            float p = (t - STAY) / (1 - STAY);
            x = v.getCenterX() + (v.getToX() - v.getCenterX()) * p;
            y = v.getCenterY() + (v.getToY() - v.getCenterY()) * p;
            scale = 1.5f - p;
        }
        // The bitmap is stretched into a square centred on (x, y) whatever its own shape; at scale
        // 1.5 the side is 90 dp.
        float half = mGiftSize * scale / 2f;
        mRect.set(x - half, y - half, x + half, y + half);
        // A null source rect draws the whole bitmap.
        canvas.drawBitmap(bitmap, null, mRect, mPaint);
    }

    /** Drops the gifts in flight; their landing is not reported. */
    public void reset() {
        // Both are cleared together so no group count is left behind for a dropped flight.
        mFlights.clear();
        mGroups.clear();
        if (mAnimator != null) {
            // The animator is kept; the next addFlyGift starts it again.
            mAnimator.end();
        }
        invalidate();
    }

    /** Drops the gifts and takes the canvas off its parent. */
    public void release() {
        reset();
        if (mAnimator != null) {
            // With the reference dropped, a later addFlyGift builds a fresh animator and listener.
            mAnimator.setTimeListener(null);
            mAnimator = null;
        }
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ticks stop while detached; flights stay in the list until reset or a new addFlyGift
        // restarts the animator.
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
