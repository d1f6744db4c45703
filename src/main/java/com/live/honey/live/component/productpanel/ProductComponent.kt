/*
 * Ties an IProductView to the ordered component lifecycle under the name "ProductComponent";
 * attach and create only call the base class, while detach also passes onDetach on to the view if
 * there is one.
 */
package com.live.honey.live.component.productpanel

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.live.honey.live.base.component.OrderIComponent

class ProductComponent(context: Activity?, uiView: IProductView?) :
    OrderIComponent<IProductView>(context, uiView) {

    override fun getName(): String = "ProductComponent"

    override fun onAttach() {
        super.onAttach()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDetach() {
        super.onDetach()
        view?.onDetach()
    }
}
