package com.live.honey.live.base.component;

import android.app.Activity;

import com.live.honey.live.component.AbstractComponent;

/**
 * A component with an ordered view; the view is told which component drives it.
 */
public abstract class OrderIComponent<V extends IOrderView> extends AbstractComponent<V> {

    public OrderIComponent(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("unchecked")
    public OrderIComponent(Activity activity, V view) {
        super(activity, view);
        if (view != null) {
            view.setOrderIComponent(this);
        }
    }
}
