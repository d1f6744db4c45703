/*
 * Detects the soft keyboard by watching global layouts of a parent view and comparing its bottom
 * edge with the window's visible frame. When the covered height goes above a quarter of the
 * measured screen height, it posts an OnKeyBoardChangeEvent once for each open or close
 * transition. On opening it also stores the height per orientation in SharedPreferences, seeded
 * from stored values or dimension defaults. onActivityConfiguration sets the orientation and
 * forces the screen height to be measured again, and onDestroy detaches the listener.
 */
package com.live.honey.live.component.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.live.honey.live.base.component.AbsComponentInsetsView;
import com.live.honey.live.component.lock.MasterLockDialog;
import com.live.honey.live.component.redpacket.RedPacketPublishDialog;
import com.live.honey.live.event.OnKeyBoardChangeEvent;
import com.live.honey.module.message.roomchat.LiveHalfChatActivity;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.SPUtils;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import eventbus.EventBusHelper;

import java.lang.ref.WeakReference;

public class KeyBoardView extends AbsComponentInsetsView implements IKeyBoardView {
    /**
     * Divisor for the open threshold: the keyboard must cover more than one quarter of
     * mScreenHeight.
     */
    private static final int SCREEN_SCALE = 4;
    private int mHeightV;
    private int mHeightH;
    private int mScreenHeight;
    private Rect mRect;
    private View mParentLayout;
    /**
     * The listener reads the parent through this reference; if it has been cleared, the code falls
     * back to screen-height arithmetic.
     */
    private WeakReference<View> mParentViewWeak;
    private boolean mIsOpen;
    private boolean isVertical = true;
    private int mStatusBarHeight;
    private WeakReference<Activity> mWeakActivity;

    public KeyBoardView(View parent, Activity activity) {
        mParentLayout = parent;
        int defaultDP = parent.getResources().getDimensionPixelSize(R.dimen.airPanelMaxHeight);
        int defaultHDP = parent.getResources().getDimensionPixelSize(R.dimen.airPanelMinHeight);
        // The portrait and landscape heights share one preferences file but use separate keys, the
        // landscape key ending in H.
        mHeightV = SPUtils.getInstance("SP_KEY_SOFT_KEYBOARD_HEIGHT").getInt("SP_KEY_SOFT_KEYBOARD_HEIGHT", defaultDP);
        mHeightH = SPUtils.getInstance("SP_KEY_SOFT_KEYBOARD_HEIGHT").getInt("SP_KEY_SOFT_KEYBOARD_HEIGHTH", defaultHDP);
        mWeakActivity = new WeakReference<>(activity);
        mRect = new Rect();
        mStatusBarHeight = ImmersionBar.getStatusBarHeight(parent.getContext());
        mParentViewWeak = new WeakReference<>(mParentLayout);
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mWeakActivity == null) return;
            Activity activity = mWeakActivity.get();
            if (activity == null) return;
            // The cast assumes the activity is an AppCompatActivity.
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // While the lock or red-packet dialog is attached, or the half-screen chat is the top
            // activity, layouts are ignored entirely: no event is posted and mIsOpen keeps its
            // last value.
            if (appCompatActivity.getSupportFragmentManager().findFragmentByTag(MasterLockDialog.class.getName()) != null ||
                    appCompatActivity.getSupportFragmentManager().findFragmentByTag(RedPacketPublishDialog.class.getName()) != null ||
                    ActivityUtils.getTopActivity() instanceof LiveHalfChatActivity)
                return;
            View parentView = null;
            if (mParentViewWeak != null) {
                parentView = mParentViewWeak.get();
            }
            // Captured at the first layout that passes the checks above, and again after each
            // orientation change.
            if (mScreenHeight == 0) {
                if (parentView != null) {
                    mScreenHeight = parentView.getHeight();
                } else {
                    mScreenHeight = ScreenUtils.getScreenHeight();
                }
            }
            // Fills mRect with the part of the window not covered by system UI such as the
            // keyboard.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
            int keyboardHeight;
            if (parentView != null) {
                int[] parentLocation = new int[2];
                parentView.getLocationOnScreen(parentLocation);
                // Covered height is how far the parent's bottom on screen extends below the
                // visible frame; for example y 0, height 2200 and visible bottom 1300 give 900,
                // clamped to 0 when the frame reaches past the parent.
                keyboardHeight = Math.max(0, parentLocation[1] + parentView.getHeight() - mRect.bottom);
            } else {
                // The fallback subtracts the visible height and the status bar from the screen
                // height; for example 2400 - (1500 - 80) - 80 = 900.
                keyboardHeight = Math.max(0, mScreenHeight - (mRect.bottom - mRect.top) - mStatusBarHeight);
            }
            // With mScreenHeight at 2200 the threshold is 550, so 900 counts as open.
            if (keyboardHeight > mScreenHeight / SCREEN_SCALE) { // 显示
                // The event and the stored height come only on the closed-to-open transition;
                // later height changes while open are neither posted nor stored.
                if (!mIsOpen) {
                    EventBusHelper.post(new OnKeyBoardChangeEvent(true, isVertical, keyboardHeight));
                    if (isVertical) {
                        if (mHeightV != keyboardHeight) {
                            mHeightV = keyboardHeight;
                            SPUtils.getInstance("SP_KEY_SOFT_KEYBOARD_HEIGHT").put("SP_KEY_SOFT_KEYBOARD_HEIGHT", mHeightV);
                        }
                    } else {
                        if (mHeightH != keyboardHeight) {
                            mHeightH = keyboardHeight;
                            SPUtils.getInstance("SP_KEY_SOFT_KEYBOARD_HEIGHT").put("SP_KEY_SOFT_KEYBOARD_HEIGHTH", mHeightH);
                        }
                    }
                }
                mIsOpen = true;
            } else { // 隐藏
                // A close event is posted only if the keyboard was open, so repeated layouts
                // without a keyboard post nothing.
                if (mIsOpen) {
                    EventBusHelper.post(new OnKeyBoardChangeEvent(false, isVertical, 0));
                }
                mIsOpen = false;
            }
        }
    };


    @Override
    public void onDestroy() {
        if (mParentLayout != null) {
            mParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
        mLayoutChangeListener = null;
    }

    @Override
    public void applyWindowInsets(int left, int top, int right, int bottom) {
    }

    @Override
    public void onActivityConfiguration(boolean isVertical) {
        this.isVertical = isVertical;
        // Zero makes the next accepted layout measure mScreenHeight again for the new orientation.
        mScreenHeight = 0;
    }


}
