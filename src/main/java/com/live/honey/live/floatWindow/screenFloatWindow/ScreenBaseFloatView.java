/*
 * A floating view that lives in its own WindowManager window and can be tapped or dragged. Touch
 * events run through a small state machine that tells a tap from a drag. Dragging moves the window
 * by rewriting the shared LayoutParams. On release, the view animates sideways to the nearer side
 * edge and saves its nearest corner as JSON, under a key the subclass supplies.
 * setWindowLayoutParams must be called before any drag or getNearestScreenPoint, because those
 * read layoutParams without a null check.
 */
package com.live.honey.live.floatWindow.screenFloatWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.log.LoganLogger;
import com.google.gson.Gson;
import com.live.honey.live.floatWindow.radioFloat.bean.VideoFloatViewPoint;
import com.live.honey.util.AndroidUtils;
import com.welvavik.core.util.utilcode.util.SpUtils;

public abstract class ScreenBaseFloatView extends FrameLayout {
    private static final String TAG = "ScreenBaseFloatView";
    public static final int FLOAT_LEFT = 0;
    public static final int FLOAT_TOP = 0;
    /**
     * Read once at class load, so this screen height does not change when the device later
     * rotates.
     */
    public static final int FLOAT_BOTTOM = AndroidUtils.getScreenHeight();
    public static final int PREVIEW_FLOAT_TOP = AndroidUtils.getStatusBarHeight();
    public static final int PREVIEW_FLOAT_BOTTOM = FLOAT_BOTTOM + AndroidUtils.getStatusBarHeight();

    public static final int INIT_FLOAT_BOTTOM = AndroidUtils.dpFloatToPx(100);
    public static final int FLOAT_RIGHT = AndroidUtils.getScreenWidth();
    /**
     * Gap left between the view and the screen edge after it snaps to a side.
     */
    private static final int SPACING = AndroidUtils.dpFloatToPx(10);
    private static final int ANIMATION_DURATION = 200;

    private static final int MODE_NORMAL = 0;
    private static final int MODE_DRAG = 1;
    /**
     * Stays NORMAL until the finger moves at least touchSlop away from the down point, then
     * becomes DRAG until UP or CANCEL.
     */
    private int gestureMode = MODE_NORMAL;
    private int beginDragY;
    private int beginDragX;
    protected boolean isInDraging = false;
    private float touchSlop;
    private WindowManager windowManager;
    /**
     * Copy of the latest ACTION_DOWN, recycled when replaced. Every drag delta is measured from
     * its raw coordinates.
     */
    private MotionEvent downMotionEvent;
    /**
     * The window's own params object. It is changed in place and handed back to updateViewLayout
     * on each move.
     */
    private WindowManager.LayoutParams layoutParams;
    private OnFloatClickListener onFloatClickListener;


    public static void persistNearestPoint(ScreenBaseFloatView screenFloatView) {
        screenFloatView.saveNearestScreenPoint();
    }

    private void saveNearestScreenPoint() {
        // Overwrites any earlier value stored under the subclass key with the JSON form of the
        // nearest corner.
        SpUtils.getInstance().put(getFloatViewPositionKey(), new Gson().toJson(getNearestScreenPoint()));
    }


    private ValueAnimator mAnimator;

    public ScreenBaseFloatView(Context context) {
        super(context);

        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // The layout is inflated into this view before initView runs, so initView can look up the
        // inflated children.
        inflate(context, getLayoutInflateId(), this);

        setClipChildren(false);

        initView();

        setKeepScreenOn(true);

        setVisibility(VISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }


    public boolean gestureDetect(MotionEvent e) {
        // While the snap animation runs, touches are ignored and the gesture state is left
        // untouched.
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureMode = MODE_NORMAL;
                LoganLogger.INSTANCE.trace(TAG, "down");
                if (downMotionEvent != null) {
                    downMotionEvent.recycle();
                }
                // A copy is kept because the framework may reuse the original event once dispatch
                // returns.
                downMotionEvent = MotionEvent.obtain(e);
                break;
            case MotionEvent.ACTION_MOVE:
                LoganLogger.INSTANCE.trace(TAG, "move");
                if (downMotionEvent != null) {
                    switch (gestureMode) {
                        case MODE_NORMAL:
                            // Raw screen coordinates are used because the window itself moves,
                            // which would shift view-local coordinates. Example: a down at
                            // (100,200) and a move to (103,204) give a distance of 5. If that is
                            // below touchSlop, the mode stays NORMAL.
                            float deltaX = e.getRawX() - downMotionEvent.getRawX();
                            float deltaY = e.getRawY() - downMotionEvent.getRawY();
                            float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                            if (distance >= touchSlop) {
                                gestureMode = MODE_DRAG;
                                LoganLogger.INSTANCE.trace(TAG, "begin");
                                onDragBegin(downMotionEvent, e);
                                return true;
                            }
                            break;
                        case MODE_DRAG:
                            LoganLogger.INSTANCE.trace(TAG, "drag");
                            onDragProcess(downMotionEvent, e);
                            return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                LoganLogger.INSTANCE.trace(TAG, "up");
                if (this.downMotionEvent != null) {
                    switch (gestureMode) {
                        case MODE_NORMAL:
                            // A release that never crossed the slop counts as a tap.
                            if (onFloatClickListener != null) {
                                onFloatClickListener.jumpLiveClick();
                            }
                            break;
                        case MODE_DRAG:
                            LoganLogger.INSTANCE.trace(TAG, "end");
                            onDragEnd();
                            break;
                    }
                    gestureMode = MODE_NORMAL;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.downMotionEvent != null) {
                    // A cancelled drag still snaps to an edge, but a cancelled tap does not fire
                    // the click.
                    if (gestureMode == MODE_DRAG) {
                        onDragEnd();
                    }
                    gestureMode = MODE_NORMAL;
                }
                break;
        }
        return false;
    }

    /**
     * Compares the gap to the left edge with the gap to the right, and the gap to the top with the
     * gap to the bottom, then reports the corner on the nearer sides. Ties go to left and top.
     * Example: width 1080, x=100, width 300 gives a right gap of 680, so left. Height 2340,
     * y=1500, height 400 gives a bottom gap of 440, so bottom. The result is "lb" at (100,1900).
     */
    public VideoFloatViewPoint getNearestScreenPoint() {
        int x = layoutParams.x;
        int x2 = FLOAT_RIGHT - x - layoutParams.width;
        int y = layoutParams.y;
        int y2 = FLOAT_BOTTOM - y - layoutParams.height;
        VideoFloatViewPoint screenFloatViewPoint = new VideoFloatViewPoint();
        if (x <= x2) {
            if (y <= y2) {
                //leftTop
                screenFloatViewPoint.setPointLocation("lt");
                screenFloatViewPoint.setPointX(layoutParams.x);
                screenFloatViewPoint.setPointY(layoutParams.y);
            } else {
                //leftBottom
                screenFloatViewPoint.setPointLocation("lb");
                screenFloatViewPoint.setPointX(layoutParams.x);
                screenFloatViewPoint.setPointY(layoutParams.y + layoutParams.height);
            }
        } else {
            if (y <= y2) {
                //rightTop
                screenFloatViewPoint.setPointLocation("rt");
                screenFloatViewPoint.setPointX(layoutParams.x + layoutParams.width);
                screenFloatViewPoint.setPointY(layoutParams.y);
            } else {
                //rightBottom
                screenFloatViewPoint.setPointLocation("rb");
                screenFloatViewPoint.setPointX(layoutParams.x + layoutParams.width);
                screenFloatViewPoint.setPointY(layoutParams.y + layoutParams.height);
            }
        }
        return screenFloatViewPoint;
    }


    public abstract void close();

    public abstract void release();

    public abstract String getFloatViewPositionKey();

    public abstract void initView();

    public abstract int getLayoutInflateId();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Records where the window started, so onDragProcess can add finger deltas to it.
     */
    public void onDragBegin(MotionEvent begin, MotionEvent e) {
        beginDragX = layoutParams.x;
        beginDragY = layoutParams.y;
        isInDraging = true;
    }

    public void onDragEnd() {
        // Stops any snap still in progress so two animators never drive the position at once.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        isInDraging = false;
        int minX;
        int startX = layoutParams.x;
        int startY = layoutParams.y;
        int targetX;
        // In landscape the screen height is the horizontal extent
        if (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90 || windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            // minX actually holds the gap to the right edge, while startX is the gap to the left.
            // The view snaps to whichever side is closer, and a tie goes left. Example:
            // FLOAT_BOTTOM 2340, x=1500, width 300 gives a gap of 540. That is less than 1500, so
            // targetX = 2340-300-10 = 2030.
            minX = FLOAT_BOTTOM - layoutParams.x - layoutParams.width;
            if (startX == Math.min(startX, minX)) {
                targetX = SPACING;
            } else {
                targetX = FLOAT_BOTTOM - layoutParams.width - SPACING;
            }
        } else {
            // Same rule in portrait with the screen width. Example: FLOAT_RIGHT 1080, x=500, width
            // 300 gives a right gap of 280, so targetX = 1080-300-10 = 770.
            minX = FLOAT_RIGHT - layoutParams.x - layoutParams.width;
            if (startX == Math.min(startX, minX)) {
                targetX = SPACING;
            } else {
                targetX = FLOAT_RIGHT - layoutParams.width - SPACING;
            }
        }
        // Only x is animated; the view keeps the height where it was dropped.
        int targetY = startY;
        if (targetX != layoutParams.x || targetY != layoutParams.y) {
            mAnimator = ValueAnimator.ofInt(startX, targetX);
            mAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                // y is re-read each frame, so only x changes during the animation.
                updateViewPosition(value, layoutParams.y);
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ValueAnimator also calls onAnimationEnd after cancel. So a snap interrupted
                    // by a new drag end still saves the position reached.
                    persistNearestPoint(ScreenBaseFloatView.this);
                }
            });
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.setInterpolator(new DecelerateInterpolator(2));
            mAnimator.start();
        } else {
            LoganLogger.INSTANCE.debug(TAG, startX + "onDragEnd ignore marginLeft：" + startX + " marginRight：" + minX + " targetX：" + targetX + " targetY：" + targetY);
            // The view already sits at its target, so the corner is saved at once with no
            // animation.
            saveNearestScreenPoint();
        }
    }

    public void onDragProcess(MotionEvent begin, MotionEvent e) {
        // New position = the window's position at drag start plus the finger's raw travel since
        // ACTION_DOWN.
        updateViewPosition(beginDragX + (int) (e.getRawX() - begin.getRawX()),
                beginDragY + (int) (e.getRawY() - begin.getRawY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetect(event);
    }

    public void setOnFloatClickListener(OnFloatClickListener onFloatClickListener) {
        this.onFloatClickListener = onFloatClickListener;
    }

    public void setWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void updateViewPosition(int x, int y) {
        // Skips the update while the view is not attached to a window, where updateViewLayout
        // would throw.
        if (getParent() == null) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Receives taps, meaning touch sequences that ended without crossing the drag slop.
     */
    public interface OnFloatClickListener {
        void jumpLiveClick();

    }
}
