/*
 * Base for bottom-style component dialogs built on BottomDialogBase with a view-binding inflater.
 * It holds a lifecycle owner and an optional context for component use. It also lets callers show
 * the dialog from whichever ViewModelStoreOwner they hold.
 */
package com.live.honey.live.component

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.ThreeArgCallback
import com.live.honey.view.BottomDialogBase
import app.log.LoganLogger
import androidx.viewbinding.ViewBinding

abstract class AbstractComponentBottomDialogFragment<V : ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) :
    BottomDialogBase<V>(bindingBlock) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var componentLifecycleOwner: LifecycleOwner
    var componentContext: Context? = null


    fun  showInLifecycle(owner: ViewModelStoreOwner){
        LoganLogger.debug("Ui_Dialog", "showInLifecycle: owner=$owner")
        // An owner that is neither a Fragment nor a FragmentActivity is only logged, and no dialog
        // is shown.
        if(owner is Fragment){
            show(owner)
        }else if(owner is FragmentActivity){
            show(owner)
        }
    }


}
