/*
 * Renames a group. Before onCreate, groupInfo is read from the intent. onCreate loads the cover,
 * disables confirm, and posts the edit-field setup until after layout. While the user types, the
 * text watcher enables confirm for any non-blank text. Confirm sends a changed, cleaned name to
 * the view model, and its groupInfo LiveData drives onGroupNameUpdated. That method hides the
 * loading state, then shows a toast and closes the screen on a non-null result.
 */
package com.live.honey.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.group.viewmodel.GroupDetailViewModel
import com.live.honey.module.group.viewmodel.GroupViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import app.ui.binding.GroupChangeNameBinding
import edittext.moveCursorToEndLater
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import keyboard.KeyboardHelper
import textfilter.normalizeWhitespace

class GroupChangeNameActivity : GroupBaseActivity<GroupChangeNameBinding>(),
    View.OnClickListener {

    private val viewModel by viewModels<GroupDetailViewModel> { GroupViewModelFactory() }

    /**
     * A single instance is kept so onDestroy removes the same watcher that setupEditText added.
     */
    private val nameWatcher = NameTextWatcher(this)

    companion object {
        // When context is null, the intent is built but nothing is started.
        fun start(context: Context?, groupInfo: GroupInfo?) {
            val intent = Intent(context, GroupChangeNameActivity::class.java)
            intent.putExtra("EXTRA_KEY_GROUP_INFO", groupInfo)
            context?.startActivity(intent)
        }

        private fun GroupChangeNameActivity.onGroupNameUpdated(groupInfo: GroupInfo?) {
            hideDialogLoading()
            // A null result hides loading but keeps the screen open, so the user can try again.
            groupInfo ?: return
            Toaster.show(AndroidUtils.getString(R.string.text_group_change_name_saved_toast))
            finish()
        }

        private fun GroupChangeNameActivity.setupEditText() {
            // The current name is set before the watcher is attached, so it fires no
            // afterTextChanged and confirm stays disabled until the user edits.
            mBinding.editText.setText(groupInfo?.name)
            mBinding.editText.moveCursorToEndLater()
            // The filter is installed after setText, so an existing name longer than 20 characters
            // is not cut, while new input is capped at 20.
            mBinding.editText.filters = arrayOf(InputFilter.LengthFilter(20))
            mBinding.editText.addTextChangedListener(nameWatcher)
            KeyboardHelper.showKeyboard(mBinding.editText)
        }
    }

    private fun setConfirmEnabled(isEnable: Boolean) {
        mBinding.confirmTv.isEnabled = isEnable
        mBinding.confirmTv.isSelected = isEnable
    }

    override fun getViewBinding(): GroupChangeNameBinding =
        GroupChangeNameBinding.inflate(layoutInflater)

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        intent?.let {
            groupInfo = it.getParcelableExtra("EXTRA_KEY_GROUP_INFO")
        }
        // groupId stays null when the extra is missing.
        groupId = groupInfo?.groupId
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitleVisibility(View.GONE)
        mBinding.groupIconIv.loadImage(this, groupInfo?.cover)
        mBinding.confirmTv.setOnClickListener(this)
        mBinding.deleteIv.setOnClickListener(this)
        setConfirmEnabled(false)
        // Posting defers setup until the field is attached, so the keyboard request has a laid-out
        // view to target.
        mBinding.editText.post {
            setupEditText()
        }
        viewModel.groupInfo.observe(this) {
            onGroupNameUpdated(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmTv -> {
                // With no group info, confirm does nothing.
                val curGroupInfo = groupInfo ?: return
                // Characters up to the space character are trimmed from both ends before
                // normalizeWhitespace runs, so "  Team  " becomes "Team" first.
                val inputName = mBinding.editText.text.toString().trim { it <= ' ' }.normalizeWhitespace()
                // If the group is named "Team" and the input is " Team ", the cleaned input equals
                // the current name, so no request or loading is shown.
                if (!TextUtils.equals(inputName, curGroupInfo.name)) {
                    showDialogLoading()
                    viewModel.editGroupName(curGroupInfo.groupId, inputName)
                }
            }
            R.id.deleteIv -> {
                // Clearing the field triggers afterTextChanged with length 0, which disables
                // confirm.
                mBinding.editText.setText("")
            }
        }
    }

    override fun onDestroy() {
        // The listeners are detached before super.onDestroy, which also unregisters the event bus.
        mBinding.editText.removeTextChangedListener(nameWatcher)
        mBinding.editText.setOnKeyListener(null)
        mBinding.editText.onFocusChangeListener = null
        super.onDestroy()
    }

    // Callbacks not overridden here go to a no-op proxy
    class NameTextWatcher(private val activity: GroupChangeNameActivity) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {
        override fun afterTextChanged(s: Editable?) {
            val text = s.toString()
            // Length is measured on trimmed text, so "   " counts as 0 and disables confirm.
            val length = text.trim { it <= ' ' }.length
            // Because the filter caps input at 20, the toast appears whenever an edit leaves
            // exactly 20 trimmed characters, such as typing the 20th one.
            if (length >= 20) {
                val pattern = AndroidUtils.getString(R.string.tips_msg_create_room_max_length)
                // The number is formatted with Locale.ENGLISH, so it is not localised with the
                // device locale.
                Toaster.show(java.lang.String.format(Locale.ENGLISH, pattern, 20))
            }
            activity.setConfirmEnabled(length > 0)
        }
    }
}
