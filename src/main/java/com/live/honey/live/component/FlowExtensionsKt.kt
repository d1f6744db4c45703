/*
 * Collects flows by attaching an action to each emitted value and launching collection in the
 * scope of an activity, a fragment's view or a view model. Collection is cancelled when that scope
 * ends.
 */
@file:JvmName("FlowExtensionsKt")

package com.live.honey.live.component

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun <T> FragmentActivity.onEach(flow: Flow<T>, action: suspend (value: T) -> Unit) {
    flow.onEach(action)
        .launchIn(lifecycleScope)
}

fun <T> Fragment.onEachLifecycleScope(flow: Flow<T>, action: suspend (value: T) -> Unit) {
    // Uses the view lifecycle, so it must be called while the fragment has a view;
    // viewLifecycleOwner throws otherwise.
    flow.onEach(action)
        .launchIn(this.viewLifecycleOwner.lifecycleScope)
}

/**
 * 在 [lifecycleState] 生命周期中接收 Flow 数据
 */
fun <T> Fragment.onEachLifecycleState(flow: Flow<T>, lifecycleState : Lifecycle.State = Lifecycle.State.STARTED, action: suspend (value: T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled whenever the lifecycle drops below lifecycleState and restarted
        // on re-entry, so a cold flow runs again from the start each time.
        viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            flow.onEach(action)
                .collect()
        }
    }
}


/**
 * Returns the Job so the caller can cancel collection before the view model is cleared.
 */
fun <T> ViewModel.onEach(flow: Flow<T>, action: suspend (value: T) -> Unit): Job {
    return flow.onEach(action)
        .launchIn(viewModelScope)
}
