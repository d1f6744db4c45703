/*
 * Shows the device's saved accounts as a half-screen list for one-tap login, with a manage mode in
 * which rows can be deleted after a confirm dialog. The host calls setListener and then
 * setupRecyclerView, which attaches the adapter once and loads DeviceAccountManager's list on each
 * call. Row taps go to the listener's showDeviceAccounts. A confirmed delete removes the account
 * from DeviceAccountManager and the adapter, and calls the listener's showLoading once the list is
 * empty. The manage button flips manageMode, which is mirrored into the adapter's deleteMode and
 * pushed to rows with a partial rebind.
 */
package com.live.honey.module.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.devicelogin.DeviceAccountView
import app.log.LoganLogger
import app.ui.binding.QuickLoginBinding
import com.live.honey.bean.DeviceAccountData
import com.live.honey.module.login.adapter.QuickLoginAdapter
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import config.LoginReporter
import account.DeviceAccountManager
import decoration.SpaceItemDecoration
import java.lang.ref.WeakReference

/**
 * 快捷登录列表View，包含RecycleView，删除功能等
 */
class QuickLoginView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val tag = "QuickLoginView"
    private val binding: QuickLoginBinding =
        QuickLoginBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts off and is toggled only by the manage button; each toggle copies it to the adapter.
     */
    private var manageMode = false

    private val mAdapter by lazy {
        QuickLoginAdapter()
    }

    /**
     * Reads the row through a try, so an out-of-range position is only logged and nothing is
     * deleted; the stored account is deleted before the adapter row is removed.
     */
    fun deleteAccount(position: Int) {
        val item: DeviceAccountData? = try {
            mAdapter.data[position]
        } catch (e: Exception) {
            LoganLogger.info(tag, "deleteAccount: $e")
            null
        }
        if (item != null) {
            DeviceAccountManager.deleteAccount(item)
            mAdapter.remove(position)
            // Checked after removal, so deleting the only remaining account leaves the list empty
            // and triggers the listener's showLoading.
            if (mAdapter.data.isEmpty()) {
                listenerRef?.get()?.showLoading()
            }
            LoginReporter.send("click_login_quicklogin_delete")
        }
    }

    init {
        // 列表区域高度为屏幕高度的一半
        binding.rootLayout.layoutParams.height = (ScreenUtils.getScreenHeight() * 0.5).toInt()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delete_tv) {
                showDeleteDialog(position)
            }
        }
        // getOrNull ignores a position that no longer has data instead of throwing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data.getOrNull(position)
            if (item != null) {
                listenerRef?.get()?.showDeviceAccounts(item)
            }
        }
        binding.quickLoginManageTv.setOnClickListener(this)
        binding.quickLoginOtherView.setOnClickListener(this)
    }

    /**
     * Weak, so the view does not keep the listener alive; before setListener runs or after the
     * listener is collected, every listener call is skipped. Its initializer runs after init,
     * which is harmless because the init lambdas read it only on click.
     */
    private var listenerRef: WeakReference<DeviceAccountView>? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.quick_login_manage_tv -> {
                // The label reflects the mode being entered: leaving false shows the cancel text,
                // and leaving true restores the manage text.
                if (!manageMode) {
                    binding.quickLoginManageTv.text =
                        AndroidUtils.getString2(R.string.btn_cancel)
                } else {
                    binding.quickLoginManageTv.text =
                        AndroidUtils.getString2(R.string.text_quick_login_account_manage)
                }
                manageMode = !manageMode
                mAdapter.deleteMode = manageMode
                refreshDeleteStatus()
            }

            R.id.quick_login_other_view -> listenerRef?.get()?.hideLoading()
        }
    }

    fun refreshDeleteStatus() {
        // The delete_status payload lets the adapter rebind only the delete state of each row;
        // with no data the range is empty.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "delete_status")
    }

    fun setupRecyclerView() {
        // No decoration yet means first setup, so the layout manager, the 10 dp spacing and the
        // adapter are attached once even if this is called again.
        if (binding.quickLoginRecyclerView.itemDecorationCount == 0) {
            binding.quickLoginRecyclerView.layoutManager = SCLinearLayoutManager(context)
            binding.quickLoginRecyclerView.addItemDecoration(
                SpaceItemDecoration(AndroidUtils.dpToPx(10), true)
            )
            binding.quickLoginRecyclerView.adapter = mAdapter
        }
        LoginManager.applyTermsSpans(binding.quickLoginPrivacyAgreement)
        // Replaces the adapter data on every call with the current account list.
        mAdapter.setNewData(DeviceAccountManager.getAccountList())
    }

    fun showDeleteDialog(position: Int) {
        // The factory may return null, in which case no dialog is shown; the position is fixed
        // when the dialog is built and used when the callback runs.
        MaterialDialogFactory.createPositiveDialogWithCallback(
            context, R.string.text_delete
        ) {
            deleteAccount(position)
        }?.apply {
            message(
                R.string.text_quick_login_delete_account_dialog_content
            )
            show()
        }
    }

    fun setListener(listener: DeviceAccountView) {
        listenerRef = WeakReference(listener)
    }
}
