/*
 * Keeps the bunch-game entrance view in step with the room. A profile init event records the room
 * id and initialises the view, and a room ext event supplies the initial entrance data. Each
 * PbBunchGameEntrance push is filtered by room, view and timestamp before it updates the entrance.
 * For business ids 2 and 3 the push also broadcasts an UpdateBusinessModeEvent.
 */
package com.live.honey.live.component.gameentrance;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.BunchGameBean;
import com.live.honey.live.event.StartBunchGameEvent;
import com.live.honey.live.event.UpdateBusinessModeEvent;
import com.live.honey.live.proto.PbBunchGameEntrance;
import com.live.honey.live.proto.PbRoomMessage;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

public class GameEntranceComponent extends OrderIComponent<IGameEntranceView> {
    /**
     * Message time of the last applied entrance push. It starts at 0 and only moves forward, so
     * pushes older than it are dropped.
     */
    private long mPbBunchGameEntranceMillis;
    private String mRoomId;

    public GameEntranceComponent(Activity activity, IGameEntranceView iGameEntranceView) {
        super(activity, iGameEntranceView);
    }

    /**
     * Returns true when a push must be skipped: null, no payload, a room other than mRoomId, or no
     * view. Before the profile event mRoomId is null, so a push with a non-null room id is
     * skipped.
     */
    private boolean updateCheck(PbRoomMessage pbRoomMessage) {
        if (pbRoomMessage == null || pbRoomMessage.getMsg() == null || !TextUtils.equals(this.mRoomId, pbRoomMessage.getRoomId())) {
            return true;
        }
        return getView() == null;
    }

    @Override
    public String getName() {
        return "GameEntranceComponent";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent onRoomExtEvent) {
        if (getView() != null && onRoomExtEvent != null && onRoomExtEvent.getmExtBean() != null && onRoomExtEvent.getmExtBean().getBunchGame() != null) {
            // Initial entrance data passes false as the second argument, while pushes pass true.
            getView().updateBunchGameEntrance(onRoomExtEvent.getmExtBean().getBunchGame(), false);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBunchGameEntrance(PbBunchGameEntrance pbBunchGameEntrance) {
        // An equal time is still applied. For example, with 1000 stored, a push at 999 is dropped
        // and one at 1000 is applied.
        if (!updateCheck(pbBunchGameEntrance) && this.mPbBunchGameEntranceMillis <= pbBunchGameEntrance.getMsgTime()) {
            this.mPbBunchGameEntranceMillis = pbBunchGameEntrance.getMsgTime();
            if (pbBunchGameEntrance.getMsg().getBusinessId() == 3 || pbBunchGameEntrance.getMsg().getBusinessId() == 2) {
                // An open entrance reports its business id and a closed one reports 0. For
                // example, business 3 closed posts (false, 0).
                int businessId = pbBunchGameEntrance.getMsg().getIsOpen() ? pbBunchGameEntrance.getMsg().getBusinessId() : 0;
                EventBusHelper.post(new UpdateBusinessModeEvent(pbBunchGameEntrance.getMsg().getIsOpen(), businessId));
            }
            // The entrance view is updated for every accepted push, whatever its business id.
            getView().updateBunchGameEntrance(new BunchGameBean(pbBunchGameEntrance.getMsg()), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent onRoomResetEvent) {
        if (onRoomResetEvent != null && getView() != null) {
            getView().onReset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startBunchGame(StartBunchGameEvent startBunchGameEvent) {
        getView().launchGame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent onRoomProfileInitEvent) {
        if (getView() != null && onRoomProfileInitEvent != null && onRoomProfileInitEvent.getBean() != null) {
            // The room id is stored only when a view exists, so pushes are filtered against it
            // only after the view has been initialised.
            this.mRoomId = onRoomProfileInitEvent.getBean().getRoomId();
            getView().init(onRoomProfileInitEvent.getBean());
        }
    }
}
