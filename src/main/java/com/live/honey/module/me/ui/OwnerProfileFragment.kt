/*
 * Fills the honor tab of a profile page: medal, gift and entrance-effect grids, user levels, rank
 * labels, gift wall level, room info and VIP share. A parent fragment implementing ProfileHost
 * receives this fragment in onViewCreated and then pushes data through setProfile and
 * setUserLevels. Every update goes through nullable bindings, so calls made before onViewCreated
 * or after onDestroyView change no views. The one exception is levels passed to setUserLevels,
 * which are cached and applied once the view exists. The profile uid comes from the fragment
 * arguments and falls back to the logged-in account uid when it is null or empty.
 */
package com.live.honey.module.me.ui

import account.AccountManager2
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.SystemUiConfiguration
import app.dialog.RankAchieveDialog
import app.gate.MemoryGate
import app.pager2.PageItem
import app.profile3.UserInfoView
import app.ui.binding.HonorRankBinding
import app.ui.binding.PersonalHonorBinding
import app.ui.binding.ProfileBinding
import ui.setDebouncedClickListener
import com.live.honey.base.ContainerToolbarActivity
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.live.bean.GiftWall
import com.live.honey.live.bean.GiftWallLevel
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.live.bean.ProfileExtBean
import com.live.honey.live.bean.RankAchieveLabel
import com.live.honey.live.bean.VipShareData
import com.live.honey.module.me.adapter.EntranceEffectAdapter
import com.live.honey.module.me.adapter.GiftWallAdapter
import com.live.honey.module.me.adapter.MedalWallAdapter
import com.live.honey.module.me.adapter.UserLevelsAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter
import decoration.GridSpacingItemDecoration

/**
 * 个人主页的荣誉标签页
 */
class OwnerProfileFragment() : BaseLazyFragment<PersonalHonorBinding>(PersonalHonorBinding::inflate),
    PageItem {

    /**
     * Both this and binding are bound to the same honor_scroll_content view in onViewCreated, and
     * both are cleared in onDestroyView.
     */
    private var contentBinding: HonorRankBinding? = null
    private var binding: ProfileBinding? = null

    /**
     * Holds the last levels given to setUserLevels, so that onViewCreated can apply levels that
     * arrived before the view existed.
     */
    private var userLevels: List<LiveUserCard.Level>? = null
    /**
     * Null or empty means the logged-in user, through AccountManager2.getUid2(), wherever a remote
     * id is needed.
     */
    private var profileUid: String? = null
    /**
     * Set only while the view exists; null when the parent fragment does not implement
     * ProfileHost.
     */
    private var parentCallback: ProfileHost? = null
    private val entranceEffectAdapter: EntranceEffectAdapter by lazy { EntranceEffectAdapter() }
    private val giftWallAdapter: GiftWallAdapter by lazy { GiftWallAdapter() }
    private val medalWallAdapter: MedalWallAdapter by lazy { MedalWallAdapter() }
    private val giftWalls = ArrayList<GiftWall>()
    private val entranceEffects = ArrayList<EntranceEffectData>()


    /**
     * 设置 RecyclerView
     */
    private fun setupRecyclerViews() {
        // The effect and gift grids use 4 columns with 4dp spacing, and the medal grid uses 4
        // columns with 8dp. These run once per created view, so decorations do not stack.
        binding?.effectRv?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(4), true))
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = entranceEffectAdapter
        }
        binding?.giftRv?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(4), true))
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = giftWallAdapter
        }
        entranceEffectAdapter.setOnItemClickListener { _, _, position ->
            entranceEffectAdapter.data[position]?.let {
                // The preview popup opens only when MemoryGate reports enough memory; otherwise
                // the tap does nothing.
                if (MemoryGate.requireMemoryEnough()) {
                    parentCallback?.showEntranceEffectPopup(it.previewAction)
                }
            }
        }
        binding?.medalRv?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(8), true))
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = medalWallAdapter
        }
    }

    /**
     * 设置点击事件
     */
    private fun setupClickListeners() {
        // Both "more" buttons follow the same path: skip if the fragment is detached or its
        // activity is dead, then open the full list page in ContainerToolbarActivity with the
        // resolved uid under "remote_id".
        binding?.profileGiftMoreView?.setDebouncedClickListener {
            val context = context ?: return@setDebouncedClickListener
            if (!ActivityUtils.isActivityAlive(activity)) return@setDebouncedClickListener
            val remoteId = profileUid?.takeIf { it.isNotEmpty() } ?: AccountManager2.getUid2()
            val arg = Bundle()
            arg.putString("remote_id", remoteId)
            ContainerToolbarActivity.startWithArgs(
                context,
                GiftWallFragment::class.java.name,
                AndroidUtils.getString(R.string.text_profile_honor_gift),
                arg
            )
        }
        binding?.profileEffectMoreView?.setDebouncedClickListener {
            val context = context ?: return@setDebouncedClickListener
            if (!ActivityUtils.isActivityAlive(activity)) return@setDebouncedClickListener
            val remoteId = profileUid?.takeIf { it.isNotEmpty() } ?: AccountManager2.getUid2()
            val arg = Bundle()
            arg.putString("remote_id", remoteId)
            ContainerToolbarActivity.startWithArgs(
                context,
                EntranceEffectFragment::class.java.name,
                AndroidUtils.getString(R.string.text_profile_honor_effects),
                arg
            )
        }
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onViewCreated, so profileUid is set before any update method
        // uses it.
        profileUid = arguments?.getString("arg_profile_uid")
    }

    /**
     * Detaches the adapters and drops every view reference, so late updates from the parent fall
     * through the null-safe calls.
     */
    override fun onDestroyView() {
        binding?.profileVipShareInfoView?.recycle()
        binding?.effectRv?.adapter = null
        binding?.giftRv?.adapter = null
        binding?.medalRv?.adapter = null
        binding = null
        contentBinding = null
        parentCallback = null
        super.onDestroyView()
    }

    override val fragment: Fragment get() = this

    /**
     * This page's position in the pager.
     */
    override val index: Int
        get() = 1

    override val title: CharSequence
        get() = AndroidUtils.getString(R.string.text_profile_tab_honor)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Both binding classes bind the same root view, so their fields refer to views inside one
        // layout.
        val mBinding = view.findViewById<View>(R.id.honor_scroll_content)
        contentBinding = HonorRankBinding.bind(mBinding)
        binding = ProfileBinding.bind(mBinding)
        parentCallback = parentFragment as? ProfileHost
        setupRecyclerViews()
        setupClickListeners()
        contentBinding?.honorRankLabelsView?.setOnLabelClickListener { label ->
            RankAchieveDialog.newInstance(label).show(this)
        }
        // Registers with the parent first, then replays the cached levels; updateUserLevels
        // returns early if contentBinding is null, so it must run after the bind above.
        parentCallback?.bindOwnerFragment(this)
        updateUserLevels(userLevels)
    }


    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val builder = super.getSystemUiConfiguration()
        // Pads the scroll content by the navigation bar inset so the end of the list is not drawn
        // under it.
        builder.paddingNavigationBarWindowInsetsViews.add(mBinding.honorScrollContent)
        return builder
    }

    /**
     * A null profile hides every section instead of leaving stale data on screen.
     */
    fun setProfile(honor: ProfileExtBean?) {
        if (honor != null) {
            bindProfile(honor)
        } else {
            clearProfile()
        }
    }

    fun setUserLevels(levels: List<LiveUserCard.Level>?) {
        userLevels = levels
        updateUserLevels(levels)
    }

    private fun bindProfile(honor: ProfileExtBean) {
        updateMedalWall(honor.medalWall)
        updateGiftWalls(honor.giftWall, honor.giftWallHasMore)
        updateEntranceEffects(honor.entranceEffectWall, honor.entranceEffectWallHasMore)
        // These levels are shown but not stored in userLevels, so a recreated view shows only
        // levels from the last setUserLevels call.
        updateUserLevels(honor.levels?.toMutableList())
        updateRankLabels(honor.rankAchieveLabel)
        updateGiftWallLevel(honor.giftWallLevel)
        updateRoomInfo(honor.roomInfo)
        // True when there is no parent callback or its flag is not false; only an explicit false
        // disables the relation tab.
        updateVipShare(honor.vipShare, parentCallback?.isRelationTabEnabled != false)
        (parentFragment as? UserInfoView)?.showLabels(honor.adminShowData)
    }

    private fun clearProfile() {
        updateMedalWall(null)
        updateGiftWalls(null, false)
        updateEntranceEffects(null, false)
        updateUserLevels(null)
        updateRankLabels(null)
        updateGiftWallLevel(null)
        updateRoomInfo(null)
        updateVipShare(null, parentCallback?.isRelationTabEnabled != false)
    }

    fun updateGiftWallLevel(level: GiftWallLevel?) {
        val remoteId = profileUid?.takeIf { it.isNotEmpty() } ?: AccountManager2.getUid2()
        binding?.profileGiftWallLevelView?.setLevelData(level, remoteId)
    }

    private fun updateRankLabels(labels: List<RankAchieveLabel>?) {
        // The title shows only when setData reports true, and it hides when the view is not bound.
        val hasLabels = contentBinding?.honorRankLabelsView?.setData(labels) == true
        contentBinding?.honorRankLabelsTitleText?.visibility = if (hasLabels) View.VISIBLE else View.GONE
    }

    fun updateVipShare(vipShare: VipShareData?, relationTabEnabled: Boolean) {
        binding?.profileVipShareInfoView?.setData(vipShare, relationTabEnabled)
    }

    /**
     * Empty or null input hides the section but leaves the old items in the adapter. The "more"
     * button depends only on hasMore, so it can show while the grid is hidden.
     */
    fun updateEntranceEffects(effects: ArrayList<EntranceEffectData>?, hasMore: Boolean) {
        if (effects.isNullOrEmpty()) {
            binding?.profileEffectTitle?.visibility = View.GONE
            binding?.effectRv?.visibility = View.GONE
        } else {
            entranceEffects.clear()
            entranceEffects.addAll(effects)
            binding?.profileEffectTitle?.visibility = View.VISIBLE
            binding?.effectRv?.visibility = View.VISIBLE
            entranceEffectAdapter.setNewData(effects)
        }
        binding?.profileEffectMoreView?.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    fun updateGiftWalls(gifts: ArrayList<GiftWall>?, hasMore: Boolean) {
        if (gifts.isNullOrEmpty()) {
            binding?.profileGiftTitle?.visibility = View.GONE
            binding?.giftRv?.visibility = View.GONE
        } else {
            giftWalls.clear()
            giftWalls.addAll(gifts)
            binding?.profileGiftTitle?.visibility = View.VISIBLE
            binding?.giftRv?.visibility = View.VISIBLE
            giftWallAdapter.setNewData(gifts)
        }
        binding?.profileGiftMoreView?.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    /**
     * Same pattern as the other walls, except that no "more" button is shown for medals.
     */
    fun updateMedalWall(medals: ArrayList<GiftWall>?) {
        if (medals.isNullOrEmpty()) {
            binding?.profileMedalTitle?.visibility = View.GONE
            binding?.medalRv?.visibility = View.GONE
            return
        }
        binding?.profileMedalTitle?.visibility = View.VISIBLE
        binding?.medalRv?.visibility = View.VISIBLE
        medalWallAdapter.setNewData(medals)
    }

    /**
     * 更新等级
     */
    fun updateUserLevels(levels: List<LiveUserCard.Level>?) {
        // Returns when the view is not bound; setUserLevels has already cached the list for
        // onViewCreated.
        val honorLevelRecyclerView = contentBinding?.honorLevelRecyclerView ?: return

        if (CollectionUtils.isListEmpty(levels)) {
            contentBinding?.honorLevelTitleText?.visibility = View.GONE
            honorLevelRecyclerView.visibility = View.GONE
        } else {
            contentBinding?.honorLevelTitleText?.visibility = View.VISIBLE
            honorLevelRecyclerView.visibility = View.VISIBLE
            // A fresh 3-column layout manager is set on every call, but the decoration is added
            // only when none exists, because each added decoration would add spacing again.
            honorLevelRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            if (honorLevelRecyclerView.itemDecorationCount == 0) {
                honorLevelRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(7), false))
            }
            // A new adapter is made per call, so its click listener reads the same levels list
            // that feeds it.
            val levelsAdapter = UserLevelsAdapter()
            levelsAdapter.setOnItemClickListener { _, _, position ->
                levels?.get(position)?.apply {
                    if (!TextUtils.isEmpty(action))
                        // Routes only when the level has a non-empty action string.
                        ActionRouter.route(requireContext(), action!!)
                }
            }
            honorLevelRecyclerView.adapter = levelsAdapter
            levelsAdapter.setNewData(levels)
        }
    }
    /**
     * 更新房间信息
     */
    fun updateRoomInfo(roomInfo: SimpleRoomInfo?) {
        // The label and the room view are shown or hidden together.
        if (roomInfo != null) {
            // 显示房间信息
            binding?.roomInfoViewTv?.visibility = View.VISIBLE
            binding?.roomInfoView?.visibility = View.VISIBLE
            binding?.roomInfoView?.setData(roomInfo)
        } else {
            // 隐藏房间信息
            binding?.roomInfoViewTv?.visibility = View.GONE
            binding?.roomInfoView?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * A null uid is stored as is and then resolves to the logged-in user wherever profileUid
         * is read.
         */
        fun newInstance(uid: String?): OwnerProfileFragment {
            val fragment = OwnerProfileFragment()
            fragment.arguments = Bundle().apply {
                putString("arg_profile_uid", uid)
            }
            return fragment
        }
    }
}
