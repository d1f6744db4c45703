/*
 * Binds the background view to the ordered component base under a fixed name; its lifecycle and
 * view-model hooks only defer to the base class implementations.
 */
package com.live.honey.live.component.background

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.live.honey.live.base.component.OrderIComponent
import com.welvavik.core.common.component.AbsViewModel

class BackgroundComponent(activity: Activity, view: IBackgroundView) :
        OrderIComponent<IBackgroundView>(activity, view) {

    override fun getName(): String {
        return "BackgroundComponent"
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun setViewModel(viewModel: AbsViewModel<*>) {
        super.setViewModel(viewModel)
    }
}
