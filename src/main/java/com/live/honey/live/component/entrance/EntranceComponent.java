/*
 * Forwards room events to an IEntranceView: EventBus delivers OnRoomProfileInitEvent on the main
 * thread to the view's init, and detaching the component detaches the view first.
 */
package com.live.honey.live.component.entrance;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;

import org.greenrobot.eventbus.ThreadMode;

public class EntranceComponent extends OrderIComponent<IEntranceView> {
    public EntranceComponent(Activity activity, IEntranceView iView) {
        super(activity, iView);
    }

    @Override
    public String getName() {
        return "EntranceComponent";
    }

    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        // Events that arrive after the view is gone are dropped.
        if (getView() == null) {
            return;
        }
        getView().init(event);
    }
}
