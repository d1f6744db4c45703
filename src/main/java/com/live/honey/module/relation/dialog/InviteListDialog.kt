/*
 * Shows a bottom dialog that lists users from RelationInviteListViewModel, loads further pages on
 * scroll, and offers a search box and an invite button on each row. setupViews wires the list, the
 * search box and the observers, shows progress, and then asks for the first page. Changes to
 * usersState fill the adapter, and changes to loadingState pick what the empty view shows. Tapping
 * invite opens a space dialog for a user already related to the current user, or an invite dialog
 * otherwise. References to those child dialogs are kept in fields, which block duplicates and let
 * onDestroyView close them.
 */
package com.live.honey.module.relation.dialog

import account.AccountManager2
import adapterext.setOnDebouncedItemChildClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.User
import com.live.honey.module.relation.RelationInviteListViewModel
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import app.ui.binding.RelationInviteListBinding as DialogRelationInviteListBinding
import relation.ui.InviteUserAdapter
import click.doOnDestroy
import ui.setDebouncedClickListener

class InviteListDialog : BottomDialogBase<DialogRelationInviteListBinding>(DialogRelationInviteListBinding::inflate) {

    /**
     * The view model is scoped to this dialog and built by RelationViewModelFactory.
     */
    private val viewModel by viewModels<RelationInviteListViewModel> { createViewModelFactory() }
    private val adapter = InviteUserAdapter()
    /**
     * Stays null until showInviteDialog assigns it, and is cleared when that dialog is destroyed
     * or this view is destroyed.
     */
    private var inviteDialog: RelationInviteDialog? = null
    private var spaceDialog: RelationSpaceDialog? = null

    override fun getDim(): Float = 0.5f

    /**
     * Two thirds of ScreenUtils.getScreenHeight(), truncated: a value of 1800 gives a height of 1200.
     */
    override fun getHeight(): Int = (ScreenUtils.getScreenHeight() * 2 / 3f).toInt()

    private fun createViewModelFactory(): ViewModelProvider.Factory = RelationViewModelFactory()

    override fun layoutId(): Int {
        return R.layout.dialog_relation_invite_list
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        val binding = mViewBinding

        binding.closeIv.setDebouncedClickListener { dismiss() }

        binding.userRv.layoutManager = LinearLayoutManager(context)
        binding.userRv.adapter = adapter
        binding.emptyView.bindTargetListView(binding.userRv)
        binding.userRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and only while the view model reports more pages to
                // load.
                if (dy <= 0 || !viewModel.canLoadMore) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Load the next page once the last two items come into view
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                    // With 20 items, a last visible position of 18 meets the threshold because 18
                    // >= 20 - 2.
                    viewModel.loadMessageUsers(reset = false)
                }
            }
        })
        // Rows with a missing or empty uid are ignored; the other rows map to action code 1 when
        // already related and 2 otherwise.
        adapter.setOnDebouncedItemChildClickListener(R.id.invite_btn) { _, _, position ->
            val targetUid = adapter.getItemOrNull(position)?.uid?.takeIf { it.isNotEmpty() }
                ?: return@setOnDebouncedItemChildClickListener
            onInviteAction(targetUid, if (SelfRelationManager.isRelatedTo(targetUid)) 1 else 2)
        }
        setupSearch()
        // Progress is shown before the first request so the empty message does not flash while the
        // list is still empty.
        binding.emptyView.showProgress()
        // Observers are registered before the first load request is made.
        observeViewModel()
        viewModel.loadMessageUsers(reset = true)
    }

    override fun onDestroyView() {
        inviteDialog?.dismiss()
        inviteDialog = null
        spaceDialog?.dismiss()
        spaceDialog = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.usersState.observe(viewLifecycleOwner) { users ->
            showUsers(users!!)
        }
        // A loading change only re-evaluates the empty view; the list itself is not touched.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            updateEmptyState()
        }
    }

    private fun showUsers(users: List<User>) {
        adapter.submitList(users)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Items take precedence: a non-empty list hides the empty view even while loading, an
        // empty list while loading shows progress, and otherwise the empty message is shown.
        when {
            adapter.itemCount > 0 -> mViewBinding.emptyView.hide()
            viewModel.loadingState.value == true -> mViewBinding.emptyView.showProgress()
            else -> mViewBinding.emptyView.showEmptyWithPadding(
                R.string.text_relation_invite_list_empty_title,
                R.drawable.ic_empty,
                true
            )
        }
    }

    private fun setupSearch() {
        mViewBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the box holds text.
                mViewBinding.searchClearIv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // Accepts either the keyboard's search action or a hardware Enter key-down, and returns
        // true to consume the event.
        mViewBinding.searchEt.setOnEditorActionListener { _, actionId, event ->
            val isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isSearchAction) {
                activity?.let { AndroidUtils.hideSoftInput(it) }
                // A null text becomes an empty query string.
                viewModel.searchUser(mViewBinding.searchEt.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }
        mViewBinding.searchClearIv.setDebouncedClickListener {
            // Emptying the text also hides the clear icon through afterTextChanged before the view
            // model's search result is cleared.
            mViewBinding.searchEt.setText("")
            viewModel.clearSearchResult()
        }
    }

    private fun showInviteDialog(otherUid: String) {
        // A second tap does nothing while an invite dialog is still added.
        if (inviteDialog?.isAdded == true) return
        inviteDialog = RelationInviteDialog.newInstance(
            activity = activity,
            targetUid = otherUid,
            actionScene = getInviteActionScene()
        )?.doOnDestroy {
            // The field is cleared only when it still holds this same instance, so a newer dialog
            // stored there is kept.
            if (inviteDialog === it) {
                inviteDialog = null
            }
        }
    }

    /**
     * Codes come from the row click handler; any value other than 1 or 2 does nothing.
     */
    private fun onInviteAction(otherUid: String, actionCode: Int) {
        when (actionCode) {
            1 -> showSpaceDialog(otherUid)
            2 -> showInviteDialog(otherUid)
        }
    }

    private fun showSpaceDialog(otherUid: String) {
        if (spaceDialog?.isAdded == true) return
        // remoteId is the current account's uid from AccountManager2, and remoteOtherId is the
        // tapped user.
        spaceDialog = RelationSpaceDialog.create(
            activity = activity,
            remoteId = AccountManager2.getUid2(),
            remoteOtherId = otherUid,
            scene = getSpaceActionScene()
        )?.doOnDestroy {
            if (spaceDialog === it) {
                spaceDialog = null
            }
        }
    }

    /**
     * Returns null when there are no arguments or the key was stored with null.
     */
    private fun getInviteActionScene(): String? = arguments?.getString(ARG_INVITE_ACTION_SCENE)

    private fun getSpaceActionScene(): String? = arguments?.getString(ARG_SPACE_ACTION_SCENE)

    companion object {

        private const val ARG_INVITE_ACTION_SCENE = "arg_invite_action_scene"
        private const val ARG_SPACE_ACTION_SCENE = "arg_space_action_scene"

        // Returns null without an activity; both scenes go into the arguments bundle, which a
        // fragment keeps across recreation.
        fun show(activity: FragmentActivity?, actionScene: String?, spaceActionScene: String?): InviteListDialog? {
            if (activity == null) {
                return null
            }
            return InviteListDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_INVITE_ACTION_SCENE, actionScene)
                    putString(ARG_SPACE_ACTION_SCENE, spaceActionScene)
                }
            }.apply {
                show(activity)
            }
        }
    }
}
