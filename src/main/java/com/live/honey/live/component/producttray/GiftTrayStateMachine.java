package com.live.honey.live.component.producttray;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.live.honey.live.bean.GiftInfoBean;
import com.live.honey.live.event.call.OnGetPopGiftCall;
import com.welvavik.core.common.component.dispatcher.CmpDispatcher;

/**
 * States and messages of one gift tray. Everything runs on the main thread through one handler;
 * GiftTrayViewMixPresenter sends the messages and does the view work, this class decides what a
 * message means in the current state.
 *
 * <p>Life of a tray: init (0) -> showGift (msg 7) -> show start (1) -> after 800 ms msg 0 shows the
 * first count -> combo start (2), msg 1 every 400 ms takes the next step of the same tray id from
 * the gift queue -> when the queue has no more steps, show end (5) -> msg 5 fades out (wait end, 6)
 * -> msg 6 hides the tray and goes back to init. Effect gifts wait in wait-smash (4) until their
 * effect completes (msg 3) or the wait runs out.
 */
public class GiftTrayStateMachine {

    public static final int MSG_SHOW_COMBO = 0;
    public static final int MSG_NEXT_COMBO = 1;
    public static final int MSG_SMASH_END = 3;
    public static final int MSG_SHOW_SPONSOR = 4;
    public static final int MSG_WAIT_END = 5;
    public static final int MSG_END = 6;
    public static final int MSG_SHOW_GIFT = 7;
    public static final int MSG_FAST_END = 8;
    public static final int MSG_RESET = 9;

    /** One state of the tray; the code is what listeners and the presenter compare. */
    public static class State {
        private final int stateCode;
        private final String name;

        State(int stateCode, String name) {
            this.stateCode = stateCode;
            this.name = name;
        }

        public int getStateCode() {
            return stateCode;
        }

        public String getName() {
            return name;
        }

        @NonNull
        @Override
        public String toString() {
            return name + "(" + stateCode + ")";
        }
    }

    public final State stateInit = new State(0, "init");
    public final State stateShowStart = new State(1, "showStart");
    public final State stateShowComboStart = new State(2, "showComboStart");
    public final State stateSmashEnd = new State(3, "smashEnd");
    public final State stateWaitSmash = new State(4, "waitSmash");
    public final State stateShowEnd = new State(5, "showEnd");
    public final State stateWaitEnd = new State(6, "waitEnd");

    private final GiftTrayViewMixPresenter presenter;
    private final TrayHandler handler;
    private State currentState = stateInit;

    private GiftTrayStateMachine(GiftTrayViewMixPresenter presenter) {
        this.presenter = presenter;
        this.handler = new TrayHandler();
    }

    public static GiftTrayStateMachine buildGiftTrayStateMachine(GiftTrayViewMixPresenter presenter) {
        return new GiftTrayStateMachine(presenter);
    }

    public Handler getHandler() {
        return handler;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Moves to state and tells the presenter, which passes the change on to the tray's listener.
     * Entering wait-smash schedules the smash timeout, so a gift whose effect never reports back
     * still leaves the tray.
     */
    public void transitionTo(State state) {
        if (state == null) {
            return;
        }
        currentState = state;
        if (state == stateWaitSmash) {
            sendMsgAndClear(MSG_SMASH_END, presenter.getWaitSmashMaxDuration());
        }
        presenter.onStateChanged((GiftTrayViewMix) presenter.getMvpView(), state.getStateCode());
    }

    /** Drops every pending message and runnable, then sends what at once. */
    public void sendMsgAndClear(int what) {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(what);
    }

    /** Drops every pending message and runnable, then sends what after delayMillis. */
    public void sendMsgAndClear(int what, long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(what, Math.max(0, delayMillis));
    }

    /**
     * Takes the next step of the shown tray id from the gift queue; null when the queue has none or
     * no gift is shown.
     */
    private GiftInfoBean popNextStep() {
        GiftInfoBean current = presenter.getGiftInfo();
        if (current == null) {
            return null;
        }
        return CmpDispatcher.getInstance().sendCall(new OnGetPopGiftCall(current.giftTrayId));
    }

    private void showNextStep(GiftInfoBean next) {
        GiftInfoBean current = presenter.getGiftInfo();
        // Sponsors already shown were removed from the current bean; the queued step does not know
        // about that, so the current map is kept.
        if (current != null) {
            next.sponsorMaps = current.sponsorMaps;
        }
        presenter.setGiftInfo(next);
        presenter.showCombo();
    }

    private void handle(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_GIFT:
                // A busy tray ignores new gifts; GiftTrayLogic only hands gifts to idle trays.
                if (currentState == stateInit && msg.obj instanceof GiftInfoBean) {
                    presenter.setGiftInfo((GiftInfoBean) msg.obj);
                    presenter.showNew();
                }
                break;
            case MSG_SHOW_COMBO:
                if (presenter.getGiftInfo() != null) {
                    presenter.showCombo();
                }
                break;
            case MSG_NEXT_COMBO: {
                GiftInfoBean next = popNextStep();
                if (next != null) {
                    showNextStep(next);
                } else if (presenter.getGiftInfo() != null) {
                    presenter.onShowEnd();
                }
                break;
            }
            case MSG_SMASH_END:
                if (currentState == stateWaitSmash && presenter.getGiftInfo() != null) {
                    currentState = stateSmashEnd;
                    presenter.onWaitSmashEnd();
                }
                break;
            case MSG_SHOW_SPONSOR:
                if (presenter.getGiftInfo() != null) {
                    presenter.onShowSponsorFlip();
                }
                break;
            case MSG_WAIT_END: {
                // A combo that arrived while the tray was ending continues on the same tray.
                GiftInfoBean next = popNextStep();
                if (next != null) {
                    showNextStep(next);
                } else {
                    presenter.onWaitEnd();
                    sendMsgAndClear(MSG_END, GiftTrayViewMixPresenter.END_DURATION);
                }
                break;
            }
            case MSG_END:
            case MSG_FAST_END:
            case MSG_RESET:
                handler.removeCallbacksAndMessages(null);
                if (currentState != stateInit) {
                    presenter.onEnd();
                }
                break;
            default:
                break;
        }
    }

    private class TrayHandler extends Handler {
        TrayHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            handle(msg);
        }
    }
}
