/*
 * Lets a fragment register an action that runs once when its own lifecycle (not its view
 * lifecycle) reaches destroy, and returns the fragment for chaining.
 */
package ui

import androidx.fragment.app.Fragment

inline fun <T: Fragment> T.doOnDestroy(crossinline onDestroyAction: T.() -> Unit): T {
    lifecycle.addObserver(object: androidx.lifecycle.DefaultLifecycleObserver {
        override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
            // The observer removes itself before running the action, so it fires once and is not
            // kept on the lifecycle. The other overrides only call the defaults.
            owner.lifecycle.removeObserver(this)
            this@doOnDestroy.onDestroyAction()
        }

        override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
            super.onStop(owner)
        }
    })
    return this
}
