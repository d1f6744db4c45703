/*
 * Queues upgrade animation JSON strings and plays them one at a time through the attached
 * UpgradeTipView. Each PbUpgrade event appends its JSON to a FIFO list. play starts the head entry
 * only when nothing is playing. The view calls endPlay when an animation finishes or fails to
 * load, which clears the flag and starts the next entry. With source "im", events are dropped
 * while any live LiveActivity exists.
 */
package com.live.honey.live.component.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.proto.PbUpgrade;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class UpgradeTipComponent extends OrderIComponent<UpgradeTipView> {
    /**
     * Pending animation JSON in arrival order; only play removes entries, from the front.
     */
    private final LinkedList<String> upgradeList = new LinkedList<>();
    /**
     * Set when an entry is handed to the view and cleared only by endPlay, so two animations never
     * overlap.
     */
    private boolean playUpgrade = false;
    private String mSrc;

    public UpgradeTipComponent(Activity activity, UpgradeTipView upgradeGiftView, String src) {
        super(activity, upgradeGiftView);
        this.mSrc = src;
    }

    /**
     * 判断当前界面是否在直播间
     */
    private static boolean isLiveActivityAlive() {
        List<Activity> activities = ActivityUtils.getActivityList();
        for (Activity activity : activities) {
            if (activity instanceof LiveActivity && ActivityUtils.isActivityAlive(activity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().release();
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpgrade(PbUpgrade upgrade) {
        // With source "im", upgrades show only when no live LiveActivity is present, for example
        // while the user is on another screen.
        if (TextUtils.equals(mSrc, "im")) {
            if (isLiveActivityAlive()) {
                return;
            } else {
                // 当前在其它界面，开始显示升级动画
                userUpgrade(upgrade.getMsg().getAnimationJson());
                return;
            }
        } else {
            userUpgrade(upgrade.getMsg().getAnimationJson());
        }
    }

    public void play() {
        if (!playUpgrade && !upgradeList.isEmpty()) {
            playUpgrade = true;
            String animationJson = upgradeList.removeFirst();
            getView().startPlay(animationJson);
        }
    }

    public void endPlay() {
        playUpgrade = false;
        play();
    }

    public void userUpgrade(String animationJson) {
        upgradeList.addLast(animationJson);
        play();
    }

    @Override
    public String getName() {
        return "UpgradeTipComponent";
    }
}
