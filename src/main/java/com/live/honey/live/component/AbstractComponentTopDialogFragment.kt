/*
 * Base for top-anchored component dialogs that only forwards the view-binding inflater to
 * TopDialogBase.
 */
package com.live.honey.live.component

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.view.TopDialogBase
import androidx.viewbinding.ViewBinding

abstract class AbstractComponentTopDialogFragment<V : ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    TopDialogBase<V>(bindingBlock)
