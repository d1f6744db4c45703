/*
 * Keeps a reference to one component for a view model. attachComponent sets the reference and
 * detachComponent clears it; onCleared also calls detachComponent when the view model is cleared.
 */
package com.welvavik.core.common.component;

import androidx.lifecycle.ViewModel;

/**
 * 管理组件内部持有资源的生命周期，不受设备配置变更（如旋转屏幕、语言、主题）的影响。
 */
public abstract class AbsViewModel<T extends IComponent> extends androidx.lifecycle.ViewModel {
    private T component;
    public void attachComponent(T component){
        this.component = component;
    }
    public void detachComponent(){
        this.component = null;
    }
    public T getComponent(){
        return component;
    }
    @Override
    public void onCleared() {
        super.onCleared();
        detachComponent();
    }
}
