/*
 * Shows a confirm dialog with an optional icon, an optional title, a confirm button labelled by
 * contentText and an optional cancel button. create fills the fields through setContent and also
 * copies them into the fragment arguments. When arguments are present, setupViews reloads the
 * fields from them before binding the views, so content given through create is still there after
 * recreation. Fields assigned directly are not written into the arguments. The confirm button
 * routes to actionUrl when it is non-empty, and both buttons dismiss.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.ui.binding.LayoutDialogTwoNormalBinding
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import router.ActionRouter
import ui.DpUtil

class SimpleConfirmDialog: ViewBindingFragment<LayoutDialogTwoNormalBinding>( LayoutDialogTwoNormalBinding::inflate),
    View.OnClickListener {
    /**
     * These public fields may be assigned directly before showing; setupViews overwrites them only
     * when arguments exist.
     */
    var iconRes: Int? = null
    var title: String? = null
    var cancelText: String? = null
    var contentText: String? = null
    var actionUrl: String? = null

    override fun getDim(): Float {
        return 0.5f
    }

    override fun layoutId(): Int {
        return R.layout.layout_dialog_two_normal
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(DpUtil.dp2px(requireContext(), 295f), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)
        // A dialog the system recreated gets back the content create() kept in its arguments.
        arguments?.run {
            // A stored icon of 0 becomes null, so no image resource is set.
            setContent(getInt(ICON_RES).takeIf { it != 0 }, getString(TITLE), getString(CANCEL_TEXT),
                getString(CONTENT_TEXT), getString(ACTION_URL))
        }
        mViewBinding.cancelTv.setOnClickListener(this)
        mViewBinding.buttonTv.setOnClickListener(this)
        iconRes?.let { mViewBinding.iconIv.setImageResource(it) }
        // A null or empty title or cancel text hides its view with GONE instead of showing an
        // empty label.
        title?.takeIf { it.isNotEmpty() }?.let {
            mViewBinding.titleTv.text = it
            mViewBinding.titleTv.visibility = View.VISIBLE
        } ?: kotlin.run {
            mViewBinding.titleTv.visibility = View.GONE
        }
        mViewBinding.buttonTv.text = contentText
        cancelText?.takeIf { it.isNotEmpty() }?.let {
            mViewBinding.cancelTv.visibility = View.VISIBLE
            mViewBinding.cancelTv.text = it
        } ?: kotlin.run {
            mViewBinding.cancelTv.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel_tv -> {
                // Dismisses only while the dialog is both showing and added.
                if (isShowing && isAdded) {
                    dismiss()
                }
            }
            R.id.button_tv -> {
                // A null or empty actionUrl skips routing, so confirm then only closes the dialog.
                if (!TextUtils.isEmpty(actionUrl)) {
                    ActionRouter.route(context, actionUrl)
                }
                if (isShowing && isAdded) {
                    dismiss()
                }
            }
        }
    }

    companion object {
        private const val ICON_RES = "icon_res"
        private const val TITLE = "title"
        private const val CANCEL_TEXT = "cancel_text"
        private const val CONTENT_TEXT = "content_text"
        private const val ACTION_URL = "action_url"

        /**
         * Creates the dialog with the given icon, texts and click action.
         */
        fun create(
            res: Int?,
            title: String?,
            cancelText: String?,
            confirmText: String,
            actionUrl: String?
        ): SimpleConfirmDialog {
            // Fields are assigned right after construction, so they must be set before setupViews
            // reads them. The arguments keep the same content for a recreated dialog.
            return SimpleConfirmDialog().also {
                it.setContent(res, title, cancelText, confirmText, actionUrl)
                it.arguments = Bundle().apply {
                    // A Bundle int cannot be null, so a null icon is stored as 0 and setupViews
                    // maps 0 back to null.
                    putInt(ICON_RES, res ?: 0)
                    putString(TITLE, title)
                    putString(CANCEL_TEXT, cancelText)
                    putString(CONTENT_TEXT, confirmText)
                    putString(ACTION_URL, actionUrl)
                }
            }
        }
    }

    private fun setContent(res: Int?, title: String?, cancelText: String?, contentText:String?, actionUrl: String?) {
        this.iconRes = res
        this.title = title
        this.cancelText = cancelText
        this.contentText = contentText
        this.actionUrl = actionUrl
    }
}
