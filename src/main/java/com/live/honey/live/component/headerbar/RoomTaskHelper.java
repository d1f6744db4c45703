/*
 * Rotates room task badges through a ViewFlipper, one every three seconds, and opens a bottom web
 * dialog with the task URL when the flipper is tapped. setList merges incoming tasks into a map
 * keyed by task id and calls checkChange. checkChange adds or refreshes one item view through
 * getTaskInfo and, once at least two tasks exist, starts a main-thread handler loop. Each tick
 * refreshes or adds the next task's view, applies the slide animations and flips. reset clears the
 * map, the pending ticks and the child views and hides the flipper, and release also dismisses the
 * dialog.
 */
package com.live.honey.live.component.headerbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.live.honey.live.bean.RoomTaskBean;
import com.live.honey.module.webview.WebViewDialog;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomTaskHelper {

    /**
     * Delay in milliseconds between flips, and also before the first handler tick.
     */
    private int mChangeTime = 3000;
    /**
     * Position in the map's values of the next task to add or refresh; it wraps to 0 after the
     * last entry, so with 3 tasks it runs 0, 1, 2, 0.
     */
    private int index;
    private ViewFlipper mViewFlipper;
    private boolean isStart;
    /**
     * Keyed by task id, so putAll replaces the bean of a task already present instead of adding a
     * second entry; the order from values() is HashMap iteration order, not arrival order.
     */
    private Map<String, RoomTaskBean> mTaskMap = new HashMap<>();
    private String mMasterId;
    private String mTaskUrl;
    private WebViewDialog mTaskDialog;
    private int mBottomAnimIn = R.anim.slide_in_from_bottom;
    private int mTopAnimOut = R.anim.anim_top_out;


    /**
     * A null flipper leaves mViewFlipper null, so setList and the handler return early and no
     * click listener is set.
     */
    public RoomTaskHelper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) return;
        mViewFlipper = viewFlipper;
        mViewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setTaskUrl has given a non-empty URL.
                if (TextUtils.isEmpty(mTaskUrl)) return;
                mTaskDialog = new WebViewDialog();
                int dpToPx = AndroidUtils.dpToPx(15);
                mTaskDialog.setCornerRadii(dpToPx, dpToPx, 0, 0);
                // Height is a fraction of the screen height; for example 1140 px (380 dp at 3x
                // density) over a 2280 px screen gives 0.5.
                mTaskDialog.setSize(1f, AndroidUtils.dpToPx(380) / (float) ScreenUtils.getScreenHeight());
                mTaskDialog.setCentered(false);
                mTaskDialog.setUrl(mTaskUrl);
                if (!mTaskDialog.isShowing()) {
                    mTaskDialog.show(ActivityUtils.getActivityByContext(mViewFlipper.getContext()));
                }
            }
        });
    }


    private void checkChange() {
        getTaskInfo();
        // isStart lets the rotation start only once per reset. With exactly one task the item is
        // added but no tick is scheduled, so nothing flips until a later setList brings a second.
        if (!isStart && mTaskMap.size() != 0) {
            mHandler.removeCallbacksAndMessages(null);
            if (mTaskMap.size() != 1) {
                isStart = true;
                mViewFlipper.showNext();
                mHandler.sendEmptyMessageDelayed(0, mChangeTime);
            }
        }
    }

    /**
     * Existing children are looked up by a tag equal to the task id; a match gets the bean rebound
     * and notified, otherwise the bean's view is appended as the last child.
     */
    private void getTaskInfo() {
        List<RoomTaskBean> taskBeanList = new ArrayList<>(mTaskMap.values());
        if (taskBeanList.size() == 0) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        if (index > taskBeanList.size() - 1) {
            index = 0;
        }
        RoomTaskBean bean = taskBeanList.get(index);
        RoomTaskItemView findViewById = mViewFlipper.findViewWithTag(bean.getTaskId());
        if (findViewById == null) {
            // A failure to build or attach the view is printed and skipped, and index still
            // advances.
            try {
                RoomTaskItemView itemView = bean.getView(mViewFlipper.getContext());
                // Detaching the view from this flipper first keeps addView from throwing for a
                // child that already has a parent.
                if (mViewFlipper.indexOfChild(itemView) != -1) mViewFlipper.removeView(itemView);
                mViewFlipper.addView(itemView, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bean.setView(findViewById);
            bean.notifyData();
        }
        index++;
    }

    /**
     * Both animations are fixed at 300 ms whatever duration their resources set; this runs again
     * on every tick.
     */
    private void setInAndOutAnimation(int bottomAnimIn, int topAnimOut) {
        if (mViewFlipper == null) return;
        Animation fadeIn = AnimationUtils.loadAnimation(mViewFlipper.getContext(), bottomAnimIn);
        fadeIn.setDuration(300);
        mViewFlipper.setInAnimation(fadeIn);
        Animation fadeOut = AnimationUtils.loadAnimation(mViewFlipper.getContext(), topAnimOut);
        fadeOut.setDuration(300);
        mViewFlipper.setOutAnimation(fadeOut);
    }

    public void release() {
        reset();
        if (mTaskDialog != null) mTaskDialog.dismiss();
    }

    /**
     * With the map emptied, index at 0 and isStart cleared, the next setList starts the rotation
     * from scratch.
     */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mTaskMap.clear();
        index = 0;
        if (mViewFlipper != null) {
            mViewFlipper.stopFlipping();
            mViewFlipper.removeAllViewsInLayout();
            mViewFlipper.setVisibility(View.GONE);
        }
        isStart = false;
    }


    public void setList(Map<String, RoomTaskBean> taskMap) {
        if (mViewFlipper == null) return;
        // An empty map clears everything; the putAll and checkChange that follow then only cancel
        // pending ticks.
        if (taskMap.size() == 0) reset();
        else mViewFlipper.setVisibility(View.VISIBLE);
        // Merges and never removes, so tasks missing from taskMap stay in rotation until reset.
        mTaskMap.putAll(taskMap);
        checkChange();
    }

    /**
     * Each tick schedules the next one, so the loop runs until reset removes the pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mViewFlipper == null) return;
            getTaskInfo();
            setInAndOutAnimation(mBottomAnimIn, mTopAnimOut);
            mViewFlipper.showNext();
            mHandler.sendEmptyMessageDelayed(0, mChangeTime);
        }
    };

    public void setMasterId(String masterId) {
        mMasterId = masterId;
    }


    public void setTaskUrl(String taskUrl) {
        mTaskUrl = taskUrl;
    }
}
