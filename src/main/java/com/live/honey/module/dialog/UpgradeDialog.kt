/*
 * Shows an app-upgrade prompt. Its AppVersionUpgradeData payload goes into the fragment arguments
 * under "data_app_upgrade", so a recreated dialog reads it again in onCreate. onCreate also
 * derives force from the payload. While force is set, the dialog is non-cancelable, both close
 * controls are hidden, and the dismiss override ignores every call, including the one made by the
 * default listener. setupViews fills the title and a list with one row per content string, then
 * records a forced or optional show event. The upgrade click is delegated to the listener, and the
 * close clicks record an event before dismissing.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.UpgradeListener
import com.live.honey.bean.im.alert.AppVersionUpgradeData
import app.ui.binding.DialogUpgradeBinding as LayoutDialogUpgradeBinding
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class UpgradeDialog : ViewBindingFragment<LayoutDialogUpgradeBinding>(LayoutDialogUpgradeBinding::inflate), View.OnClickListener {

    companion object {
        fun newInstance(data: AppVersionUpgradeData?) = UpgradeDialog().apply {
            val bundle = Bundle()
            bundle.putSerializable("data_app_upgrade", data)
            this.arguments = bundle
        }
    }

    var appVersion: AppVersionUpgradeData? = null
    /**
     * Set in onCreate from the payload, after any value assigned through this public property
     * before creation.
     */
    var force: Boolean = false // 是否强制升级
    // A dialog the system recreates (rotation, process restore) gets no listener from its caller,
    // so by default the upgrade button routes the payload's own upgrade action.
    private var listener: UpgradeListener? = object : UpgradeListener {
        override fun onUpgrade() {
            ActionRouter.route(activity, appVersion?.upgradeAction)
            dismiss()
        }
    }

    fun isForce(): Boolean {
        return force
    }

    fun setListener(listener: UpgradeListener?): UpgradeDialog {
        this.listener = listener
        return this
    }

    override fun getDim(): Float {
        return 0.4f
    }

    override fun dismiss() {
        // When forced, this makes every dismiss a no-op, so the prompt stays up even after the
        // default listener routes the upgrade action.
        if (force) return
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The safe cast yields null for a missing or mistyped argument, and force then stays
            // false.
            appVersion = getSerializable("data_app_upgrade") as? AppVersionUpgradeData
            force = appVersion?.force == true
        }
    }

    override fun getCancelable(): Boolean {
        return !force
    }

    override fun getWidthAndHeight(): IntArray {
        // The dialog width is 80% of the screen width, truncated; for example, 1080 px gives 864
        // px.
        return intArrayOf((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int = R.layout.layout_dialog_upgrade

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)
        // Without a payload no buttons are wired, no title or list is filled and no show event is
        // recorded.
        if (appVersion == null) {
            return
        }

        mViewBinding.ivClose.setOnClickListener(this)
        mViewBinding.tvClose.setOnClickListener(this)
        mViewBinding.tvUpgrade.setOnClickListener(this)

        // 数据内容
        mViewBinding.recyclerViewText.layoutManager = LinearLayoutManager(context)
        mViewBinding.tvTitle.text = appVersion?.title
        // Each string in content becomes one row bound to the holder's textView.
        mViewBinding.recyclerViewText.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.holder_dialog_text, appVersion?.content
        ) {
            override fun convert(holder: BaseViewHolder?, item: String?) {
                holder?.setText(R.id.textView, item)
            }
        }

        // 是否可关闭
        if (force) {
            // 强制
            mViewBinding.ivClose.visibility = View.GONE
            mViewBinding.tvClose.visibility = View.GONE
            // 新版气泡曝光
            ClickUpdateTracker.send("show_update_force")
        } else {
            // 非强制
            mViewBinding.ivClose.visibility = View.VISIBLE
            mViewBinding.tvClose.visibility = View.VISIBLE
            // 新版气泡曝光
            ClickUpdateTracker.send("show_update_option")
        }
    }

    /**
     * The close controls are hidden when forced, so these dismiss calls only take effect on the
     * optional prompt.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // 新版气泡关闭
                ClickUpdateTracker.send("click_update_close")
                dismiss()
            }

            R.id.tv_close -> {
                // 新版气泡下次再说
                ClickUpdateTracker.send("click_update_nexttime")
                dismiss()
            }

            R.id.tv_upgrade -> {
                // The upgrade button leaves dismissing to the listener. After setListener(null),
                // nothing happens and no click is tracked. The action code is 1 when forced and 2 when optional.
                listener?.let {
                    it.onUpgrade()
                    // 新版气泡确认
                    ClickUpdateTracker.trackAction(if (force) 1 else 2)
                }
            }
        }
    }
}
