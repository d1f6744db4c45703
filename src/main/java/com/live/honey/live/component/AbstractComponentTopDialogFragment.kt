package com.live.honey.live.component

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.view.TopDialogBase
import z3.a_2

/**
 * Adds nothing to TopDialogBase; bindingBlock receives the inflater, the parent and a Boolean.
 */
abstract class AbstractComponentTopDialogFragment<V : a_2>(bindingBlock: ThreeArgCallback<in LayoutInflater, in ViewGroup, in Boolean, out V>) :
    TopDialogBase<V>(bindingBlock)
