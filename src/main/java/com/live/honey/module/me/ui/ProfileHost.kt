/*
 * Hosts a user profile screen: a collapsing header with a swipeable background pager and a
 * matching cover strip, and below it a tab pager with either three tabs (info, honor,
 * relationship) or one info tab. The `UserInfoView` callbacks push user data into the header or
 * forward it to the child `ProfileInfoFragment` and `OwnerProfileFragment`. Data that arrives
 * before a child fragment is bound is parked in `pending*` fields and flushed when the child calls
 * its bind method. Subclasses supply the uid, user, header setup and offset listener. The base
 * class wires event-bus, gift-effect and pager callbacks, and tears all of them down in
 * `onDestroyView`.
 */
package com.live.honey.module.me.ui

import account.AccountManager2
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import match.card.ViewAnimations
import appbar.setOffset
import relation.ui2.BackgroundAdapter2
import eventbus.EventBusHelper
import callback.NavCallback
import com.google.android.material.appbar.AppBarLayout
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.EntranceEffect
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.bean.Tag
import com.live.honey.bean.User
import com.live.honey.bean.UserDisplayCountry
import com.live.honey.bean.relation.BosomFriendRelation
import app.ui.binding.MeFragmentBinding as FragmentMeBinding
import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.live.bean.GiftWall
import com.live.honey.live.bean.GiftWallLevel
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.live.bean.ProfileExtBean
import com.live.honey.live.bean.VipShareData
import com.live.honey.module.me.adapter.CoverAdapter
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.VibrateUtils
import app.coroutines.CoroutineErrorHandler
import decoration.GridSpacingItemDecoration
import app.effect.dialog.AnimDialog
import relation.RelationUpdateEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.gate.MemoryGate
import moment.MomentBeanState
import app.profile.nav.PersonalNavigator
import nickname.NicknameStyleManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pager2.setupFragments
import app.profile3.UserInfoView
import app.animation.AvatarSlots
import app.animation.MedalSlots
import app.animation.SlotConfigs
import formatter.NameFormatter
import relation.track.RelationEventReporter
import app.config3.AppConfigManager
import unnamed.FlyGiftManager
import java.lang.ref.WeakReference

abstract class ProfileHost : BaseLazyFragment<FragmentMeBinding>(FragmentMeBinding::inflate),
    UserInfoView, FlyGiftManager.EffectListener {
    /**
     * Holds a user that arrived before `profileFragment` was bound; `bindProfileFragment` applies
     * it once and clears it.
     */
    private var pendingUser: User? = null
    /**
     * Holds tags that arrived before `profileFragment` was bound; they are flushed by
     * `bindProfileFragment`.
     */
    private var pendingTags: ArrayList<Tag>? = null
    /**
     * Holds the profile extension that arrived before `ownerFragment` was bound;
     * `bindOwnerFragment` applies it and nulls it.
     */
    private var pendingProfileExt: ProfileExtBean? = null
    /**
     * Holds levels that arrived before `ownerFragment` was bound; they are flushed by
     * `bindOwnerFragment`.
     */
    private var pendingLevels: List<LiveUserCard.Level>? = null
    var profileFragment: ProfileInfoFragment? = null
        private set
    private var ownerFragment: OwnerProfileFragment? = null
    var entranceEffect: EntranceEffect? = null
    /**
     * Index of the selected background page, kept in step with the cover strip's selection;
     * `setCurrentBackgroundPosition` never leaves it negative.
     */
    var currentPosition = 0
        private set
    /**
     * Optional tab hint; a non-negative `tabIndex` here overrides the position passed to
     * `clampTabIndex`.
     */
    var tabInfo: OtherProfileParams? = null
    /**
     * Lets an entrance effect play at most once; it turns false after the first effect is shown
     * through the tab pager path.
     */
    var entranceEnabled = true
    private var entranceDialog: AnimDialog? = null
    /**
     * Created in `onViewCreated` and removed in `onDestroyView`, so it must not be read before the
     * view exists.
     */
    lateinit var onOffsetChangedListener: AppBarCollapseListener
    private var isStopped = false

    /**
     * Mirrors the last `isHide` flag passed to `showCountdown`; true means the three-tab layout
     * was requested.
     */
    var isCollapsed = false
        private set
    /**
     * Uid of the displayed bosom friend, opened when the relation avatar is tapped; null when no
     * friend is shown.
     */
    private var uid: String? = null

    /**
     * Backing list for the background pager and the edit screen. When the user has no backgrounds
     * it holds a single empty `Background`, so the pager still has one page.
     */
    val backgrounds: ArrayList<PersonalInfo.Background> = arrayListOf()

    /**
     * Uid whose profile is shown; it is passed to every tab page and decides the "owner" or
     * "others" scene in tab reports.
     */
    abstract val profileUid: String?

    abstract val user: User?

    abstract fun createOffsetListener(): AppBarCollapseListener

    /**
     * Called from `onViewCreated` right after the offset listener is created, before the toolbar
     * spacer and app bar are configured.
     */
    abstract fun setupHeader()

    /**
     * Called near the end of `onViewCreated`, after the app bar offset, and just before
     * `setupOtherViews`.
     */
    abstract fun setupOwnerViews()

    abstract fun setupOtherViews()

    /**
     * Called from `onDestroyView` after `super.onDestroyView()`, before the dialog and gift
     * manager are released.
     */
    abstract fun clearFragmentState()

    open val isRelationTabEnabled: Boolean
        get() = true

    /**
     * Registers for events and gift effects and wires both header adapters. Clicks on the cover
     * strip and swipes on the background pager both end in `setCurrentBackgroundPosition`, which
     * keeps the two in step.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        FlyGiftManager.attachPanel(mBinding.animView)
        FlyGiftManager.setListener(this)
        // First touch of the lazy `backgroundAdapter`, which needs `requireContext()`, so this
        // must run while attached.
        mBinding.headerZoomView.backgroundViewpager
            .setAdapter(this.backgroundAdapter)
        mBinding.personInfoHeaderTwo.coverRecycleView.setLayoutManager(
            SCLinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL
            )
        )
        // The 2dp spacing here matches the spacing that `refreshCoverLayout` assumes when it
        // measures the strip.
        mBinding.personInfoHeaderTwo.coverRecycleView.addItemDecoration(
            GridSpacingItemDecoration(
                6,
                AndroidUtils.dpToPx(2), false
            )
        )
        mBinding.personInfoHeaderTwo.coverRecycleView.setAdapter(this.coverAdapter)
        mBinding.personInfoHeaderTwo.coverAddIv.setOnClickListener(
            View.OnClickListener { v: View? ->
                RelationEventReporter.send("click_background_button_upload")
                // Hands the current `backgrounds` list, placeholder included when empty, to the
                // edit screen.
                ProfileEditActivity.startEdit(activity, 2, backgrounds)
            })
        mBinding.personInfoHeaderTwo.relationAvatarViewRl.setOnClickListener(
            View.OnClickListener { v: View? ->
                PersonalNavigator.openProfileFromActivity(activity, uid)
            })
        this.coverAdapter.setOnItemClickListener { adapter, view, position ->
            setCurrentBackgroundPosition(position)
        }
        mBinding.headerZoomView.backgroundViewpager.registerOnPageChangeCallback(
            backgroundPageCallback
        )
        setupBackgroundPager()
        // The edge view starts white but fully transparent, so it only shows once its alpha is
        // raised elsewhere.
        statusBarEdgeView?.setBackgroundColor(Color.WHITE)
        statusBarEdgeView?.setAlpha(0f)
    }

    val backgroundAdapter: BackgroundAdapter2 by lazy {
        this.createBackgroundAdapter()
    }

    val coverAdapter: CoverAdapter by lazy {
        CoverAdapter(
            requireContext()
        )
    }

    /**
     * Despite its name, this selects a page of the profile tab pager, not the background pager. It
     * clamps the index into the page count, so with 3 tabs an index of 5 selects tab 2. With no
     * adapter or no pages it does nothing.
     */
    fun selectBackgroundPage(index: Int) {
        val pageCount: Int = mBinding.profileViewPager.adapter?.itemCount ?: 0
        if (pageCount <= 0) return
        mBinding.profileViewPager
            .setCurrentItem(index.coerceIn(0, pageCount - 1), false)
    }

    /**
     * Scrolls the cover strip only when the target is not fully visible, or when no item is fully
     * visible (`NO_POSITION`). This avoids a needless smooth scroll while the user taps visible
     * covers.
     */
    fun scrollCoverToPosition(position: Int) {
        val recyclerView: RecyclerView = mBinding.personInfoHeaderTwo.coverRecycleView
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        val linearLayoutManager
                : LinearLayoutManager? =
            if (layoutManager is LinearLayoutManager) layoutManager else null
        if (linearLayoutManager == null) return

        val firstVisibleItem: Int = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        if (firstVisibleItem == RecyclerView.NO_POSITION
            || position < firstVisibleItem || position > lastVisibleItem
        ) {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Swiping the background pager routes through `setCurrentBackgroundPosition`, so the cover
     * strip selection follows the swipe.
     */
    private val backgroundPageCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentBackgroundPosition(position)
            }
        }

    /**
     * Reports each tab selection. If an entrance effect was deferred because the honor tab was not
     * showing, this plays it the first time tab 1 is selected, then disables further effects.
     */
    private val profileTabPageCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 用户身份：自己浏览自己 = owner，其他用户浏览 = others
                val tabName: String = when (position) {
                    0 -> "info"
                    1 -> "honor"
                    2 -> "relationship"
                    else -> "relationship"
                }
                val scene: String = if (AccountManager2.isCurrentUser(profileUid)) "owner" else "others"
                RelationEventReporter.reportProfileTab(tabName, scene)

                if (position == 1 && entranceEffect != null) {
                    showEntranceEffectDialog(entranceEffect)
                    entranceEffect = null
                    entranceEnabled = false
                }
            }
        }

    /**
     * Wires the adapter's previous/next controls. At either edge it shakes the pager toward that
     * edge and vibrates instead of moving; otherwise it moves one page, clamped into range.
     */
    open fun setupBackgroundPager() {
        backgroundAdapter.setPageCallback(object : NavCallback {
            override fun onPrevious() {
                val target: Int = mBinding.headerZoomView.backgroundViewpager
                    .getCurrentItem() - 1
                // The edge test uses `currentPosition`, not the pager's current item, so the two
                // must stay in step through `setCurrentBackgroundPosition`.
                if (this@ProfileHost.currentPosition == 0) {
                    ViewAnimations.shakeRotationY(
                        mBinding.headerZoomView.backgroundViewpager,
                        true
                    )
                    vibrateEdge()
                    return
                }
                setCurrentBackgroundPosition(if (target < 0) 0 else target)
            }

            override fun onNext() {
                val target: Int = mBinding.headerZoomView.backgroundViewpager
                    .getCurrentItem() + 1
                // The bound comes from the cover adapter. With no covers, `count` is 0, so
                // `currentPosition` 0 never equals -1. The target 1 is clamped to -1, and
                // `setCurrentBackgroundPosition` then raises that to 0.
                val count: Int = coverAdapter.getItemCount()
                // The last reachable position is count - 1. With 4 cover items, next stops at
                // position 3 and then shakes instead.
                if (this@ProfileHost.currentPosition == count - 1) {
                    ViewAnimations.shakeRotationY(
                        mBinding.headerZoomView.backgroundViewpager,
                        false
                    )
                    vibrateEdge()
                    return
                }
                setCurrentBackgroundPosition(if (target >= count) count - 1 else target)
            }
        })
    }

    open fun createBackgroundAdapter(): BackgroundAdapter2 {
        return BackgroundAdapter2(requireContext())
    }

    /**
     * Vibrates only when real covers exist, so a profile showing only the placeholder background
     * shakes without vibrating.
     */
    fun vibrateEdge() {
        if (coverAdapter.getItemCount() > 0) {
            VibrateUtils.vibrate(70L)
        }
    }

    override fun showBackgrounds(backgrounds: List<PersonalInfo.Background>?) {
        updateBackgrounds(backgrounds, false)
    }

    /**
     * A null list leaves the current backgrounds untouched. An empty list hides the cover strip,
     * shows the placeholder avatar, and loads one empty `Background` into the pager, while the
     * cover adapter gets the empty list. Either way, selection resets to the first item.
     */
    open fun updateBackgrounds(backgrounds: List<PersonalInfo.Background>?, fromCache: Boolean) {
        if (backgrounds == null) return

        if (backgrounds.isEmpty()) {
            mBinding.personInfoHeaderTwo.coverListLayout.visibility = View.GONE
            mBinding.headerZoomView.userAvatarEmptyIv.visibility = View.VISIBLE
            showDefaultAvatar(fromCache)
        } else {
            mBinding.personInfoHeaderTwo.coverListLayout.visibility = View.VISIBLE
            mBinding.headerZoomView.userAvatarEmptyIv.visibility = View.GONE
        }
        this.backgrounds.clear()
        coverAdapter.setNewData(backgrounds)
        if (backgrounds.isEmpty()) {
            this.backgrounds.add(PersonalInfo.Background())
        } else {
            this.backgrounds.addAll(backgrounds)
        }
        // Padding follows the real count, not the padded `this.backgrounds`, so an empty profile
        // counts as 0 and keeps the add button.
        setCoverPadding(backgrounds.size)
        coverAdapter.setSelectedPosition(0)
        mBinding.headerZoomView.backgroundViewpager.setCurrentItem(0)
        backgroundAdapter.setData(this.backgrounds)
        refreshCoverLayout()
    }

    /**
     * Below 6 covers the add button is shown and the strip gets a 37dp end padding to leave room
     * for it. For example, 3 covers means button visible and 37dp padding, while 6 covers means
     * button gone and 0 padding.
     */
    fun setCoverPadding(count: Int) {
        val showPlus: Boolean = count < 6
        mBinding.personInfoHeaderTwo.coverAddIv.visibility =
            if (showPlus) View.VISIBLE else View.GONE
        val rightPaddingPx: Int = if (showPlus) AndroidUtils.dpToPx(37) else 0
        mBinding.personInfoHeaderTwo.coverRecycleView.setPaddingRelative(
            mBinding.personInfoHeaderTwo.coverRecycleView.getPaddingStart(),
            mBinding.personInfoHeaderTwo.coverRecycleView.getPaddingTop(),
            rightPaddingPx,
            mBinding.personInfoHeaderTwo.coverRecycleView.getPaddingBottom()
        )
    }

    /**
     * Posted so the strip has been measured before its width is read. The layout manager stacks
     * from the end only when every cover fits. For example, 4 covers need 4×35dp + 3×2dp = 146dp,
     * so stacking applies when the content width is at least that. With zero items or zero width,
     * stacking is turned off.
     */
    fun refreshCoverLayout() {
        val recyclerView: RecyclerView = mBinding.personInfoHeaderTwo.coverRecycleView
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        val linearLayoutManager
                : LinearLayoutManager? =
            if (layoutManager is LinearLayoutManager) layoutManager else null
        if (linearLayoutManager == null) return

        recyclerView.post(Runnable {
            if (!isAdded) return@Runnable
            val itemCount: Int = coverAdapter.getItemCount()
            val contentWidth: Int =
                recyclerView.width - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd()
            if (itemCount <= 0 || contentWidth <= 0) {
                linearLayoutManager.stackFromEnd = false
                return@Runnable
            }
            val itemWidth: Int = AndroidUtils.dpToPx(35)
            val spacing: Int = AndroidUtils.dpToPx(2)
            val totalWidth: Int = itemWidth * itemCount + spacing * (itemCount - 1)
            val shouldCenter: Boolean = totalWidth <= contentWidth
            // stackFromEnd is set only when it differs from the computed flag.
            if (linearLayoutManager.stackFromEnd != shouldCenter) {
                linearLayoutManager.stackFromEnd = shouldCenter
            }
        })
    }

    /**
     * Called by the child info fragment once it exists. It flushes any user or tags received
     * earlier, so no update is lost to ordering.
     */
    fun bindProfileFragment(f: ProfileInfoFragment) {
        profileFragment = f
        val user: User? = pendingUser
        if (user != null) {
            f.updateBio(user)
            pendingUser = null
        }
        val tags: ArrayList<Tag>? = pendingTags
        if (tags != null) {
            f.updateInterestTags(tags)
            pendingTags = null
        }
    }

    /**
     * Called by the child owner fragment once it exists. It flushes the parked profile extension
     * and levels.
     */
    fun bindOwnerFragment(f: OwnerProfileFragment) {
        ownerFragment = f
        val profileExt: ProfileExtBean? = pendingProfileExt
        if (profileExt != null) {
            f.setProfile(profileExt)
            pendingProfileExt = null
        }
        val levels: List<LiveUserCard.Level>? = pendingLevels
        if (levels != null) {
            f.updateUserLevels(levels)
            pendingLevels = null
        }
    }

    /**
     * Forwards to the owner fragment when bound; otherwise it parks the value, and a null parks
     * nothing new since the pending field just becomes null.
     */
    fun setProfileExt(profileExt: ProfileExtBean?) {
        val fragment: OwnerProfileFragment? = ownerFragment
        if (fragment != null) {
            fragment.setProfile(profileExt)
            return
        }
        pendingProfileExt = profileExt
    }

    fun updateTabInfo(info: OtherProfileParams?) {
        tabInfo = info
    }

    /**
     * Null users are ignored. The bio update is posted and checks at run time that both this
     * fragment and the child are still added with a view. Without a bound child, the user waits in
     * `pendingUser`.
     */
    override fun setUser(user: User?) {
        if (user == null) return
        VoiceAvatarLoader.loadAvatarUrl(
            this, mBinding.personInfoHeaderTwo.avatarView,
            user.avatar
        )
        AvatarSlots.showAvatar(
            mBinding.personInfoHeaderTwo.slotAvatarBorder,
            mBinding.personInfoHeaderTwo.slotAvatarBorder,
            user, SlotConfigs.createDefaultConfig()
        )

        if (profileFragment != null) {
            view?.post(Runnable {
                if (isAdded) {
                    val fragment: ProfileInfoFragment? = profileFragment
                    if (fragment != null && fragment.isAdded && fragment.view != null) {
                        fragment.updateBio(user)
                    }
                }
            })
        } else {
            pendingUser = user
        }

        backgroundAdapter.setUserId(user.uid)
        val gender: Int
        // Only the exact value "M" selects the male icon; any other or null gender gets the female
        // icon.
        if (TextUtils.equals(user.gender, "M")) {
            gender = R.drawable.icon_12_pt_card_fender_male
        } else {
            gender = R.drawable.icon_12_pt_card_gender_female
        }
        mBinding.personInfoHeaderTwo.userGenderAndAgeView.setImageId(gender)
        mBinding.personInfoHeaderTwo.userGenderAndAgeView.setTextAndColor(
            user.age,
            AndroidUtils.getColor(R.color.color_161822)
        )
        mBinding.personInfoHeaderTwo.displayIdView.setImageId(R.drawable.icon_tag_16_pt_id)
        mBinding.personInfoHeaderTwo.displayIdView
            .showNumber(AndroidUtils.dpToPx(20), user.displayEncryptId, user.lightNumber)
        MedalSlots.showMedal(
            mBinding.personInfoHeaderTwo.slotMedal,
            mBinding.personInfoHeaderTwo.slotMedal,
            user, SlotConfigs.createDefaultConfig(), MemoryGate.isMemoryEnoughForGift()
        )
    }

    /**
     * Skipped for cached data, so a cached empty list does not load the placeholder. Only the
     * exact gender "F" picks the female placeholder; a null user or any other value gets the male
     * one.
     */
    open fun showDefaultAvatar(fromCache: Boolean) {
        if (fromCache) return
        val user: User? = this.user
        val resId: Int
        if (TextUtils.equals("F", user?.gender)) {
            resId = R.drawable.ic_placeholder_profile_female
        } else {
            resId = R.drawable.ic_placeholder_profile_male
        }
        ImgLoadUtil.loadIntoViewFromLocal(
            mContext,
            mBinding.headerZoomView.userAvatarEmptyIv, resId,
            false, AndroidUtils.dpToPx(12)
        )
    }

    /**
     * A null name leaves the previous name in place. The same formatted name is used both in the
     * header and as the toolbar title.
     */
    override fun showNameAndIcon(nickName: String?, nickNameColor: String?) {
        if (nickName == null) return
        val displayName: String? = NameFormatter.format(nickName)
        mBinding.personInfoHeaderTwo.tvName.setVisibility(View.VISIBLE)
        mBinding.personInfoHeaderTwo.tvName.setText(displayName)
        setToolbarTitle(displayName)
        NicknameStyleManager.applyNameStyle(
            WeakReference(
                mBinding.personInfoHeaderTwo.tvName
            ), nickNameColor
        )
    }

    /**
     * Forwards to the owner fragment or parks the levels until `bindOwnerFragment` runs.
     */
    override fun showUserLevels(levels: List<LiveUserCard.Level>?) {
        val fragment: OwnerProfileFragment? = ownerFragment
        if (fragment != null) {
            fragment.updateUserLevels(levels)
            return
        }
        pendingLevels = levels
    }

    /**
     * Plays the effect immediately only when the honor tab (index 1) is showing. On any other tab
     * it stores the effect for `profileTabPageCallback`, and a later call replaces the stored one.
     */
    override fun showEntranceEffect(effect: EntranceEffect?) {
        if (!entranceEnabled) return
        if (!isAdded) return
        val currentItem: Int = mBinding.profileViewPager.getCurrentItem()
        if (currentItem != 1) {
            entranceEffect = effect
            return
        }
        showEntranceEffectDialog(effect)
        entranceEnabled = false
    }

    /**
     * Same posting and deferral pattern as the bio update in `setUser`; a null list is passed
     * through as is.
     */
    override fun showTags(tags: ArrayList<Tag>?) {
        if (profileFragment != null) {
            view?.post(Runnable {
                if (isAdded) {
                    val fragment: ProfileInfoFragment? = profileFragment
                    if (fragment != null && fragment.isAdded && fragment.view != null) {
                        fragment.updateInterestTags(tags)
                    }
                }
            })
        } else {
            pendingTags = tags
        }
    }

    override fun showGiftWall(giftWalls: ArrayList<GiftWall>?) {
        ownerFragment?.updateMedalWall(giftWalls)
    }

    override fun showGiftWallList(giftWalls: ArrayList<GiftWall>?, hasNext: Boolean) {
        ownerFragment?.updateGiftWalls(giftWalls, hasNext)
    }

    override fun showGiftWallLevel(level: GiftWallLevel?) {
        ownerFragment?.updateGiftWallLevel(level)
    }

    /**
     * Labels are shown one per line, and "None" is shown when the list is null. The view is
     * visible only when the admin level is above 0.
     */
    override fun showLabels(labels: List<String>?) {
        val displayLabels: String = labels?.joinToString("\n") ?: "None"
        if (AppConfigManager.getAdminLevel() > 0) {
            mBinding.tvLabels.setVisibility(View.VISIBLE)
            mBinding.tvLabels.setText(displayLabels)
        } else {
            mBinding.tvLabels.setVisibility(View.GONE)
        }
    }

    override fun showEntranceEffects(
        effects: ArrayList<EntranceEffectData>?,
        hasNext: Boolean
    ) {
        ownerFragment?.updateEntranceEffects(effects, hasNext)
    }

    /**
     * With no relation or no friend user, it clears `uid` and the relation border and hides both
     * relation views. Otherwise it shows the friend's avatar and border, plus a type icon only
     * when the helper returns a non-zero resource.
     */
    override fun showBosomFriend(relation: BosomFriendRelation?) {
        if (!isUiAlive()) return
        val include = mBinding.personInfoHeaderTwo
        val friend: User? = if (relation == null) null else relation.user

        if (relation == null || friend == null) {
            uid = null
            AvatarSlots.clear(include.slotAvatarBorderRelation)
            include.relationAvatarViewRl.visibility = View.GONE
            include.relationTypeIv.visibility = View.GONE
            return
        }

        uid = friend.uid

        include.relationAvatarViewRl.visibility = View.VISIBLE
        VoiceAvatarLoader.loadAvatarUrl(
            this, include.relationAvatarIv,
            friend.avatar
        )
        AvatarSlots.showAvatar(
            include.slotAvatarBorderRelation,
            include.slotAvatarBorderRelation,
            friend, SlotConfigs.createDefaultConfig()
        )
        val iconRes: Int = RelationViewHelper.getRelationLargeIconRes(relation.relationType)
        if (iconRes != 0) {
            include.relationTypeIv.setImageResource(iconRes)
            include.relationTypeIv.visibility = View.VISIBLE
        } else {
            include.relationTypeIv.visibility = View.GONE
        }
    }

    override fun showVipShare(vipShare: VipShareData?) {
        ownerFragment?.updateVipShare(vipShare, this.isRelationTabEnabled)
    }

    /**
     * `isHide` true requests the three-tab layout. If a pager adapter exists and the tab bar is
     * not gone, the tabs are already built and only the clamped tab is selected; otherwise they
     * are built. `isHide` false requests the single info tab; it returns early when an adapter
     * exists and the tab bar is hidden, which is the single-tab state, so the pages are not
     * rebuilt.
     */
    override fun showCountdown(isHide: Boolean, position: Int) {
        if (!isAdded) return
        this.isCollapsed = isHide
        setCoverScrollEnabled(isHide)
        val tabIndex: Int = clampTabIndex(isHide, position)
        if (isHide) {
            if (mBinding.profileViewPager.getAdapter() != null
                && mBinding.profileTabLayout.getVisibility() != View.GONE
            ) {
                selectBackgroundPage(tabIndex)
            } else {
                setupProfileTabs(tabIndex)
            }
        } else {
            if (mBinding.profileViewPager.getAdapter() != null
                && mBinding.profileTabLayout.getVisibility() != View.VISIBLE
            ) {
                return
            }
            setupSingleProfileTab()
            RelationEventReporter.reportProfileTab("info", "others")
        }
    }

    override fun showLiveRoom(room: SimpleRoomInfo?) {
        ownerFragment?.updateRoomInfo(room)
    }

    override fun showCountry(userDisplayCountry: UserDisplayCountry?) {
        if (userDisplayCountry == null) {
            mBinding.personInfoHeaderTwo.userCountryView.visibility = View.GONE
        } else {
            mBinding.personInfoHeaderTwo.userCountryView.visibility =
                View.VISIBLE
            mBinding.personInfoHeaderTwo.userCountryView
                .setImageUrl(userDisplayCountry.countryIcon)
            mBinding.personInfoHeaderTwo.userCountryView
                .setTextAndColor(
                    userDisplayCountry.countryName,
                    AndroidUtils.getColor(R.color.color_161822)
                )
        }
    }

    /**
     * Gift-manager effects play right away, without the honor-tab check or the `entranceEnabled`
     * flag.
     */
    override fun onGiftEffect(entranceEffect: EntranceEffect) {
        showEntranceEffectDialog(entranceEffect)
    }

    /**
     * After a moment is published it waits 100ms, then rechecks that the view is still alive
     * before touching the binding. It switches to the info tab and either collapses the app bar
     * and scrolls to moments, or leaves 28dp of scroll range. For example, a 500px range with 28dp
     * = 84px gives an offset of -416.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPublishMomentResult(param: MomentBeanState) {
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(100)
            if (!isAlive() || !isAdded || view == null) return@launch
            mBinding.profileViewPager.setCurrentItem(0)
            val fragment: ProfileInfoFragment? = profileFragment
            if (fragment != null && fragment.hasAnyContent()) {
                mBinding.appbarLayout.setExpanded(false, false)
                profileFragment?.scrollToMoments()
            } else {
                val offset: Int =
                    -(mBinding.appbarLayout.getTotalScrollRange() - AndroidUtils.dpToPx(28))
                mBinding.appbarLayout.setOffset(offset)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBosomFriendRelationUpdate(event: RelationUpdateEvent) {
        if (!isUiAlive()) return
        showBosomFriend(event.relation)
    }

    /**
     * The tab bar and pager are made visible and pending fragment transactions run before
     * `super.onViewCreated`. Then the header is set up and the toolbar sized, the app bar
     * listeners are added, the initial offset is applied, and the subclass view setup runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.profileTabLayout.setVisibility(View.VISIBLE)
        mBinding.profileViewPager.setVisibility(View.VISIBLE)
        mBinding.personInfoHeaderTwo.extraInfoLayout.setVisibility(View.GONE)
        mBinding.personInfoHeaderTwo.extraActionLayout.setVisibility(View.GONE)
        childFragmentManager.executePendingTransactions()
        super.onViewCreated(view, savedInstanceState)
        onOffsetChangedListener = createOffsetListener()
        setupHeader()
        // Toolbar covers the status bar plus the action bar
        val toolbarHeight: Int =
            AndroidUtils.getStatusBarHeight() + AndroidUtils.getDimensionPixelSize2(R.dimen.actionbarSize)
        val layoutParams = mBinding.toolbarSpacer.layoutParams
        layoutParams.height = toolbarHeight
        mBinding.toolbarSpacer.layoutParams = layoutParams
        // Giving the collapsing toolbar the same minimum height keeps the status bar plus action
        // bar area visible when the header is fully collapsed.
        mBinding.collapsingToolbar.minimumHeight = toolbarHeight
        mBinding.appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        mBinding.appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                profileFragment?.onAppBarOffsetChanged(appBarLayout, verticalOffset)
            })
        offsetAppBar()
        setupOwnerViews()
        setupOtherViews()
    }

    /**
     * Unregisters from the event bus first, so no event reaches a view being destroyed. It then
     * detaches every listener and adapter wired in `initOnCreateView` and `setupProfileTabs`.
     * After `super`, it drops the child references and pending data, so a recreated view starts
     * with nothing parked.
     */
    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        MedalSlots.clear(mBinding.personInfoHeaderTwo.slotMedal)
        AvatarSlots.clear(mBinding.personInfoHeaderTwo.slotAvatarBorder)
        AvatarSlots.clear(mBinding.personInfoHeaderTwo.slotAvatarBorderRelation)
        ViewRecycledHelper.recycle(mBinding.root, TAG)
        mBinding.appbarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
        mBinding.personInfoHeaderTwo.coverRecycleView.setAdapter(null)
        coverAdapter.setOnItemClickListener(null)
        backgroundAdapter.setPageCallback(null)
        mBinding.headerZoomView.backgroundViewpager
            .unregisterOnPageChangeCallback(backgroundPageCallback)
        mBinding.profileTabLayout.setOnPageChangeListener(null)
        mBinding.profileViewPager.unregisterOnPageChangeCallback(profileTabPageCallback)
        super.onDestroyView()
        clearFragmentState()
        dismissEntranceDialog()
        FlyGiftManager.release()
        backgrounds.clear()
        profileFragment = null
        ownerFragment = null
        pendingProfileExt = null
        pendingLevels = null
        pendingUser = null
        pendingTags = null
        uid = null
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    /**
     * Any running entrance dialog is closed when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        dismissEntranceDialog()
    }

    fun setToolbarTitleShown(shown: Boolean) {
        if (shown) {
            setToolbarTitleVisibility(View.VISIBLE)
        } else {
            setToolbarTitleVisibility(View.INVISIBLE)
        }
    }

    /**
     * Releases the video view and dismisses only when the dialog is showing, but always drops the
     * reference.
     */
    fun dismissEntranceDialog() {
        if (entranceDialog != null && entranceDialog!!.isShowing) {
            entranceDialog?.releaseVideoView()
            entranceDialog?.dismiss()
        }
        entranceDialog = null
    }

    override fun needSupportActionBar(): Boolean {
        return true
    }

    /**
     * The header starts scrolled up by 168dp; subclasses may override the starting offset.
     */
    open fun offsetAppBar() {
        mBinding.appbarLayout.setOffset(-AndroidUtils.dpToPx(168))
    }

    open fun getSecondaryUid(): String? {
        return null
    }

    /**
     * Background height excludes the status bar.
     */
    fun getBackgroundHeight(): Int {
        return AndroidUtils.getDimensionPixelSize2(R.dimen.personal_background_height) - AndroidUtils.getStatusBarHeight()
    }

    /**
     * Single entry point for background selection from cover clicks, pager swipes and the
     * previous/next controls. It clamps negatives to 0, updates the cover highlight, scrolls the
     * strip if needed and moves the pager. Exceptions from `setCurrentItem` are caught and
     * printed.
     */
    fun setCurrentBackgroundPosition(position: Int) {
        currentPosition = position
        if (position < 0) {
            currentPosition = 0
        }
        coverAdapter.setSelectedPosition(currentPosition)
        scrollCoverToPosition(currentPosition)
        try {
            mBinding.headerZoomView.backgroundViewpager.setCurrentItem(currentPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStatusBarDark(isDark: Boolean) {
        // Only a `KtxBaseActivity` host can change the status bar; any other host is ignored.
        if (activity !is KtxBaseActivity<*>) {
            return
        }
        if (activity is KtxBaseActivity<*>) {
            (activity as KtxBaseActivity<*>).setDark(isDark)
        }
    }

    open fun setCoverScrollEnabled(enabled: Boolean) {
    }

    /**
     * Dismisses any previous dialog first, so only one entrance dialog is tracked. It does nothing
     * if the activity is no longer alive.
     */
    private fun showEntranceEffectDialog(effect: EntranceEffect?) {
        dismissEntranceDialog()
        if (!ActivityUtils.isActivityAlive(activity)) return
        val dialog: AnimDialog? = AnimDialog.newInstance(activity)
        entranceDialog = dialog
        dialog?.showEntranceEffect(effect)
    }

    fun showEntranceEffectPopup(effect: EntranceEffect?) {
        dismissEntranceDialog()
        if (!ActivityUtils.isActivityAlive(activity)) return
        val dialog: AnimDialog? = AnimDialog.newInstance(activity)
        entranceDialog = dialog
        dialog?.showEntranceEffect(effect)
    }

    /**
     * Builds the three tabs for the same uid, attaches the tab bar and its reporting callback, and
     * gives each tab its icon by index. It then selects `position`, clamped to the tab count.
     */
    fun setupProfileTabs(position: Int) {
        val titles: List<String> = listOf(
            getString(R.string.text_profile_tab_profile),
            getString(R.string.text_profile_tab_honor),
            getString(R.string.text_relation_all)
        )

        val userId: String? = profileUid
        val secondaryUid: String? = getSecondaryUid()
        val pages = listOf(
            ProfileInfoFragment.newInstance(userId, secondaryUid),
            OwnerProfileFragment.newInstance(userId),
            RelationProfileFragment.newInstance(userId),
        )
        mBinding.profileViewPager.setupFragments(
            childFragmentManager,
            lifecycle,
            pages,
            titles
        )

        mBinding.profileTabLayout.setViewPager(mBinding.profileViewPager)
        mBinding.profileTabLayout.setOnPageChangeListener(profileTabPageCallback)
        mBinding.profileTabLayout.setVisibility(View.VISIBLE)

        // 设置每个tab的图标（自定义customTab布局id : custom_iv）
        for (i in 0..<mBinding.profileTabLayout.getTabCount()) {
            val tabView: View? = mBinding.profileTabLayout.getTabView(i)
            val customIv: ImageView? = tabView?.findViewById<ImageView?>(R.id.custom_iv)

            when (i) {
                0 -> customIv?.setImageResource(R.drawable.selector_profile_tab_info)
                1 -> customIv?.setImageResource(R.drawable.selector_profile_tab_honor)
                2 -> customIv?.setImageResource(R.drawable.selector_profile_tab_relation)
            }
        }

        selectBackgroundPage(position)
    }

    /**
     * Detaches the tab callback before replacing the pages, so single-tab mode reports no tab
     * names and never plays a deferred entrance effect. The tab bar is then hidden.
     */
    fun setupSingleProfileTab() {
        val titles: List<String> = listOf(getString(R.string.text_profile_tab_profile))

        val pages = listOf(ProfileInfoFragment.newInstance(profileUid, getSecondaryUid()))
        mBinding.profileTabLayout.setOnPageChangeListener(null)
        mBinding.profileViewPager.setupFragments(
            childFragmentManager,
            lifecycle,
            pages,
            titles
        )

        mBinding.profileTabLayout.setVisibility(View.GONE)
    }

    /**
     * Clamps to 0–2 in three-tab mode and to 0 in single-tab mode, with a non-negative
     * `tabInfo.tabIndex` taking priority over `position`. For example, collapsed, position 5 and
     * no hint gives 2; collapsed with hint 1 gives 1; not collapsed always gives 0.
     */
    fun clampTabIndex(isCollapsed: Boolean, position: Int): Int {
        val maxIndex: Int = if (isCollapsed) 2 else 0
        var targetIndex: Int = position
        val info: OtherProfileParams? = tabInfo
        if (info != null) {
            val indexBySource: Int = info.tabIndex
            if (indexBySource >= 0) {
                targetIndex = indexBySource
            }
        }
        return targetIndex.coerceIn(0, maxIndex)
    }

    companion object
}
