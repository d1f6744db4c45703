package com.live.honey.live.component.producttray;

import com.live.honey.live.bean.GiftInfoBean;
import com.live.honey.live.event.call.OnGetPopTopGiftCall;
import com.welvavik.core.common.component.dispatcher.CmpDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands queued gifts to idle trays: the high queue feeds the high trays and the low queue the low
 * trays. A tray is idle in state 0; whenever a tray gets back there, or a gift is sent, the idle
 * trays are filled again. Tray ids already on a tray are skipped, so one tray id is never shown
 * twice at the same time.
 */
public class GiftTrayLogic {

    private final List<GiftTrayViewMix> mHighTrays;
    private final List<GiftTrayViewMix> mLowTrays;
    private OnStateChangeListener mStateChangeListener;
    private boolean mReleased;

    public GiftTrayLogic(List<GiftTrayViewMix> highTrays, List<GiftTrayViewMix> lowTrays) {
        mHighTrays = highTrays != null ? highTrays : new ArrayList<>();
        mLowTrays = lowTrays != null ? lowTrays : new ArrayList<>();
        OnStateChangeListener listener = this::onTrayStateChanged;
        for (GiftTrayViewMix tray : mHighTrays) {
            tray.setOnStateChangeListener(listener);
        }
        for (GiftTrayViewMix tray : mLowTrays) {
            tray.setOnStateChangeListener(listener);
        }
    }

    /** Told about every state change of every tray, before this class reacts to it. */
    public void setGiftTrayStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    /** A gift went into the queue: fill the idle trays. */
    public void onSendGiftEvent() {
        dispatchGifts();
    }

    /** Stops all trays; later events do nothing. */
    public void release() {
        mReleased = true;
        mStateChangeListener = null;
        for (GiftTrayViewMix tray : mHighTrays) {
            tray.setOnStateChangeListener(null);
            tray.release();
        }
        for (GiftTrayViewMix tray : mLowTrays) {
            tray.setOnStateChangeListener(null);
            tray.release();
        }
    }

    private void onTrayStateChanged(GiftTrayViewMix trayView, int state) {
        if (mReleased) {
            return;
        }
        if (mStateChangeListener != null && trayView != null) {
            mStateChangeListener.onStateChanged(trayView, state);
        }
        // Posted, so the tray finishes its own transition before it is handed the next gift.
        if (state == 0 && trayView != null) {
            trayView.post(this::dispatchGifts);
        }
    }

    private void dispatchGifts() {
        if (mReleased) {
            return;
        }
        fillTrays(mHighTrays, true);
        fillTrays(mLowTrays, false);
    }

    private void fillTrays(List<GiftTrayViewMix> trays, boolean high) {
        for (GiftTrayViewMix tray : trays) {
            if (tray == null || tray.getStatePresenter().getStateCode() != 0) {
                continue;
            }
            GiftInfoBean gift = CmpDispatcher.getInstance()
                    .sendCall(new OnGetPopTopGiftCall(high, showingTrayIds()));
            if (gift == null) {
                return;
            }
            tray.getStatePresenter().showGift(gift);
        }
    }

    private Set<String> showingTrayIds() {
        Set<String> ids = new HashSet<>();
        collectShowing(mHighTrays, ids);
        collectShowing(mLowTrays, ids);
        return ids;
    }

    private static void collectShowing(List<GiftTrayViewMix> trays, Set<String> ids) {
        for (GiftTrayViewMix tray : trays) {
            if (tray == null || tray.getStatePresenter().getStateCode() == 0) {
                continue;
            }
            GiftInfoBean info = tray.getStatePresenter().getGiftInfo();
            if (info != null && info.giftTrayId != null) {
                ids.add(info.giftTrayId);
            }
        }
    }
}
