/*
 * The wheel is drawn as equal sectors, one for each entry in mPlayers, turned by mRotation, under
 * a fixed pointer at the top. setTurnTableData copies the remaining joiners into mPlayers unless a
 * spin is running. start sets mStart and calls nextRound, which picks a random non-winner,
 * animates mRotation so that sector stops under the pointer, reports the elimination, then removes
 * the player after a delay and calls itself again. When no non-winner is left, showSuccess ends
 * the run, and mStart stays true until resetStart or reset. reset and detaching clear the handler
 * and the animator.
 */
package com.live.honey.live.component.game.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.live.honey.live.bean.WheelDataBean;
import com.live.honey.live.bean.WheelRole;
import com.live.honey.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The wheel of the wheel game: one sector per remaining player. Started, it spins round after
 * round, each time stopping on a player who is not the winner and eliminating them, until only
 * the winner is left; the listener is told of each elimination and of the result.
 */
public class TurntableView extends View {
    /**
     * Length of one spin in ms, slowing toward its end.
     */
    private static final long SPIN_DURATION = 2500;
    /**
     * How long an eliminated player is shown before removal and the next spin.
     */
    private static final long ELIMINATED_SHOW_TIME = 1200;
    /**
     * Sector i takes colour i mod 6, so a seventh player repeats the first colour.
     */
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FF7A45"), Color.parseColor("#FFC53D"),
            Color.parseColor("#73D13D"), Color.parseColor("#40A9FF"), Color.parseColor("#9254DE"),
            Color.parseColor("#F759AB")};

    /**
     * Told what the wheel shows.
     */
    public interface ITurnTableStateListener {
        void hideEliminated();

        void showEliminated(WheelRole role);

        void showSuccess(WheelDataBean bean);
    }

    private final Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPointer = new Path();
    /**
     * Runs the delayed step between rounds; reset and detaching remove its callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    /**
     * Sector i belongs to mPlayers.get(i), so a removal shifts every later sector.
     */
    private final List<WheelRole> mPlayers = new ArrayList<>();
    private WheelDataBean mData;
    private ITurnTableStateListener mListener;
    private ValueAnimator mAnimator;
    /**
     * Total rotation in degrees; it grows with each spin and only reset brings it back to 0.
     */
    private float mRotation;
    /**
     * Guards start against a second run and keeps setTurnTableData from replacing the players
     * mid-game.
     */
    private boolean mStart;

    public TurntableView(Context context) {
        this(context, null);
    }

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(AndroidUtils.dpToPx(11));
        mPointerPaint.setColor(Color.WHITE);
    }

    public void setTurnTableStateListener(ITurnTableStateListener listener) {
        mListener = listener;
    }

    /**
     * Takes the game's state; while spinning only the data is kept, the players stay.
     */
    public void setTurnTableData(WheelDataBean data) {
        // mData is replaced even mid-spin, so the next round reads the winner from the newest
        // data.
        mData = data;
        if (mStart) {
            return;
        }
        mPlayers.clear();
        if (data != null && data.getRemainJoiner() != null) {
            mPlayers.addAll(data.getRemainJoiner());
        }
        invalidate();
    }

    public boolean isStart() {
        return mStart;
    }

    /** Lets new game data in again after a result was shown. */
    public void resetStart() {
        mStart = false;
    }

    /**
     * Spins until only the winner is left.
     */
    public void start() {
        // Without data there is no winner to steer toward, so nothing starts.
        if (mStart || mData == null) {
            return;
        }
        mStart = true;
        nextRound();
    }

    /** Stops and empties the wheel. */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPlayers.clear();
        mData = null;
        mRotation = 0;
        mStart = false;
        invalidate();
    }

    /** Stops the wheel and drops the listener, when the view goes away. */
    public void release() {
        reset();
        mListener = null;
    }

    /**
     * Each call either ends the game with showSuccess or spins to eliminate one player.
     */
    private void nextRound() {
        List<Integer> losers = new ArrayList<>();
        WheelRole winner = mData != null ? mData.getWinner() : null;
        for (int i = 0; i < mPlayers.size(); i++) {
            // With no winner in the data every player counts as a loser, so rounds go on until one
            // player is left.
            if (winner == null || !TextUtils.equals(mPlayers.get(i).getUid(), winner.getUid())) {
                losers.add(i);
            }
        }
        // Example: players A and B with winner B give losers [0]; once A is removed only B is
        // left, and showSuccess is called.
        if (mPlayers.size() <= 1 || losers.isEmpty() || (winner == null && mPlayers.size() <= 1)) {
            if (mListener != null) {
                mListener.showSuccess(mData);
            }
            return;
        }
        // target is an index into mPlayers as it stands at this spin.
        final int target = losers.get(mRandom.nextInt(losers.size()));
        float sweep = 360f / mPlayers.size();
        // the pointer is at the top (-90 degrees); the target sector's middle is brought under it
        float targetAngle = -90f - (target * sweep + sweep / 2f);
        // Example with 4 players and target 2: sweep is 90 and targetAngle is -315; from mRotation
        // 0, end = -315 + 1440 = 1125, which is 45 mod 360, so sector 2 spans 225 to 315 and its
        // middle, 270, sits under the pointer.
        float current = mRotation % 360f;
        float end = mRotation - current + targetAngle + 360f * 4;
        // Keeps end ahead of the current rotation, so the wheel only turns forward.
        while (end <= mRotation) {
            end += 360f;
        }
        mAnimator = ValueAnimator.ofFloat(mRotation, end);
        mAnimator.setDuration(SPIN_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Set when reset or detaching cancels the spin; ValueAnimator still calls
            // onAnimationEnd after a cancel, and this flag stops it from eliminating anyone.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also skips the elimination when mPlayers no longer has the target index.
                if (mCancelled || target >= mPlayers.size()) {
                    return;
                }
                WheelRole eliminated = mPlayers.get(target);
                if (mListener != null) {
                    mListener.showEliminated(eliminated);
                }
                mHandler.postDelayed(() -> {
                    if (mListener != null) {
                        mListener.hideEliminated();
                    }
                    // The player is removed by object after the delay, not by the index chosen
                    // before it.
                    mPlayers.remove(eliminated);
                    invalidate();
                    // Rounds follow one another through the handler's delayed callback, not a
                    // loop.
                    nextRound();
                }, ELIMINATED_SHOW_TIME);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending next round; the cancelled spin eliminates no one, and mStart keeps its
        // value.
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel fits the smaller side, centred, with a 6 dp margin for the pointer.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - AndroidUtils.dpToPx(6);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = mPlayers.size();
        if (count > 0) {
            float sweep = 360f / count;
            for (int i = 0; i < count; i++) {
                mSectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
                // Sector angles are canvas angles: 0 points right, angles grow clockwise, and 270
                // is the top.
                float start = mRotation + i * sweep;
                canvas.drawArc(mOval, start, sweep, true, mSectorPaint);
                String name = mPlayers.get(i).getNickname();
                if (!TextUtils.isEmpty(name)) {
                    double middle = Math.toRadians(start + sweep / 2f);
                    // Labels sit at 62% of the radius on the sector's middle angle.
                    float tx = (float) (cx + Math.cos(middle) * radius * 0.62f);
                    float ty = (float) (cy + Math.sin(middle) * radius * 0.62f);
                    // Names longer than 6 chars are cut to their first 6.
                    String label = name.length() > 6 ? name.substring(0, 6) : name;
                    // Taking off half of descent plus ascent centres the text vertically on ty.
                    canvas.drawText(label, tx, ty - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
                }
            }
        }
        float pointer = AndroidUtils.dpToPx(8);
        mPointer.reset();
        // A triangle at the top pointing into the wheel, at angle 270, where nextRound aims the
        // chosen sector.
        mPointer.moveTo(cx - pointer, cy - radius - pointer / 2f);
        mPointer.lineTo(cx + pointer, cy - radius - pointer / 2f);
        mPointer.lineTo(cx, cy - radius + pointer);
        mPointer.close();
        canvas.drawPath(mPointer, mPointerPaint);
    }
}
