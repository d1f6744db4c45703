/*
 * Connects room events to the gift tray area. Each main-thread EventBus subscriber checks that the
 * view exists, then forwards sizes, room mode or profile data to it. Gift scheduling is delegated
 * to a GiftTrayLogic built over the view's high and low tray lists. Tray state changes are turned
 * into effect events, and surface animation completion is routed back to the matching tray
 * presenter. Detaching clears the shared effect handler cache and releases the logic.
 */
package com.live.honey.live.component.producttray;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.gift.effect.EffectHandlerFactory;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.GiftInfoBean;
import com.live.honey.live.component.productqueue.OnSendGiftEvent;
import com.live.honey.live.event.GiftPanelStateChangeEvent;
import com.live.honey.live.event.OnGiftEffectShowEvent;
import com.live.honey.live.event.OnSurfaceAnimCompleteEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.event.TableChangeEvent;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

/**
 * 直播观众端房间动画播放组件。
 */
public class ProductTrayComponent extends OrderIComponent<IProductTrayView> {

    private boolean mIsClose;

    private GiftTrayLogic mGiftTrayLogic;

    public ProductTrayComponent(Activity activity, IProductTrayView view) {
        super(activity, view);
        mIsClose = false;

        mGiftTrayLogic = new GiftTrayLogic(getView().getHighGiftTrayViews(), getView().getLowGiftTrayViews());

        // Only state 1 is reported onward, as an OnGiftEffectShowEvent carrying that tray's
        // current gift.
        mGiftTrayLogic.setGiftTrayStateChangeListener((trayView, state) -> {
            GiftInfoBean giftInfo = trayView.getStatePresenter().getGiftInfo();
            if (state == 1) {
                EventBusHelper.post(new OnGiftEffectShowEvent(giftInfo));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRoomMode(RoomModeChangeEvent event) {
        if (event == null) {
            return;
        }
        if (getView() != null) {
            getView().changeRoomMode(
                    event.isChangeUi(),
                    event.getRoomShowMode()
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftPanelStateChange(GiftPanelStateChangeEvent event) {
        if (getView() == null) {
            return;
        }
        getView().giftPanelShow(event.getHeight());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void micNumHightChangeEvent(TableChangeEvent event){
        if (getView() == null) {
            return;
        }
        getView().heightChange(event.topMargin);
    }

    @Override
    public String getName() {
        return "ProductTrayComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The effect cache is cleared before the tray logic is released, so effect handlers are
        // not kept past the room.
        EffectHandlerFactory.clearCache();
        mGiftTrayLogic.release();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event) {
        if (getView() != null) {
            getView().setGiftTrayVisibility(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(OnSendGiftEvent event) {
        mGiftTrayLogic.onSendGiftEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSurfaceAnimCompleteEvent(OnSurfaceAnimCompleteEvent event) {
        if (getView() != null) {
            // Only high trays are searched, and the first one whose giftTrayId ends with the event
            // id is told to complete the smash. Trays without a gift are skipped, and
            // completeSmash itself does nothing unless that presenter is in state code 4.
            for (GiftTrayViewMix trayView : getView().getHighGiftTrayViews()) {
                if (trayView.getStatePresenter().getGiftInfo() != null && trayView.getStatePresenter().getGiftInfo().giftTrayId
                        .endsWith(event.getId())) {
                    trayView.getStatePresenter().completeSmash();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        if (getView() == null || event == null || event.getBean() == null) {
            return;
        }
        // Profile data reaches the view only when the event and its bean are present.
        getView().init(event);
    }

}
