/*
 * Shows one floating view inside an Activity's content container and restores its saved position.
 * Subclasses set mContainer, build the view in createFloatView and supply its size and window
 * type. showFloat then creates and places the view on first use, or re-attaches the existing one
 * on later calls. remove discards both the view and the container, while removeView only detaches
 * the view. showFloat is synchronized on the manager.
 */
package com.live.honey.live.floatWindow.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.live.honey.live.floatWindow.radioFloat.bean.VideoFloatViewPoint;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.lang.LocalManageUtil;
import com.welvavik.core.util.utilcode.util.SpUtils;

public abstract class BaseFloatingManager {

    /**
     * Window types from getWindowType; they pick the position key and whether one is read.
     */
    public static final int LIVE = 0;
    public static final int ROOM_STATUS = 1;
    public static final int SCREEN_LIVE = 2;

    protected FrameLayout mContainer;
    protected FrameLayout.LayoutParams layoutParams;
    protected FloatRootView floatRootView;

    /**
     * Only LIVE has a storage key; every other type yields null.
     */
    public static String getFloatTypeKey(int type) {
        switch (type) {
            case LIVE:
                return "KEY_VIDEO_FLOAT_VIEW_POSITION";
        }
        return null;
    }

    /**
     * Null for a null activity or when the content lookup throws.
     */
    public FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) return null;
        FrameLayout mParentLayout;
        try {
            mParentLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            mParentLayout = null;
        }
        return mParentLayout;
    }

    public VideoFloatViewPoint getPoint() {
        // ROOM_STATUS never restores a point; for other types, empty or unparsable JSON also
        // yields null.
        if (getWindowType() != ROOM_STATUS) {
            String lastXY = SpUtils.getInstance().getString(getFloatTypeKey(getWindowType()), "");
            try {
                if (!TextUtils.isEmpty(lastXY)) {
                    return new Gson().fromJson(lastXY, VideoFloatViewPoint.class);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void remove() {
        if (floatRootView == null) return;
        if (floatRootView.getParent() != null) {
            ((ViewGroup) floatRootView.getParent()).removeView(floatRootView);
        }
        // With the container cleared, showFloat returns early until a subclass sets mContainer
        // again.
        mContainer = null;

        floatRootView.close();
        floatRootView = null;
    }

    /**
     * Detaches without closing, so the next showFloat re-attaches the same instance.
     */
    public void removeView() {
        if (floatRootView != null && floatRootView.getParent() != null) {
            ((ViewGroup) floatRootView.getParent()).removeView(floatRootView);
        }
    }

    /**
     * Width used in the default and Arabic x calculations.
     */
    public abstract int getFloatWindowSize();

    public void showFloat() {
        synchronized (this) {
            // Builds a view only when none exists; a null container aborts before anything is
            // created.
            if (mContainer == null || floatRootView == null) {
                if (mContainer == null) return;
                floatRootView = createFloatView();
                floatRootView.setFloatClickListener(view -> {
                    floatWindowClick();
                });
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                floatRootView.setLayoutParams(layoutParams);

                VideoFloatViewPoint point = getPoint();
                mContainer.addView(floatRootView);

                if (point == null) {
                    // Without a saved point, a screen width of 1080 and a size of 200 give an x of
                    // 880 minus MARGIN_EDGE in LTR. In Arabic the x is -880 plus MARGIN_EDGE, the
                    // same distance as a negative offset.
                    if (LocalManageUtil.languageIsAR()) {
                        floatRootView.setX(-AndroidUtils.getScreenWidth() + (getFloatWindowSize() + FloatRootView.MARGIN_EDGE));
                    } else {
                        floatRootView.setX(AndroidUtils.getScreenWidth() - getFloatWindowSize() - FloatRootView.MARGIN_EDGE);
                    }
                    floatRootView.setY(floatRootView.getDefaultMargin());
                } else {
                    if (LocalManageUtil.languageIsAR()) {
                        // In Arabic only the sign of the saved x matters: a positive x snaps to 0,
                        // and anything else goes to minus the screen width plus the size.
                        if (point.getPointX() > 0) {
                            floatRootView.setX(0);
                        } else {
                            floatRootView.setX(-AndroidUtils.getScreenWidth() + getFloatWindowSize());
                        }
                    } else {
                        floatRootView.setX((int) point.getPointX());
                    }
                    floatRootView.setY((int) point.getPointY());
                }
            } else {
                // An existing view is moved from any parent, even mContainer itself, and shown
                // again; only this path calls afterAddView.
                if (floatRootView.getParent() != null) {
                    ((ViewGroup) floatRootView.getParent()).removeView(floatRootView);
                    mContainer.addView(floatRootView);
                    floatRootView.setVisibility(View.VISIBLE);
                } else {
                    mContainer.addView(floatRootView);
                    floatRootView.setVisibility(View.VISIBLE);
                }
                afterAddView();
            }
        }
    }


    /**
     * Called whenever showFloat needs a new view.
     */
    public abstract FloatRootView createFloatView();

    public abstract void afterAddView();

    public abstract void floatWindowClick();

    public abstract void release();

    public abstract boolean canDestroyFloat(Activity activity);

    public abstract boolean canShowFloat(Activity activity);

    /**
     * Picks the storage key and the ROOM_STATUS skip in getPoint.
     */
    public abstract int getWindowType();
}
