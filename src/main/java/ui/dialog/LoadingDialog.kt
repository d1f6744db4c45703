/*
 * Non-cancelable loading dialog on a view-binding fragment base that sizes itself to its content,
 * reports a dim of 0 and shows an optional description line.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogLoadingTwoBinding as DialogLoadingTwoLayoutBinding
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R

class LoadingDialog() : ViewBindingFragment<DialogLoadingTwoLayoutBinding>(DialogLoadingTwoLayoutBinding::inflate) {

    private var desc: String? = null
    /**
     * Call before the views are set up; the text is copied into descTv only in setupViews, so a
     * later call does not update a dialog already on screen.
     */
    fun setDesc(desc: String) {
        this.desc = desc
    }

    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getDim(): Float = 0f

    override fun getCancelable(): Boolean = false


    override fun layoutId(): Int {
        return R.layout.dialog_loading_two_layout
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.descTv.text = desc
    }

}
