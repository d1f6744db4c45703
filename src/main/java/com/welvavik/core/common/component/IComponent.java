/*
 * Contract for a UI component that observes a lifecycle, sits in a tree with a parent and a child
 * set, can be attached and detached, and exposes its dispatcher, view and view model store owner.
 */
package com.welvavik.core.common.component;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelStoreOwner;

import com.welvavik.core.common.component.dispatcher.CmpSafeDispatcher;

import java.util.HashSet;

/**
 * 有组件的生命周期的回调
 */
public interface IComponent<V extends IView> extends DefaultLifecycleObserver {
    String getName();
    void setViewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner);
    ViewModelStoreOwner getViewModelStoreOwner();
    void setViewModel(AbsViewModel<IComponent> viewModel);
    HashSet<IComponent> getChildComponents();
    IComponent getParent();
    void onAttach();
    void onDetach();
    CmpSafeDispatcher getDispatcher();
    boolean isAttached();
    V getView();
}
