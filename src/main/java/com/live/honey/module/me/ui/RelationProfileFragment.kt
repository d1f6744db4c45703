/*
 * Shows a user's relation tab: a couple relation view and a three-column grid of bosom-friend
 * slots, with reordering, the unlock-slot option and the request button only when the profile uid
 * belongs to the current account. onCreate reads the uid and passes it to the view model,
 * initOnCreateView wires views, observers and event-bus registration, and loadData fetches the
 * details that reach updateRelationData through the profile LiveData. Each dialog is held in a
 * nullable field that its own destroy callback clears, and onDestroyView dismisses any still open.
 * A list arriving mid-drag is parked in pendingRelationItems until the drag callback flushes it.
 */
package com.live.honey.module.me.ui

import account.AccountManager2
import relation.ui2.ProfileRelationAdapter
import adapterclick.onItemClick
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import eventbus.EventBusHelper
import click.doOnDestroy
import ui.setDebouncedClickListener as onClick
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.relation.ProfileRelationData
import com.live.honey.bean.relation.ProfileRelationItem
import app.ui.binding.FragmentPersonalRelationBinding
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.module.relation.PersonalRelationViewModel
import com.live.honey.module.relation.RelationBaseFragment
import com.live.honey.module.relation.RelationRequestActivity
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.module.relation.dialog.InviteListDialog
import com.live.honey.module.relation.dialog.RelationInviteDialog
import com.live.honey.module.relation.dialog.RelationSpaceDialog
import com.live.honey.module.relation.dialog.UnlockSlotDialog
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.DragTouchHelper
import com.live.honey.view.ItemDragCallback
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pager2.PageItem
import router.ActionRouter
import callevent.RedDotEvent

class RelationProfileFragment :
    BaseLazyFragment<FragmentPersonalRelationBinding>(FragmentPersonalRelationBinding::inflate),
    PageItem {

    /**
     * Profile owner's uid from the arguments; may be null.
     */
    private var uid: String? = null
    /**
     * Set in onCreate, which runs before initOnCreateView reads it for edit mode, drag support and
     * the self-only views.
     */
    private var isSelfProfile: Boolean = false

    private val relationViewModel: PersonalRelationViewModel by viewModels(
        factoryProducer = { RelationViewModelFactory() }
    )
    private val relationAdapter by lazy { ProfileRelationAdapter() }
    private var unlockSlotDialog: UnlockSlotDialog? = null
    private var inviteDialog: RelationInviteDialog? = null
    private var inviteListDialog: InviteListDialog? = null
    private var spaceDialog: RelationSpaceDialog? = null
    /**
     * Route opened by the slot help image, replaced on each data update.
     */
    private var bosomFriendAction: String? = null
    private var itemTouchHelper: DragTouchHelper? = null
    /**
     * The drag callback, kept so submitRelationItems can ask whether a drag is running; it stays
     * null on other users' profiles, so lists there are never deferred.
     */
    private var adapterUpdateGuard: ItemDragCallback? = null
    /**
     * Latest list received during a drag, waiting to be submitted.
     */
    private var pendingRelationItems: List<ProfileRelationItem>? = null

    override val fragment: Fragment
        get() = this

    override val index: Int
        get() = 2

    override val title: CharSequence
        get() = AndroidUtils.getString(R.string.text_relation)

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.bosomFriendRecycler.layoutManager = GridLayoutManager(
            context, BOSOM_FRIEND_COLUMN_COUNT
        )
        // Turning off clipping lets grid items draw outside their cell bounds.
        mBinding.bosomFriendRecycler.clipChildren = false
        mBinding.bosomFriendRecycler.clipToPadding = false
        mBinding.bosomFriendRecycler.addItemDecoration(ProfileRelationAdapter.GridSpacingDecoration())
        mBinding.bosomFriendRecycler.adapter = relationAdapter
        relationAdapter.editMode = isSelfProfile
        // A null item for the clicked position ends the click with no action.
        relationAdapter.onItemClick { _, _, position ->
            val item = relationAdapter.getItem(position) ?: return@onItemClick
            handleRelationClick(item)
        }
        if (isSelfProfile) {
            // Without a context no drag helper is created, so reordering and deferral are both
            // off.
            context?.let {
                // Reorders go to sortBosomFriend, and flushPendingItems is passed so the callback
                // can release a list deferred during the drag.
                val callback = ItemDragCallback(
                    it,
                    relationAdapter,
                    relationViewModel::sortBosomFriend,
                    ::flushPendingItems
                )
                adapterUpdateGuard = callback
                itemTouchHelper = DragTouchHelper(callback).apply {
                    attachToRecyclerView(mBinding.bosomFriendRecycler)
                }
            }
        }
        mBinding.selfPageGroup.isVisible = isSelfProfile
        mBinding.requestBtn.isVisible = isSelfProfile
        updateRequestVisibility()
        mBinding.cpRelationView.setSelfPage(isSelfProfile)
        mBinding.cpRelationView.setOnSlotClickListener { item ->
            handleRelationClick(item)
        }
        mBinding.requestBtn.onClick {
            // Removing the stored key hides the red dot before the request screen opens.
            SearchHistoryManager.removeItem(KEY_RELATION_REQUEST)
            updateRequestVisibility()
            openRelationRequest()
        }
        mBinding.unlockSlotLayout.onClick {
            // Only loads the slot info; the unlockSlot observer then shows the dialog.
            relationViewModel.loadExpandSlotInfo()
        }
        mBinding.slotHelpImage.onClick {
            if (!TextUtils.isEmpty(bosomFriendAction)) {
                ActionRouter.open(context, bosomFriendAction)
            }
        }
        observeViewModel()
        // Paired with the unregister in onDestroyView, so the subscription lasts as long as this
        // view.
        EventBusHelper.register(this)
    }

    override fun loadData() {
        relationViewModel.fetchProfileRelationBosomFriendDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = arguments?.getString(KEY_PROFILE_UID)
        isSelfProfile = AccountManager2.isCurrentUser(uid)
        relationViewModel.setUserId(uid)
    }

    override fun onDestroyView() {
        // Teardown drops the deferred list, detaches drag handling, clears listeners and the
        // unlock callback and closes every dialog before super destroys the view.
        pendingRelationItems = null
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        adapterUpdateGuard = null
        mBinding.cpRelationView.setOnSlotClickListener(null)
        unlockSlotDialog?.setUnlockCallback(null)
        unlockSlotDialog?.dismiss()
        unlockSlotDialog = null
        inviteDialog?.dismiss()
        inviteDialog = null
        inviteListDialog?.dismiss()
        inviteListDialog = null
        spaceDialog?.dismiss()
        spaceDialog = null
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedData(event: RedDotEvent) {
        // The binding may already be gone when the event arrives.
        if (!isUiAlive()) return
        updateRequestVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRelationRefresh(event: RelationBaseFragment) {
        // Any posted instance of this event type triggers a refetch.
        relationViewModel.fetchProfileRelationBosomFriendDetail()
    }

    private fun observeViewModel() {
        relationViewModel.profile.observe(viewLifecycleOwner) { data ->
            updateRelationData(data)
        }
        relationViewModel.unlockSlot.observe(viewLifecycleOwner) { info ->
            if (info == null) return@observe
            // A null result from show leaves the field null; the destroy hook clears the field
            // only if it still holds this dialog, so a newer one is kept.
            unlockSlotDialog = UnlockSlotDialog.show(
                activity,
                info
            ) {
                relationViewModel.unlockSlot()
            }?.doOnDestroy {
                if (unlockSlotDialog === it) {
                    unlockSlotDialog = null
                }
            }
        }
        relationViewModel.unlocking.observe(viewLifecycleOwner) { loading ->
            unlockSlotDialog?.setLoading(loading == true)
        }
        relationViewModel.unlockSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                unlockSlotDialog?.dismiss()
                unlockSlotDialog = null
            }
        }
        relationViewModel.unlockFailure.observe(viewLifecycleOwner) { failure ->
            if (failure == null) return@observe
            // The pair carries an error code first and an optional message second; an empty
            // message shows no toast.
            failure.second?.takeIf { it.isNotEmpty() }?.let(Toaster::show)
            // this error code sends the user to the wallet
            if (failure.first == 20405) {
                activity?.let { WalletActivity.start(it) }
            }
        }
        relationViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.takeIf { it.isNotEmpty() }?.let(Toaster::show)
        }
    }

    fun openRelationRequest() {
        RelationRequestActivity.start(context)
    }

    fun openInviteDialog() {
        // The owner sees their pending invite list; other profiles open an invite to that user,
        // and a null or empty uid does nothing.
        if (isSelfProfile) {
            openInviteListDialog()
            return
        }
        val otherUid = uid?.takeIf { it.isNotEmpty() } ?: return
        openInviteDialogForUid(otherUid)
    }

    fun openInviteDialogForUid(otherUid: String) {
        // An invite dialog already attached blocks a second one.
        if (inviteDialog?.isAdded == true) {
            return
        }
        inviteDialog = RelationInviteDialog.newInstance(
            activity,
            otherUid,
            if (isSelfProfile) "self_profile_invite_btn" else "user_profile_invite_btn_pending"
        )?.doOnDestroy {
            if (inviteDialog === it) {
                inviteDialog = null
            }
        }
    }

    fun openInviteListDialog() {
        if (inviteListDialog?.isAdded == true) {
            return
        }
        inviteListDialog = InviteListDialog.show(
            activity,
            actionScene = "self_profile_invite_btn",
            spaceActionScene = "Profile"
        )?.doOnDestroy {
            if (inviteListDialog === it) {
                inviteListDialog = null
            }
        }
    }

    fun openSpaceDialog(item: ProfileRelationItem) {
        // Items without another user's uid open nothing.
        val otherUid = item.otherUser?.uid?.takeIf { it.isNotEmpty() } ?: return
        openSpaceDialogForUid(otherUid)
    }

    fun openSpaceDialogForUid(otherUid: String) {
        if (spaceDialog?.isAdded == true) {
            return
        }
        // The profile owner's uid and the friend's uid identify the relation space.
        spaceDialog = RelationSpaceDialog.create(
            activity,
            remoteId = uid,
            remoteOtherId = otherUid,
            scene = "Profile"
        )?.doOnDestroy {
            if (spaceDialog === it) {
                spaceDialog = null
            }
        }
    }

    fun updateRelationData(data: ProfileRelationData?) {
        // Null data leaves the current views unchanged.
        val relationData = data ?: return
        bosomFriendAction = relationData.bosomFriendAction
        mBinding.cpRelationView.setItem(relationData.cpRelation)
        val relationList = relationData.bosomFriend.orEmpty()
        // Counts filled slots against all slots, e.g. statuses 1, 1, 2 give 2 of 3.
        mBinding.slotCountText.text = RelationViewHelper.formatString(
            R.string.text_relation_slot_title,
            relationList.count { it.status == 1 },
            relationList.size
        )
        // Passes a new list copy rather than the view model's own list instance.
        submitRelationItems(relationList.toList())
        mBinding.unlockSlotLayout.isVisible = relationData.expandSolt
    }

    fun updateRequestVisibility() {
        // The dot shows only on the owner's profile and only while the request key is stored.
        mBinding.requestDotView.isVisible = isSelfProfile &&
            SearchHistoryManager.contains(KEY_RELATION_REQUEST)
    }

    private fun handleRelationClick(item: ProfileRelationItem) {
        // Status 1 opens the relation space, status 2 the invite flow; any other status ignores
        // the click.
        when (item.status) {
            1 -> openSpaceDialog(item)
            2 -> openInviteDialog()
        }
    }

    private fun submitRelationItems(items: List<ProfileRelationItem>) {
        val guard = adapterUpdateGuard
        // list updates wait until the current drag has ended
        if (guard?.isDragging() == true) {
            // A newer list replaces any older deferred one, so only the latest is applied after
            // the drag.
            pendingRelationItems = items
            return
        }
        pendingRelationItems = null
        relationAdapter.submitList(items)
    }

    private fun flushPendingItems() {
        val items = pendingRelationItems ?: return
        // Cleared before submitting so each deferred list is applied at most once; if the view is
        // gone it is dropped.
        pendingRelationItems = null
        if (isUiAlive()) {
            relationAdapter.submitList(items)
        }
    }

    companion object {
        private const val BOSOM_FRIEND_COLUMN_COUNT = 3
        private const val KEY_RELATION_REQUEST = "relationshipRequest"
        private const val KEY_PROFILE_UID = "arg_profile_uid"

        /**
         * A null uid is stored as is, leaving isSelfProfile to AccountManager2's check.
         */
        fun newInstance(uid: String?): RelationProfileFragment = RelationProfileFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_PROFILE_UID, uid)
            }
        }
    }
}
