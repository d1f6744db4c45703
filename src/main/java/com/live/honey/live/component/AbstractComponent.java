/*
 * Ties each component's EventBus subscription to its attach lifetime. Registration happens after
 * the parent's attach, and unregistration before the parent's detach, so subclass handlers only
 * get events while the component is attached.
 */
package com.live.honey.live.component;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.welvavik.core.common.component.AbsComponent;
import com.welvavik.core.common.component.IView;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

public abstract class AbstractComponent<V extends IView> extends AbsComponent<V> {
    public AbstractComponent(Activity activity) {
        super(activity);
    }

    public AbstractComponent(Activity activity, V view) {
        super(activity, view);
    }


    @Override
    public void onAttach() {
        super.onAttach();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetach() {
        EventBusHelper.unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventHolder(ComponentHolderEvent changeEvent) {

    }
}
