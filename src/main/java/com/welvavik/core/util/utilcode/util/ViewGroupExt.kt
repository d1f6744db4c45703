// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
@file:JvmName("ViewGroupExt")

package com.welvavik.core.util.utilcode.util

import android.view.View
import android.view.ViewGroup

/** Adds view to this group on the next pass of the main loop, once it has no parent then. */
fun ViewGroup.addViewOnNext(view: View) {
    post {
        if (view.parent == null) {
            addView(view)
        }
    }
}
