package com.live.honey.live.floatWindow.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.honey.util.AndroidUtils;

/**
 * Root of a floating window shown over the app. It can be dragged; when let go it moves to the
 * nearer side edge and stays between getMarginTop() and getMarginBottom() (both y positions). A
 * tap without a drag goes to the float click listener.
 */
public abstract class FloatRootView extends FrameLayout {
    /** Distance kept from the side edges. */
    public static final int MARGIN_EDGE = AndroidUtils.dpToPx(10);
    /** Distance kept from the top and bottom edges. */
    public static final int MARGIN_EDGE_V = AndroidUtils.dpToPx(10);

    /**
     * Told when the floating window was tapped.
     */
    public interface OnFloatClickListener {
        void onClick(View view);
    }

    protected final int mType;
    private OnFloatClickListener mFloatClickListener;
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public FloatRootView(Context context, int type) {
        super(context);
        mType = type;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatClickListener(OnFloatClickListener listener) {
        mFloatClickListener = listener;
    }

    /** The smallest y the window may take. */
    public int getMarginTop() {
        return MARGIN_EDGE_V;
    }

    /** The largest y the window may take. */
    public int getMarginBottom() {
        ViewGroup parent = (ViewGroup) getParent();
        int parentHeight = parent != null ? parent.getHeight() : AndroidUtils.getScreenHeight();
        return parentHeight - getHeight() - MARGIN_EDGE_V;
    }

    /** The y the window takes when it is first shown. */
    public int getDefaultMargin() {
        return getMarginTop();
    }

    public void stopAnim() {
    }

    public void activityResume() {
    }

    public void close() {
    }

    public void release() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    setX(mDownX + dx);
                    setY(clampY(mDownY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else if (mFloatClickListener != null) {
                    mFloatClickListener.onClick(this);
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToEdge();
                }
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private float clampY(float y) {
        int top = getMarginTop();
        int bottom = getMarginBottom();
        if (bottom < top) {
            return top;
        }
        return Math.max(top, Math.min(bottom, y));
    }

    /**
     * Moves the window to the nearer side edge, keeping MARGIN_EDGE to it.
     */
    private void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent != null ? parent.getWidth() : AndroidUtils.getScreenWidth();
        float center = getX() + getWidth() / 2f;
        float targetX = center < parentWidth / 2f ? MARGIN_EDGE : parentWidth - getWidth() - MARGIN_EDGE;
        animate().x(targetX).y(clampY(getY())).setDuration(200).start();
    }
}
