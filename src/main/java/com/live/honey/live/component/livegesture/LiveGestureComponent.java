/*
 * Passes room events from the event bus to the live gesture view on the main thread. A host online
 * change is forwarded as a flag, a room reset calls the view's onReset, and a profile init that
 * carries a non-null bean calls initProfile.
 */
package com.live.honey.live.component.livegesture;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.HostOnlineEvent;

import org.greenrobot.eventbus.ThreadMode;

public class LiveGestureComponent extends AbstractComponent<ILiveGestureView> {

	public LiveGestureComponent(Activity context, LiveGestureIView view) {
		super(context, view);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLiveGestureList(final OnAddLiveGestureEvent event) {
    }

    @Override
    public String getName() {
        return "LiveGestureComponent";
    }

	/**
	 * host上线通知
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hostOnlineEvent(HostOnlineEvent event) {
        getView().isOnline(event.isOnline());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReset(final OnRoomResetEvent e) {
		// A null event or an absent view leaves the view untouched.
		if (e != null && getView() != null) {
			getView().onReset();
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(final OnRoomProfileInitEvent e) {
        if (getView() != null && e != null && e.getBean() != null) {
            getView().initProfile();
        }
    }

}
