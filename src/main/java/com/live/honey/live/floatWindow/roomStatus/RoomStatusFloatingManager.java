/*
 * Singleton that decides when the room status card appears: only over MainActivity, and only once
 * a bottom bar offset is known. onActivityStart either attaches the card to the activity root
 * through showFloat or stops its animation and detaches it. setRoomStatus only stores the timer
 * and user list; createFloatView and afterAddView pass them to the view. The bottom bar offset is
 * cached in memory and persisted in SpUtils, and release resets the data and removes the view.
 */
package com.live.honey.live.floatWindow.roomStatus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.live.honey.bean.RoomStatusBean;
import com.live.honey.live.floatWindow.base.BaseFloatingManager;
import com.live.honey.live.floatWindow.base.FloatRootView;
import com.live.honey.module.hot.live.collect.ui.CollectRoomActivityNew;
import com.live.honey.module.main.MainActivity;
import com.live.honey.util.AndroidUtils;
import com.welvavik.core.util.utilcode.util.SpUtils;

import appcontext.AppContextHolder;

import analytics.ActivityTracker;

import java.util.List;

public class RoomStatusFloatingManager extends BaseFloatingManager {

    private static RoomStatusFloatingManager floatingManager = new RoomStatusFloatingManager();

    private List<RoomStatusBean.RoomStatusUser> roomStatusUserList;

    /**
     * 0 means not yet known; getBottomBarMarginTop loads it from preferences on demand.
     */
    private int bottomBarMarginTop = 0;

    @Override
    public boolean canShowFloat(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    public boolean canDestroyFloat(Activity activity) {
        return activity instanceof MainActivity;
    }

    public static RoomStatusFloatingManager getInstance() {
        return floatingManager;
    }

    @Override
    public FloatRootView createFloatView() {
        // Uses the application context and whatever timer and list setRoomStatus last stored.
        return new RoomStatusFloatView(AppContextHolder.getContext(),timer,roomStatusUserList);
    }

    @Override
    public void floatWindowClick() {
        CollectRoomActivityNew.start(ActivityTracker.getInstance().getCurrentActivity());
    }

    @Override
    public int getFloatWindowSize() {
        return windowSize;
    }

    private int windowSize = AndroidUtils.dpFloatToPx(160);

    private boolean isMatchTab = false;

    /**
     * Seconds between card flips; release restores the default of 3.
     */
    private int timer = 3;

    @Override
    public int getWindowType() {
        return 1;
    }

    public int getBottomBarMarginTop() {
        // A stored 0 cannot be told apart from not loaded, so preferences are read again on every
        // call until a non-zero value exists.
        if (bottomBarMarginTop == 0) {
            bottomBarMarginTop = SpUtils.getInstance().getInt("KEY_BOTTOM_BAR_MARGIN_TOP",0);
        }
        return bottomBarMarginTop;
    }

    public void setBottomBarMarginTop(int bottomBarMarginTop) {
        this.bottomBarMarginTop = bottomBarMarginTop;
        SpUtils.getInstance().put("KEY_BOTTOM_BAR_MARGIN_TOP",bottomBarMarginTop);
    }

    public void setMatchTab(boolean matchTab) {
        isMatchTab = matchTab;
        if (floatRootView != null) {
            // Without a view only the flag is kept; onActivityStart applies it on the next show.
            floatRootView.setVisibility(isMatchTab ? View.VISIBLE : View.GONE);
        }
    }

    public void setRoomStatus(int timer,List<RoomStatusBean.RoomStatusUser> roomStatusUserList) {
        this.roomStatusUserList = roomStatusUserList;
        this.timer = timer;
    }

    @Override
    public void afterAddView() {
        if (floatRootView != null && floatRootView.getParent() != null) {
            ((RoomStatusFloatView) floatRootView).setData(timer, roomStatusUserList);
        }
    }

    public boolean isShowFloat() {
        return floatRootView != null && floatRootView.getParent() != null;
    }

    public void onActivityStart(Activity activity) {
        // Reads the field rather than getBottomBarMarginTop, so an offset held only in preferences
        // counts as 0 here until the getter or setter has run.
        if (!canShowFloat(activity) || bottomBarMarginTop == 0) {
            if (floatRootView != null && floatRootView.getParent() != null) {
                floatRootView.stopAnim();
                ((ViewGroup) floatRootView.getParent()).removeView(floatRootView);
            }
        } else {
            mContainer = getActivityRoot(activity);
            showFloat();
            if (activity instanceof MainActivity) {
                // Reapplies the stored tab flag, hiding the card unless setMatchTab(true) was
                // called.
                setMatchTab(isMatchTab);
            } else {
                if (floatRootView != null) {
                    floatRootView.setVisibility(View.VISIBLE);
                }
            }

            // Flipping is resumed only for a visible card.
            if (floatRootView != null && floatRootView.getVisibility() == View.VISIBLE) {
                floatRootView.activityResume();
            }

        }
    }

    public void onActivityRelease(Activity activity) {
        if (canDestroyFloat(activity)) {
            release();
        }
    }

    private boolean hasStatusData() {
        return roomStatusUserList != null && !roomStatusUserList.isEmpty();
    }

    @Override
    public void release() {
        roomStatusUserList = null;
        // After release the flag is true, so the next show is visible until setMatchTab changes
        // it.
        isMatchTab = true;
        timer = 3;
        remove();
    }
}
