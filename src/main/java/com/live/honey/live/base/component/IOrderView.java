package com.live.honey.live.base.component;

import com.welvavik.core.common.component.IView;

/**
 * The view side of an {@link OrderIComponent}; the component hands itself over when it is built.
 */
public interface IOrderView<T> extends IView {
    void setOrderIComponent(T iComponent);
}
