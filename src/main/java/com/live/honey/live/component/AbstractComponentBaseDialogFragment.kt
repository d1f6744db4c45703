/*
 * Base for component dialogs that only passes the view-binding inflater through to
 * ViewBindingFragment and adds nothing of its own.
 */
package com.live.honey.live.component

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.view.ViewBindingFragment
import androidx.viewbinding.ViewBinding

abstract class AbstractComponentBaseDialogFragment<V : ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    ViewBindingFragment<V>(bindingBlock)
