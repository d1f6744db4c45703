/*
 * Adds lazy delegates to DialogFragment that fetch a ViewModel from a store other than the
 * dialog's own. The dialog can then share one instance with its host activity, its parent fragment
 * or a given owner. Nothing is resolved until the property is first read, so the activity and
 * parent variants need the dialog to be attached by then.
 */
package com.live.honey.live.component.voiceConnection

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 直接 委托  act 的 ViewModel
 */
inline fun <reified VM : ViewModel> DialogFragment.activityLifecycleScopeViewModel(): kotlin.Lazy<VM> {
    // The owner is lazy because requireActivity throws while the dialog is detached. NONE skips
    // locking, so reads are expected on one thread. If the owner lacks default-factory support,
    // the dialog's own factory is used.
    val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    return createViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )
}

/**
 * 从 指定 owner 取 ViewModel
 */
inline fun <reified VM : ViewModel> DialogFragment.fragmentLifecycleScopeViewModel(owner: ViewModelStoreOwner): kotlin.Lazy<VM> {
    // Returns the owner's existing VM instance or creates one in the owner's store, using the
    // owner's default factory.
    return lazy { ViewModelProvider(owner)[VM::class.java] }
}

/**
 * 委托 父 Fragment 的 ViewModel
 */
inline fun <reified VM : ViewModel> DialogFragment.fragmentLifecycleScopeViewModel(): kotlin.Lazy<VM> {
    // requireParentFragment throws if the dialog has no parent fragment when the property is first
    // read.
    val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    return createViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )
}
