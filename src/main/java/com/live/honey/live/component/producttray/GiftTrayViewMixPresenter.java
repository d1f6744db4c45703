/*
 * Moves one gift tray view through timed display phases by pairing view callbacks with a
 * GiftTrayStateMachine whose handler delivers numbered messages, often with delays. Each phase
 * method asks the attached view to animate, then transitions the machine and schedules the next
 * message, with delays derived from startTime, the gift's buyInterval and the fixed durations
 * below. giftInfo and startTime are shared by every phase. A sponsor entry for the current count
 * inserts a sponsor flip before the tray ends. Phase methods do nothing when no view is attached.
 */
package com.live.honey.live.component.producttray;

import android.os.Message;
import android.text.TextUtils;

import com.live.honey.gift.effect.EffectHandlerFactory;
import com.live.honey.live.bean.GiftInfoBean;

import gift.effect.loader.JsonEffectLoader;

import app.log.LoganLogger;

import mvp.BasePresenter;

public class GiftTrayViewMixPresenter extends BasePresenter<IGiftTrayStateView> {

    public static final int SHOW_NEW_COMBO_DURATION = 800;

    public static final int COMPLETE_SMASH_DELAYED = 200;

    public static final int WAIT_SMASH_MAX_DURATION = 10000;

    public static final int SMASH_DURATION = 1200;

    public static final int COMBO_DURATION = 400;

    public static final int SHOW_SPONSOR_COMBO_DURATION = 3000;

    public static final int END_DURATION = 500;

    /** 每一个gift 最小播放时长。 */
    public static final int MIN_TOTAL_DURATION = 2000;

    private long startTime;

    private GiftTrayStateMachine stateMachine;

    private GiftInfoBean giftInfo;

    private OnStateChangeListener onStateChangeListener;

    public GiftTrayViewMixPresenter(GiftTrayViewMix view) {
        super();
        attachView(view);
        stateMachine = GiftTrayStateMachine.buildGiftTrayStateMachine(this);
    }

    public void setOnStateChangeListener(
            OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void start() {
    }

    /**
     * Removing every pending message and callback on the handler also cancels a sponsor runnable
     * posted by onShowSponsorFlip, so no delayed phase fires for the dropped gift.
     */
    public void clear() {
        giftInfo = null;
        stateMachine.getHandler().removeCallbacksAndMessages(null);
    }

    public void completeSmash() {
        // Acts only while the machine reports state code 4, and is ignored in any other state; the
        // same message is sent 200 ms later here but at once in completeSmashImmediately.
        if (stateMachine.getCurrentState().getStateCode() == 4) {
            stateMachine.sendMsgAndClear(3, COMPLETE_SMASH_DELAYED);
        }
    }

    public void completeSmashImmediately() {
        if (stateMachine.getCurrentState().getStateCode() == 4) {
            stateMachine.sendMsgAndClear(3);
        }
    }

    public void fastEnd() {
        // handleMessage is called directly, so code 8 runs synchronously on the caller's thread
        // instead of waiting behind queued messages.
        Message message = stateMachine.getHandler().obtainMessage(8);
        stateMachine.getHandler().handleMessage(message);
    }

    public GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public GiftTrayStateMachine stateMachine() {
        return stateMachine;
    }

    public int getStateCode() {
        return stateMachine.getCurrentState().getStateCode();
    }

    public long getWaitSmashMaxDuration() {
        // Game gifts use the value the "game" effect loader returns for their effectId when it is
        // positive; zero, negative values and all other gifts fall back to 10000 ms. giftInfo must
        // be set.
        if (getGiftInfo().isGameGift()) {
            JsonEffectLoader loader = (JsonEffectLoader) EffectHandlerFactory.getHandler("game");
            int requiredVersion = loader.getRequiredVersion(getGiftInfo().effectId);
            return requiredVersion > 0 ? requiredVersion : WAIT_SMASH_MAX_DURATION;
        }
        return WAIT_SMASH_MAX_DURATION;
    }

    public void onEnd() {
        LoganLogger.INSTANCE.debug("GIFT_DATA","onEnd");
        if (null != getMvpView()) {
            getMvpView().onEnd();
            // Returning to stateInit after the view finishes lets the tray take a new gift.
            stateMachine.transitionTo(stateMachine.stateInit);
        }
    }

    public void onShowEnd() {
        if (null != getMvpView()) {
            // With a sponsor entry for this count, code 4 is sent instead of ending. Otherwise the
            // wait keeps the gift shown for max(2000, buyInterval): buyInterval 500 with 1500 ms
            // elapsed leaves 500 ms, and 2500 ms elapsed gives -500, clamped to 0.
            if (giftInfo.sponsorMaps.get(giftInfo.count) != null) {//赞助Gift送完后需要弹出赞助人
                stateMachine.sendMsgAndClear(4);
                return;
            }
            stateMachine.transitionTo(stateMachine.stateShowEnd);
            long shouldWaitLeftDuration = Math.max(MIN_TOTAL_DURATION,giftInfo.buyInterval) - (System.currentTimeMillis() - getStartTime());

            shouldWaitLeftDuration = Math.max(0,shouldWaitLeftDuration);

            stateMachine.sendMsgAndClear(5, shouldWaitLeftDuration);
        }
    }

    //显示赞助人
    public void onShowSponsorFlip() {
        if (null != getMvpView()) {
            getMvpView().onShowSponsorFlip();
            stateMachine.transitionTo(stateMachine.stateShowComboStart);
            // Removing this count's entry stops showCombo, onShowEnd and onWaitSmashEnd from
            // triggering the flip again for the same count.
            giftInfo.sponsorMaps.remove(giftInfo.count);
            // count is fixed now, but totalCount is read when the runnable runs 3000 ms later. If
            // more gifts remain, startTime moves forward 3000 so the sponsor display does not use
            // up the minimum show time, and code 1 resumes combos; otherwise code 5 is sent.
            final int count = giftInfo.count;
            stateMachine.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoganLogger.INSTANCE.debug("GIFT_TRAY","mHandler postDelayed -- count : " + count + " mInfo.totalCount : " + giftInfo.totalCount);
                    if (count < giftInfo.totalCount) {

                        setStartTime(getStartTime() + 3000);
                        stateMachine.sendMsgAndClear(1);
                    } else {
                        stateMachine.sendMsgAndClear(5);
                    }
                }
            }, SHOW_SPONSOR_COMBO_DURATION);
        }
    }

    public void onStateChanged(GiftTrayViewMix view, int newState) {
        if (null != onStateChangeListener && null != getMvpView()) {
            onStateChangeListener.onStateChanged((GiftTrayViewMix) getMvpView(), newState);
        }
    }

    public void onWaitEnd() {
        if (null != getMvpView()) {
            stateMachine.transitionTo(stateMachine.stateWaitEnd);
            getMvpView().onWaitEnd();
        }
    }

    public void onWaitSmashEnd() {
        if (null != getMvpView()) {
            getMvpView().onWaitSmashEnd();
            long shouldWaitLeftDuration = 0;
            // Game gifts move on with no delay. Other gifts wait the rest of max(2000,
            // buyInterval) but at least 1200 ms: buyInterval 3000 with 1000 ms elapsed gives 2000,
            // with 2500 ms elapsed gives 1200.
            if (!giftInfo.isGameGift()) {
                long alreadyShowDuration = (System.currentTimeMillis() - getStartTime());

                long showDuration = Math.max(MIN_TOTAL_DURATION, giftInfo.buyInterval);

                shouldWaitLeftDuration = Math.max(SMASH_DURATION, showDuration - alreadyShowDuration);
            }

            if (giftInfo.sponsorMaps.get(giftInfo.count) != null) {//赞助Gift送完后需要弹出赞助人
                stateMachine.sendMsgAndClear(4, shouldWaitLeftDuration);
                return;
            }

            stateMachine.sendMsgAndClear(5, shouldWaitLeftDuration);
        }
    }

    public void reset() {
        stateMachine.sendMsgAndClear(9);
    }

    public void showCombo() {
        if (null != getMvpView()) {
            getMvpView().showCombo();
            // Effect gifts that are not isHighFaceGift wait in stateWaitSmash until completeSmash
            // arrives. All others move to stateShowComboStart and, 400 ms later, get code 4 if
            // this count has a sponsor entry, otherwise code 1.
            if (giftInfo.isShowEffectGift() && !giftInfo.isHighFaceGift) {
                stateMachine.transitionTo(stateMachine.stateWaitSmash);
            } else {
                stateMachine.transitionTo(stateMachine.stateShowComboStart);
                //赞助Gift必须全部送完才可以弹出
                if (giftInfo.sponsorMaps.get(giftInfo.count) != null) {
                    stateMachine.sendMsgAndClear(4, COMBO_DURATION);
                    return;
                }
                stateMachine.sendMsgAndClear(1, COMBO_DURATION);
            }
        }
    }

    public void showGift(GiftInfoBean info) {
        LoganLogger.INSTANCE.debug("GIFT_DATA","show gift"+
                " productId = " + info.productId + "effectId = " + info.effectId);
        // The handler gets info.clone() and processes it synchronously through handleMessage
        // rather than the queue.
        Message message = stateMachine.getHandler().obtainMessage(7, info.clone());
        stateMachine.getHandler().handleMessage(message);
    }

    public void showNew() {
        if (null != getMvpView()) {
            getMvpView().showNew();
            stateMachine.sendMsgAndClear(0, SHOW_NEW_COMBO_DURATION);
            stateMachine.transitionTo(stateMachine.stateShowStart);
        }
    }

    public void showUserCard() {
        if (getGiftInfo() == null || getMvpView() == null) {
            return;
        }
        String action = getGiftInfo().action;
        if (TextUtils.isEmpty(action)) {
            return;
        }
    }
}
