/*
 * Shows a bottom-sheet profile card for one user in a live room and fills it in two stages.
 * setData must run before the dialog is shown, because setupViews reads the remote id, link data
 * and seat number it stores. setupViews first draws the avatar and name from the link data, then
 * LiveUserCardRequest fetches the full card, which initData spreads over levels, labels, gift,
 * medal and effect walls, decorations, follow buttons and the seat menu. User actions leave the
 * card as EventBus events, follow, block or admin requests, or child dialogs, and some of them
 * also close the card. A separate relation section, driven by PersonalRelationViewModel and
 * EventBus updates, shows a bosom-friend avatar; onDestroyView detaches adapters, listeners, child
 * dialogs and the bus registration.
 */
package com.live.honey.live.component.usercard

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.SystemUiConfiguration
import app.dialog.RankAchieveDialog
import app.gate.MemoryGate
import app.monitor.TraceReporter
import app.profile.FollowRepository
import app.profile.nav.PersonalNavigator
import app.animation.AvatarSlots
import app.animation.MedalSlots
import app.animation.SlotConfigs
import account.AccountManager2
import analytics3.ReportService
import org.greenrobot.eventbus.Subscribe
import relation.RelationUpdateEvent
import app.ui.binding.DialogUserCardBinding
import com.tortaria.svgaplayer.SVGACallback
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.bean.BlockResult
import com.live.honey.bean.FollowResult
import com.live.honey.bean.User
import com.live.honey.bean.relation.BosomFriendRelation
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.live.bean.GiftWall
import com.live.honey.live.bean.GiftWallLevel
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.live.bean.LiveUserCard.Level
import com.live.honey.live.bean.LiveUserCard.MicMenu
import com.live.honey.live.bean.UserCardOperation
import com.live.honey.live.component.voiceConnection.media.MicManager
import com.live.honey.live.event.HugDownMicEvent
import com.live.honey.live.event.HugUpMicEvent
import com.live.honey.live.event.LockMicEvent
import com.live.honey.live.event.MemberOperationEvent
import com.live.honey.live.event.MuteMicEvent
import com.live.honey.live.event.ShowGiftPanelEvent
import com.live.honey.live.event.UnMuteMicEvent
import com.live.honey.live.event.UserOfflineEvent
import com.live.honey.live.manager.AdminManager
import com.live.honey.live.request.LiveUserCardRequest
import com.live.honey.live.request.RemoveAdminRequest
import com.live.honey.live.request.SetAdminRequest
import com.live.honey.module.me.adapter.UserLevelsAdapter
import com.live.honey.module.relation.PersonalRelationViewModel
import com.live.honey.module.relation.RelationBaseFragment
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.module.relation.dialog.InviteListDialog
import com.live.honey.module.relation.dialog.RelationInviteDialog
import com.live.honey.module.relation.dialog.RelationSpaceDialog
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter
import eventbus.EventBusHelper as EventPoster
import dialog.BottomListDialog
import bottomlist.BottomListItem
import bottomlist.BottomListItem as ListItem
import bottomlist.OnItemSelectListener
import nickname.NicknameStyleManager
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import decoration.GridSpacingItemDecoration
import decoration.SpaceItemDecoration
import eventbus.EventBusHelper
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import click.doOnDestroy
import abtest.AbTestManager
import formatter.NameFormatter
import java.lang.ref.WeakReference

/**
 * The fragment is its own click listener, and onClick dispatches on view id. Only the views
 * registered in setupViews and initUserByLinkData reach it.
 */
class UserCardDialog : BottomDialogBase<DialogUserCardBinding>(DialogUserCardBinding::inflate), View.OnClickListener{
    /**
     * Room id, card owner id and room master id, all written only by setData. mMasterUid decides
     * the admin flag on reports and whether a level click is reported as "1" or "2".
     */
    private var mRoomId: String? = null
    private var mRemoteID: String? = null
    private var mMasterUid: String? = null
    /**
     * Follow state from the last full card load. setQuietlyFollow reads it, so setFollow must run
     * before setQuietlyFollow.
     */
    private var isFollowed = false
    /**
     * When true, a tap on follow asks for confirmation first. quietlyFollow sets it after a
     * successful request.
     */
    private var isQuietlyFollowed = false
    /**
     * -1 means the card owner holds no seat. It is sent with HugDownMicEvent and UserOfflineEvent,
     * it decides whether the leave-mic button appears for self, and it picks the bottom padding in
     * initMenu.
     */
    private var seatNo = -1
    /**
     * Stays false until setupViews compares mRemoteID with the signed-in account, so nothing may
     * read it earlier.
     */
    private var isSelf = false
    private val TAG = UserCardDialog::class.java.simpleName
    private var mUser: User? = null
    private var mUserCardOperation: UserCardOperation? = null
    /**
     * Returned by getHeight. It starts as WRAP_CONTENT and only setDialogHeight replaces it with a
     * pixel cap.
     */
    private var mHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * The adapters are created lazily on first use. onDestroyView touches every one of them, so
     * any that were never shown are created there just to be cleared.
     */
    private val mMedalModeAdapter by lazy { MedalWallAdapter() }
    private val mEffectGiftAdapter by lazy { EffectGiftAdapter() }
    private val mGiftWallAdapter by lazy { GiftWallAdapter() }
    private val mMenuAdapter by lazy { MenuAdapter() }
    private val mUserLevelsAdapter by lazy { UserLevelsAdapter() }
    /**
     * The view model is scoped to this fragment and built by RelationViewModelFactory.
     * setupRelationView gives it the user id before the first fetch.
     */
    private val relationViewModel: PersonalRelationViewModel by viewModels {
        RelationViewModelFactory()
    }
    /**
     * References to open child dialogs. They block a second copy from opening and are dropped
     * through doOnDestroy or in onDestroyView.
     */
    private var inviteDialog: RelationInviteDialog? = null
    private var inviteListDialog: InviteListDialog? = null
    private var spaceDialog: RelationSpaceDialog? = null
    private var mLinkDataBean: LinkDataBean? = null
    /**
     * Target of a tap on the relation avatar. bindBosomFriendRelation sets it to null when no
     * friend is shown.
     */
    private var bosomFriendUid: String? = null

    fun setData(
        remoteId: String?,
        masterUid: String?,
        roomId: String?,
        linkData: LinkDataBean?
    ) {
        this.mRemoteID = remoteId
        this.mMasterUid = masterUid
        this.mRoomId = roomId
        this.mLinkDataBean = linkData
        // Without link data the seat falls back to -1, so the card treats the user as having no
        // seat.
        seatNo = linkData?.seatNo ?: -1
    }

    override fun layoutId(): Int {
        return R.layout.dialog_user_card
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace covers only the base inflation. apply stops it once super returns, whatever
        // view comes back.
        TraceReporter.startTrace("t_Ui_UserCardDialog_onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            TraceReporter.stopTrace("t_Ui_UserCardDialog_onCreateView")
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        TraceReporter.startTrace("t_Ui_UserCardDialog_setupViews")
        // isSelf must be known before initUserByLinkData, which chooses between the gift button
        // and the leave-mic button.
        isSelf = AccountManager2.isCurrentUser(mRemoteID)
        // Draws avatar and name from the link data at once, so the card is not blank while the
        // request runs. Nothing is drawn if that user has no uid.
        initUserByLinkData(mLinkDataBean?.user)
        // A user cannot report themselves, so the report menu is hidden and gets no listener.
        if (isSelf){
            mViewBinding.menuReport.visibility = View.GONE
        }else{
            mViewBinding.menuReport.setOnClickListener(this)
        }
        mViewBinding.ivAvatar.setOnClickListener(this)
        mViewBinding.layoutRelationAvatar.setOnClickListener(this)
        mViewBinding.giftClickView.setOnClickListener(this)
        mViewBinding.effectGiftClickView.setOnClickListener(this)
        mViewBinding.medalClickView.setOnClickListener(this)
        mViewBinding.emptyView.setOnClickListener(this)
        mViewBinding.followBtn.setOnClickListener(this)
        mViewBinding.quietlyFollowBtn.setOnClickListener(this)
        mViewBinding.giftBtn.setOnClickListener(this)
        mViewBinding.rankLabelsView.setOnLabelClickListener { label ->
            RankAchieveDialog.newInstance(label).show(this@UserCardDialog)
        }
        // Registers the relation observers and EventBus subscription, then starts the relation
        // fetch.
        setupRelationView()
        // false asks initData for the full fill rather than the gift-wall-only refresh.
        getLiveUserCardRequest(false)
        LiveReport.reportMiniUserCard("miniprofile_exposure", mRemoteID)
        TraceReporter.stopTrace("t_Ui_UserCardDialog_setupViews")
    }

    private fun setGiftWallLevelData(level: GiftWallLevel?) {
        mViewBinding.usercardGiftWallLevelView.setShowTitle(false)
        // The scene value is passed through as a fixed number, and the title is turned off for
        // this card.
        mViewBinding.usercardGiftWallLevelView.scene = 1
        mViewBinding.usercardGiftWallLevelView.setLevelData(level, mRemoteID)
    }

    /**
     * Applies a fetched card. The flag picks a narrow refresh of the gift-wall level and gift
     * list, or the full fill of every section.
     */
    private fun initData(liveUserCard: LiveUserCard?, isOnlyRefreshGiftWallLevel: Boolean) {
        // A response can arrive after the dialog closed or with no body. Either case dismisses
        // instead of touching views, and this holds for the refresh path too.
        if (!isShowing || !isAdded || liveUserCard == null) {
            dismiss()
            return
        }
        if (isOnlyRefreshGiftWallLevel){
            setGiftWallLevelData(liveUserCard.giftWallLevel)
            setGiftWallData(liveUserCard)
        }else {
            // A card without a user ends the full fill here without dismissing. The link-data view
            // stays as drawn by setupViews.
            this.mUser = liveUserCard.user ?: return
            this.mUserCardOperation = liveUserCard.operation
            // These section titles are shown only after a full load, even if their lists later
            // turn out empty.
            mViewBinding.tvGiftwall.visibility = View.VISIBLE
            mViewBinding.effectGiftTv.visibility = View.VISIBLE
            // Redraws avatar and name from the server user, replacing the link-data version.
            initUserByLinkData(mUser)
            // The name gets a fixed 110dp width only when there is PK status and the user is a
            // member; otherwise it wraps. The PK view margin below uses isMember alone: 8dp for
            // members, 15dp for others.
            val isMember = liveUserCard.pkStatus != null && liveUserCard.isMember
            val layoutParams = mViewBinding.tvName.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (if (isMember) AndroidUtils.dpToPx(110) else ViewGroup.LayoutParams.WRAP_CONTENT)
            mViewBinding.tvName.layoutParams = layoutParams
            val marginLayoutParams = mViewBinding.pkStatusView.layoutParams as RelativeLayout.LayoutParams
            marginLayoutParams.topMargin = AndroidUtils.dpToPx(if (liveUserCard.isMember) 8 else 15)
            mViewBinding.pkStatusView.layoutParams = marginLayoutParams
            mViewBinding.pkStatusView.setData(this.mRemoteID, liveUserCard)
            val followCount = liveUserCard.followCount
            // Zero or fewer followers hides the whole row. 12345 is shown in compact form,
            // followed by the localized followers word.
            if (followCount > 0) {
                mViewBinding.followCountTv.text = NameFormatter.format(
                    "${
                        AndroidUtils.formatCompact(
                            followCount.toLong(),
                            false
                        )
                    } ${AndroidUtils.getString2(R.string.personal_center_text_followers)}"
                )
                mViewBinding.miniProfileFollowCountView.visibility = View.VISIBLE
            } else {
                mViewBinding.miniProfileFollowCountView.visibility = View.GONE
            }
            // An empty or null level list hides the grid; otherwise initLevel makes it visible and
            // fills it.
            if (CollectionUtils.isListEmpty(liveUserCard.levels)) {
                mViewBinding.recyclerViewLable.visibility = View.GONE
            } else {
                initLevel(liveUserCard.levels)
            }
            //判断用户标签
            if (CollectionUtils.isListEmpty(liveUserCard.labels)) {
                mViewBinding.userLabelsView.visibility = View.GONE
            } else {
                mViewBinding.userLabelsView.visibility = View.VISIBLE
                mViewBinding.userLabelsView.setData(
                    liveUserCard.labels, 1
                )
            }
            mViewBinding.rankLabelsView.setData(liveUserCard.rankAchieveLabel)
            val micMenu = liveUserCard.micMenu
            // initMenu runs even for an empty menu, because it also computes the scroll view's
            // bottom padding.
            initMenu(micMenu)

            //设置礼物墙等级
            setGiftWallLevelData(liveUserCard.giftWallLevel)
            //设置勋章墙
            setMedalWallData(liveUserCard)
            //设置座驾
            setEntranceEffectData(liveUserCard)
            //设置礼物墙
            setGiftWallData(liveUserCard)
            //头像框
            AvatarSlots.showAvatar(
                mViewBinding.slotAvatarBorder,
                mViewBinding.slotAvatarBorder,
                mUser,
                SlotConfigs.createDefaultConfig()
            )
            // The background image is set only when a URL is present, and it is never hidden again
            // by a later load.
            if (!TextUtils.isEmpty(liveUserCard.backgroundUrl)) {
                mViewBinding.ivContentBg.visibility = View.VISIBLE
                ImgLoadUtil.loadIntoView(this, mViewBinding.ivContentBg, liveUserCard.backgroundUrl)
            }
            // The animated SVGA decoration needs both enough memory and a URL. Otherwise the
            // static decorationUrl is used, and with neither, ivTopBg keeps its layout state.
            if (MemoryGate.isMemoryEnoughForVehicle() && !TextUtils.isEmpty(liveUserCard.decorationSvgaUrl)) {
                mViewBinding.ivTopBg.visibility = View.VISIBLE
                mViewBinding.ivTopBg.setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_TOP)
                mViewBinding.ivTopBg.startSVGAAnimWithListener(
                    liveUserCard.decorationSvgaUrl,
                    0,
                    object : SVGACallback {
                        override fun onPlay() {
                        }

                        override fun onFinished() {

                        }

                        override fun onRepeat() {
                        }
                    })
            } else if (!TextUtils.isEmpty(liveUserCard.decorationUrl)) {
                mViewBinding.ivTopBg.visibility = View.VISIBLE
                UserImageLoader.decorator(this, mViewBinding.ivTopBg, liveUserCard.decorationUrl)
            }
            // The memory check is passed down so MedalSlots can choose how to render the medal.
            val isMemoryEnough = MemoryGate.isMemoryEnoughForGift()
            MedalSlots.showMedal(
                mViewBinding.slotMedal,
                mViewBinding.slotMedal,
                mUser,
                SlotConfigs.createDefaultConfig(),
                isMemoryEnough
            )
            mViewBinding.memberTagView.visibility = if (liveUserCard.isMember) View.VISIBLE else View.GONE
            // 个人动态信息
            mViewBinding.momentView.setData(this.mRemoteID, liveUserCard)
            // The lightNumber row appears only when the user carries one and is hidden otherwise,
            // so a reload can remove it.
            if (mUser?.lightNumber != null) {
                mViewBinding.lightNumView.visibility = View.VISIBLE
                mViewBinding.lightNumView.showNumber(
                    AndroidUtils.dpToPx(16), null, mUser?.lightNumber
                )
            } else {
                mViewBinding.lightNumView.visibility = View.GONE
            }
            // wrapBackgroundColor needs at least two colors and ignores a shorter list.
            if (!liveUserCard.backgroundColor.isNullOrEmpty()) {
                wrapBackgroundColor(
                    mViewBinding.ivContentBigBg,
                    liveUserCard.backgroundColor
                )
            }
            // Runs after every section is filled, so the measured header height reflects the
            // loaded content.
            setDialogHeight()
            //设置关注按钮
            setFollow(liveUserCard.isFollow)
            setQuietlyFollow(liveUserCard.isQuietlyFollow)
            setGiftBtn()
        }
    }

    /**
     * An empty effect list hides the section. Otherwise it shows the count and a horizontal row
     * whose items stack from the end.
     */
    private fun setEntranceEffectData(liveUserCard: LiveUserCard) {
        if (CollectionUtils.isListEmpty(liveUserCard.entranceEffect)) {
            mViewBinding.effectView.visibility = View.GONE
        } else {
            mViewBinding.effectGiftCountTv.text =
                AndroidUtils.getFormattedString(R.string.usercard_own_effects,
                    liveUserCard.entranceEffectCount)
            mViewBinding.effectView.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            layoutManager.stackFromEnd = true
            mViewBinding.recyclerViewEffectGift.layoutManager = layoutManager
            mViewBinding.recyclerViewEffectGift.addItemDecoration(
                SpaceItemDecoration(AndroidUtils.dpToPx(4), AndroidUtils.dpToPx(4), true))
            // The adapter receives this fragment as the owner for image loads; onDestroyView
            // resets it to null.
            mEffectGiftAdapter.setObject(this)
            mViewBinding.recyclerViewEffectGift.adapter = mEffectGiftAdapter
            mEffectGiftAdapter.setNewData(liveUserCard.entranceEffect)
        }
    }

    /**
     * Lays out the seat-operation grid with four columns and then pads the scroll view so the
     * content clears it.
     */
    private fun initMenu(list: List<MicMenu>) {
        if (CollectionUtils.isListEmpty(list)) {
            mViewBinding.operateRv.visibility = View.GONE
        } else {
            mViewBinding.operateRv.visibility = View.VISIBLE
            // The spare width is split into four equal gaps. For example, a 1080px screen with a
            // 180px menu cell gives (1080 - 4 * 180) / 4 = 90px per gap.
            val space =
                (AndroidUtils.getScreenWidth() - AndroidUtils.getDimension2(R.dimen.mic_menu_size) * 4) / 4
            mViewBinding.operateRv.layoutManager = GridLayoutManager(context, 4)
            mViewBinding.operateRv.addItemDecoration(
                GridSpacingItemDecoration(4, space, false))
            mMenuAdapter.setObject(this@UserCardDialog)
            // Only MicMenu items are handled; handleMic decides whether the card closes.
            mMenuAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item is MicMenu) {
                    handleMic(item)
                }
            }
            mViewBinding.operateRv.setAdapter(mMenuAdapter)
            mMenuAdapter.setNewData(list)
        }
        // 动态设置底部占位：bottom_padding + 空占位高度 + operate_rv 的 marginBottom 与自身高度
        mViewBinding.operateRv.post {
            // The dialog may close before the post runs, and then its views must not be changed.
            if (!isAdded) return@post
            val baseBottom = AndroidUtils.getDimensionPixelSize2(R.dimen.personal_user_card_bottom_padding)
            val emptyHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.personal_user_card_bottom_empty_height)
            val bottom = if (isSelf && seatNo < 0) {
                // 自己且无座位时，使用默认底部间距
                AndroidUtils.getDimensionPixelSize2(R.dimen.personal_user_card_default_bottom_padding)
            } else {
                baseBottom + emptyHeight
            }
            val operateVisible = mViewBinding.operateRv.height > 0
            val finalBottom = if (operateVisible) {
                bottom + AndroidUtils.getDimensionPixelSize2(R.dimen.personal_user_card_operate_rv_bottom_margin)
            } else bottom
            val opHeight = mViewBinding.operateRv.height
            val totalBottom = finalBottom + opHeight
            mViewBinding.nestedScrollViewParent.setPadding(0, 0, 0, totalBottom)
        }
    }

    /**
     * Shows the level badges in a three-column grid with 7dp spacing.
     */
    private fun initLevel(levels: List<Level>) {
        mViewBinding.recyclerViewLable.visibility = View.VISIBLE
        mViewBinding.recyclerViewLable.layoutManager = GridLayoutManager(context, 3)
        mViewBinding.recyclerViewLable.addItemDecoration(
            GridSpacingItemDecoration(3, AndroidUtils.dpToPx(7), false))
        mUserLevelsAdapter.setOnItemClickListener { _, _, position ->
            val item = levels[position]
            // A level with no action does nothing and is not reported.
            if (TextUtils.isEmpty(item.action)) {
                return@setOnItemClickListener
            }
            LiveReport.clickMiniCardLevel(
                if (mMasterUid == mRemoteID) "1" else "2", item.src)
            ActionRouter.route(context, item.action)
        }
        mUserLevelsAdapter.setObject(this)
        mViewBinding.recyclerViewLable.adapter = mUserLevelsAdapter
        mUserLevelsAdapter.setNewData(levels)
    }

    /**
     * Runs on both the full fill and the gift-wall-only refresh. An empty wall hides the section;
     * otherwise the received-gift count and the images are shown.
     */
    private fun setGiftWallData(liveUserCard: LiveUserCard) {
        if (CollectionUtils.isListEmpty(liveUserCard.giftWall)) {
            mViewBinding.giftView.visibility = View.GONE
        } else {
            mViewBinding.giftView.visibility = View.VISIBLE
            mViewBinding.tvGift.text = AndroidUtils.getFormattedString(R.string.usercard_received_gift
                , liveUserCard.giftCount)
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            layoutManager.stackFromEnd = true
            mViewBinding.recyclerViewGift.layoutManager = layoutManager
            mViewBinding.recyclerViewGift.addItemDecoration(
                SpaceItemDecoration(AndroidUtils.dpToPx(4), AndroidUtils.dpToPx(4), true))
            mGiftWallAdapter.setObject(this)
            mViewBinding.recyclerViewGift.adapter = mGiftWallAdapter
            mGiftWallAdapter.setNewData(liveUserCard.giftWall)
        }
    }

    /**
     * The medal section depends on the list inside medalWall. A null wall or an empty list hides
     * it.
     */
    private fun setMedalWallData(liveUserCard: LiveUserCard) {
        if (CollectionUtils.isListEmpty(liveUserCard.medalWall?.list)) {
            mViewBinding.medalView.visibility = View.GONE
        } else {
            mViewBinding.medalView.visibility = View.VISIBLE
            mViewBinding.medalDescTv.text = liveUserCard.medalWall.desc
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            layoutManager.stackFromEnd = true
            mViewBinding.recyclerViewMedal.layoutManager = layoutManager
            mViewBinding.recyclerViewMedal.addItemDecoration(
                SpaceItemDecoration(AndroidUtils.dpToPx(4), AndroidUtils.dpToPx(4), true))
            mMedalModeAdapter.setObject(this)
            mViewBinding.recyclerViewMedal.adapter = mMedalModeAdapter
            mMedalModeAdapter.setNewData(liveUserCard.medalWall.list)
        }
    }

    /**
     * Draws identity from whichever user object is available, first the link data and then the
     * loaded card.
     */
    private fun initUserByLinkData(user: User?) {
        // Without a uid nothing is drawn, so an incomplete user leaves the current avatar and name
        // in place.
        if (TextUtils.isEmpty(user?.uid)) return
        VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.ivAvatar, user?.avatar)
        mViewBinding.tvName.text = NameFormatter.format(user?.name)
        NicknameStyleManager.applyNameStyle(WeakReference(mViewBinding.tvName), user?.nicknameStyleId)
        // Other users get the gift button. For self the gift button is hidden, and the leave-mic
        // button appears only while seated; when not seated it keeps the layout's visibility.
        if (!isSelf) {
            mViewBinding.btLeaveMic.visibility = View.GONE
            mViewBinding.giftBtn.visibility = View.VISIBLE
        } else {
            mViewBinding.giftBtn.visibility = View.GONE
            if (seatNo >= 0) {
                //自己已上麦的情况
                mViewBinding.btLeaveMic.visibility = View.VISIBLE
                mViewBinding.btLeaveMic.setOnClickListener(this)
            }
        }
    }

    /**
     * Records the follow state and styles the button. The button is shown only for another user
     * who is not yet followed.
     */
    private fun setFollow(isFollowed: Boolean) {
        this.isFollowed = isFollowed
        mViewBinding.followBtn.setViewBackground(R.drawable.selector_quietly_follow_button)
        mViewBinding.followBtn.setIconResource(R.drawable.icon_card_follow)
        mViewBinding.followBtn.setText(AndroidUtils.getString2(R.string.text_follow))
        mViewBinding.followBtn.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666))
        mViewBinding.followBtn.setIconVisible(true)
        mViewBinding.followBtn.setViewStatus(isFollowed)
        mViewBinding.followBtn.visibility =
            if (!isSelf && !isFollowed) View.VISIBLE else View.GONE
    }

    /**
     * Quiet follow needs all four conditions: another user, the A/B switch on, not already quietly
     * followed, and not publicly followed. For example, an already followed user never sees it,
     * even with the switch on.
     */
    private fun setQuietlyFollow(isQuietlyFollow: Boolean) {
        this.isQuietlyFollowed = isQuietlyFollow
        mViewBinding.quietlyFollowBtn.setViewBackground(R.drawable.selector_quietly_follow_button)
        mViewBinding.quietlyFollowBtn.setIconResource(R.drawable.icon_red_quietly_follow)
        mViewBinding.quietlyFollowBtn.setText(AndroidUtils.getString2(R.string.text_secretly))
        mViewBinding.quietlyFollowBtn.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666))
        mViewBinding.quietlyFollowBtn.setIconVisible(true)
        mViewBinding.quietlyFollowBtn.setViewStatus(isQuietlyFollowed)
        mViewBinding.quietlyFollowBtn.visibility =
            if (!isSelf && AbTestManager.isQuietlyFollowEnabled() && !isQuietlyFollowed && !isFollowed) View.VISIBLE else View.GONE
    }

    /**
     * Gives the gift button its icon and label; its visibility is decided in initUserByLinkData.
     */
    private fun setGiftBtn() {
        mViewBinding.giftBtn.setIconResource(R.drawable.icon_card_gift)
        mViewBinding.giftBtn.setText(AndroidUtils.getString2(R.string.usercard_send_gift))
        mViewBinding.giftBtn.setIconVisible(true)
        mViewBinding.giftBtn.setViewStatus(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.follow_btn -> {
                // A quietly followed user gets a confirm dialog before the public follow request;
                // otherwise the request goes out directly.
                if (isQuietlyFollowed) {
                    MaterialDialogFactory.createConfirmDialogWithCallback(context) {
                        doFollowTask()
                    }?.also {
                        it.message(R.string.text_follow_confirm_tips)
                    }?.show()
                } else {
                    doFollowTask()
                }
            }
            R.id.quietly_follow_btn -> {
                MaterialDialogFactory.createConfirmDialogWithCallback(context) {
                    quietlyFollow()
                }?.also {
                    it.message(R.string.text_quietly_follow_confirm_tips)
                }?.show()
            }
            R.id.empty_view -> {
                dismiss()
            }
            R.id.gift_btn -> {
                // Does nothing until a user is known. A gift panel request is posted with source
                // "ChatRoom", and the card closes.
                mUser?.let {
                    val showGiftPanelEvent = ShowGiftPanelEvent(it)
                    showGiftPanelEvent.src = "ChatRoom"
                    EventPoster.post(showGiftPanelEvent)
                    LiveReport.send("click_miniprofile_send_gift")
                    dismiss()
                }

            }
            R.id.bt_leave_mic -> {
                // Reached only for self while seated, since that is the only case where the
                // listener is set. It posts the current seat and user id, then closes.
                EventPoster.post(
                    UserOfflineEvent(seatNo, mRemoteID))
                dismiss()
            }
            R.id.medal_click_view -> {
                showMedalWallListDialog()
                LiveReport.reportMiniUserCard("click_miniprofile_medal", mRemoteID)
            }
            R.id.menu_report -> {
                // Reached only for other users; the report menu has no listener for self.
                onMenuSelected()
            }
            R.id.iv_avatar -> {
                //进入个人中心
                PersonalNavigator.startProfile(context, this.mRemoteID, "miniProfile")
            }
            R.id.layout_relation_avatar -> {
                // bosomFriendUid may be null when no relation is bound; it is passed on unchanged.
                PersonalNavigator.openProfileFromActivity(activity, bosomFriendUid, "miniProfile")
            }
            R.id.gift_click_view -> {
                showGiftWallDialog()
                LiveReport.reportMiniUserCard("click_miniprofile_giftwall", mRemoteID)
            }
            R.id.effect_gift_click_view -> {
                showEntranceEffectWallDialog()
                LiveReport.reportMiniUserCard("click_miniprofile_carwall", mRemoteID)

            }
        }
    }

    /**
     * Caps the dialog at the screen height minus 100dp. For example, on a 2400px screen at density
     * 3 the cap is 2400 - 300 = 2100px; a header measured at 2200px sets mHeight to 2100 and calls
     * setup() again.
     */
    private fun setDialogHeight() {
        val maxHeight = AndroidUtils.getScreenHeight() -AndroidUtils.dpFloatToPx(100f)
        // Posted so rlTop has been measured. The isAdded check skips the cap after the dialog is
        // gone, and a shorter header leaves mHeight as it was.
        mViewBinding.rlTop.post {
            if (!isAdded) return@post
            if (mViewBinding.rlTop.height > maxHeight) {
                mHeight = maxHeight
                setup()
            }
        }
    }

    /**
     * 获取用户卡片详情接口
     */
    fun getLiveUserCardRequest(isOnlyRefreshGiftWallLevel: Boolean) {
        // The request is passed this dialog through holdBy. On success initData receives the flag;
        // errors only go through the base handler, leaving the current view.
        LiveUserCardRequest(mRemoteID)
            .holdBy(this)
            .execute(object : ApiCallback<LiveUserCard>() {
                override fun onSuccess(code: Int, userCard: LiveUserCard) {
                    initData(userCard, isOnlyRefreshGiftWallLevel)
                }

                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                }
            })
    }

    //勋章墙适配器
    inner class MedalWallAdapter :
        BaseQuickAdapter<GiftWall, BaseViewHolder>(R.layout.holder_gift_image) {
        override fun convert(helper: BaseViewHolder, item: GiftWall) {
            UserImageLoader.medalWall(
                mObject,
                helper.getView(R.id.imageView),
                item.productImgUrl
            )
        }
    }

    //设置礼物墙适配器
    inner class GiftWallAdapter :
        BaseQuickAdapter<GiftWall, BaseViewHolder>(R.layout.holder_gift_image) {
        override fun convert(helper: BaseViewHolder, item: GiftWall) {
            EffectImageLoader.effectWall(
                mObject,
                helper.getView(R.id.imageView),
                item.productImgUrl)
        }
    }

    //座驾适配器
    inner class EffectGiftAdapter :
        BaseQuickAdapter<EntranceEffectData, BaseViewHolder>(R.layout.holder_gift_image) {
        override fun convert(helper: BaseViewHolder, item: EntranceEffectData) {
            EffectImageLoader.effectWall(
                mObject,
                helper.getView(R.id.imageView),
                item.cover)
        }
    }

    //麦位菜单适配器
    inner class MenuAdapter :
        BaseQuickAdapter<MicMenu, BaseViewHolder>(R.layout.holder_mic_menu) {
        override fun convert(helper: BaseViewHolder, item: MicMenu)  {
            helper.setText(R.id.tv_title, item.title)
            ImgLoadUtil.loadIntoView(
                mObject,
                helper.getView<ImageView>(R.id.imageView),
                item.icon
            )
        }
    }

    private fun onMenuSelected() {
        // Does nothing until the full card supplied a user, and it opens only while the activity
        // is alive.
        mUser?.let { user ->
            var dlg: BottomListDialog? = null
            if (ActivityUtils.isActivityAlive(this.activity)) {
                dlg = BottomListDialog.newInstance()
                val keys: MutableList<ListItem> = ArrayList()
                // Report and block are always listed; block carries an extra true flag.
                keys.add(
                    ListItem(
                        "report",
                        AndroidUtils.getString2(R.string.text_report),
                        R.color.color_161822, 0
                    )
                )
                keys.add(
                    ListItem(
                        "block",
                        AndroidUtils.getString2(R.string.text_black_list),
                        R.color.color_ff3b2f, 0, true
                    )
                )
                // The kick entry exists only when the card returned operations. Its title and icon
                // come from kickOut and may be null.
                mUserCardOperation?.let { operation ->
                    keys.add(
                        ListItem(
                            "room_join_kick",
                            operation.kickOut?.title,
                            R.color.color_161822
                        ).apply { iconUrl = operation.kickOut?.icon }
                    )
                }
                dlg.addItems(keys)
                dlg.setItemSelectListener(object : OnItemSelectListener<BottomListItem> {
                    override fun onItemSelect(item: BottomListItem?, position: Int) {
                        // Items are matched by their type string, so the keys here must equal
                        // those used when building the list.
                        when (item?.type) {
                            "report" -> {
                                onReportClick()
                            }

                            "block" -> {
                                onAddBlackClick()
                            }

                            "room_join_kick" -> {
                                // The activity is checked again because the selection can arrive
                                // after it is gone.
                                if (ActivityUtils.isActivityAlive(this@UserCardDialog.activity)) {
                                    showBanJoinRoomDialog()
                                }

                            }
                        }
                    }
                })
                if (this.activity != null) {
                    dlg.show(this.activity)
                }
            }
        }

    }

    /**
     * Opens the time-range dialog with the menu's own type and kick-out options, and an empty
     * description.
     */
    private fun showKickOutDialog(menu: MicMenu) {
        activity?.let {
            val timeScope = TimeScopeSetDialog()
            timeScope.setData(menu.type, mRemoteID, menu.kickoutList, "")
            timeScope.show(it)
        }
    }

    /**
     * Same as the kick-out dialog, but filled from the prohibition list.
     */
    private fun showProhibitionDialog(menu: MicMenu) {
        activity?.let {
            val timeScope = TimeScopeSetDialog()
            timeScope.setData(menu.type, mRemoteID, menu.prohibitionList, "")
            timeScope.show(it)
        }
    }


    /**
     * Uses the operation's kick-out time list and description. The fixed type 1000 is passed
     * instead of a menu type.
     */
    private fun showBanJoinRoomDialog() {
        activity?.let {
            val timeScopeSetDialog = TimeScopeSetDialog()
            val kickOutTimeData = mUserCardOperation?.kickOut?.kickOutTime
            val kickOutTimeDataList: List<LiveUserCard.TimeScopeBean>? = kickOutTimeData?.list
            timeScopeSetDialog.setData(1000, mRemoteID, kickOutTimeDataList, kickOutTimeData?.desc)
            timeScopeSetDialog.show(it)
            LiveReport.send("click_miniprofile_restrictroom")
        }
    }

    /**
     * Reports the tap with the viewer's admin flag for the room master, then opens the report page
     * in a WebView.
     */
    private fun onReportClick() {
        val isAdmin = AdminManager.getInstance().isIdentity(mMasterUid)
        LiveReport.reportRoomBaseIdentity("click_roompage_report_peason", isAdmin)
        val param: JSONObject = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so without a room id the parameter
            // is "{}".
            param.put("roomId", mRoomId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ReportDispatcher(ReportDispatcher.ReportType.RoomProfile, mRemoteID, param.toString(), null) { path ->
            WebViewActivity.launch(activity, path, true)
        }
    }

    private fun onAddBlackClick() {
        // Blocking needs a live context; the confirm callback sends the block request and then the
        // block report.
        if (ActivityUtils.isActivityAlive(context)) {
            val isAdmin = AdminManager.getInstance().isIdentity(mMasterUid)
            LiveReport.reportRoomBaseIdentity("click_roompage_block_peason", isAdmin)

            MaterialDialogFactory
                .createConfirmDialogWithCallback(context) {
                    doBlackTask(
                        mRemoteID)
                    ReportService.reportBlock(3)
                }
                ?.also {
                    it.title(R.string.dialog_title_black_list)
                    it.message(R.string.dialog_content_black_list)
                }?.show()
        }
    }

    /**
     * Only success is handled, with a toast; failures get no message here.
     */
    private fun doBlackTask(toId: String?) {
        FollowRepository
            .blockUser(toId, object : ApiCallback<BlockResult>() {
                override fun onSuccess(code: Int, entity: BlockResult?) {
                    super.onSuccess(code, entity)
                    Toaster.show(R.string.tips_msg_block_succeed)
                }
            }, this)
    }

    private fun doFollowTask() {
        // The report is sent before the request, so it counts taps even when the follow fails.
        ReportService.report(6, mRemoteID)
        FollowRepository.followUser(mRemoteID,
            null, null,
            null, this, object : ApiCallback<FollowResult>() {
            override fun onSuccess(code: Int, entity: FollowResult?) {
                super.onSuccess(code, entity)
                // The request can finish after the card closed. Both follow buttons are hidden
                // only while it is still shown.
                if (!isShowing || !isAdded) return;
                mViewBinding.followBtn.visibility = View.GONE
                mViewBinding.quietlyFollowBtn.visibility = View.GONE
            }
        })
    }

    private fun quietlyFollow() {
        FollowRepository.quietlyFollow(mRemoteID, "2", object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, entity: BaseApiBean?) {
                super.onSuccess(code, entity)
                // The flag is set even if the card is already closed; only the button change
                // depends on the card still showing.
                isQuietlyFollowed = true
                if (isShowing && isAdded) {
                    mViewBinding.quietlyFollowBtn.visibility = View.GONE
                }
            }
        }, this)
    }

    private fun creatorAction(action: String) {
        LiveReport.reportCreatorAction(action, "1")
    }

    private fun setAdmin() {
        // The card is dismissed before the confirm dialog appears. The message names the user
        // through the formatted string.
        dismiss()
        MaterialDialogFactory
            .createConfirmDialogWithCallback(context) {
                SetAdminRequest(mRoomId, mRemoteID)
                    .holdBy(this@UserCardDialog)
                    .executeSingleFirst(object : ApiCallback<BaseApiBean>() {
                        override fun onSuccess(code: Int, result: BaseApiBean) {
                            super.onSuccess(code, result)
                            Toaster.show(R.string.text_set_admin_succ)
                        }
                    })
            }?.also {
                it.message(text = AndroidUtils.getFormattedString(R.string.text_set_admin,
                    NameFormatter.format(mUser?.name)))
            }?.show()
    }

    /**
     * Mirrors setAdmin, sending RemoveAdminRequest with its own message and toast.
     */
    private fun removeAdmin() {
        dismiss()
        MaterialDialogFactory
            .createConfirmDialogWithCallback(context) {
                RemoveAdminRequest(mRoomId, mRemoteID)
                    .holdBy(this@UserCardDialog)
                    .executeSingleFirst(object : ApiCallback<BaseApiBean>() {
                        override fun onSuccess(code: Int, result: BaseApiBean) {
                            super.onSuccess(code, result)
                            Toaster.show(R.string.text_remove_admin_succ)
                        }
                    })
            }?.also {
                it.message(text = AndroidUtils.getFormattedString(R.string.text_remove_admin,
                    NameFormatter.format(mUser?.name)))
            }?.show()
    }

    //处理麦位菜单操作
    private fun handleMic(micMenu: MicMenu) {
        // A locked item shows its popup text and routes to gotoAction only on the positive button.
        // It then returns without closing the card.
        if (micMenu.isLock) {
            MaterialDialogFactory.createConfirmCancelDialog(context)?.also {
                it.positiveButton(text = micMenu.popupButtonTip) {
                    val ctx = it.context
                    if (ActivityUtils.isActivityAlive(ctx))
                        ActionRouter.route(it.context, micMenu.gotoAction)
                }
                it.message(text = micMenu.popupTip)
            }?.show()
            return
        } else {
            when (micMenu.type) {
                3 -> {
                    // Pick-up is posted with seat -1, while pick-down is sent the seat the user
                    // holds.
                    EventPoster.post(HugUpMicEvent(-1, mRemoteID))
                }

                4 -> {
                    EventPoster.post(HugDownMicEvent(seatNo, mRemoteID))
                }

                5 -> {
                    EventPoster.post(LockMicEvent(mRemoteID))
                }

                7 -> {
                    EventPoster.post(MuteMicEvent(mRemoteID))
                }

                8 -> {
                    EventPoster.post(UnMuteMicEvent(mRemoteID))
                }

                10 -> {
                    showKickOutDialog(micMenu)
                }

                13 -> {
                    creatorAction(MicManager.REPORT_SET_ADMIN)
                    setAdmin()
                }

                14 -> {
                    creatorAction(MicManager.REPORT_REMOVE_ADMIN)
                    removeAdmin()
                }
                //邀请上麦
                15 -> {
                    EventPoster.post(MemberOperationEvent.inviteEvent(mRemoteID))
                }

                16 -> {
                    EventPoster.post(MemberOperationEvent.removeEvent(mRemoteID))
                }

                17 -> {
                    showProhibitionDialog(micMenu)
                }
            }
        }
        // Reached after every unlocked type, including those that opened a time-range dialog or an
        // admin confirm.
        dismiss()

    }

    private fun showMedalWallListDialog() {
        // The medal list opens only after the full card supplied a user and the context is a live
        // FragmentActivity. Otherwise the tap does nothing.
        if (mUser != null && context != null) {
            MedalWallListDialog(
            ).also { medalWallDialog ->
                medalWallDialog.setRemoteId(mUser?.uid)
                val context = context
                if (ActivityUtils.isActivityAlive(context)) {
                    if (context is FragmentActivity) {
                        medalWallDialog.show(context)
                    }
                }
            }
        }
    }

    /**
     * Same checks as the medal list; this dialog also receives the room id.
     */
    private fun showGiftWallDialog() {
        if (mUser != null && context != null) {
            val dlg = GiftWallListDialog().apply {
                setRoomId(mRoomId)
                setRemoteId(mUser?.uid)
            }
            context?.let {
                if (ActivityUtils.isActivityAlive(it)) {
                    if (it is FragmentActivity) {
                        dlg.show(it)
                    }
                }
            }
        }
    }

    /**
     * Same pattern for the entrance-effect wall.
     */
    private fun showEntranceEffectWallDialog() {
        if (mUser != null && context != null) {
            val dlg = EntranceEffectWallListDialog().apply {
                setRoomId(mRoomId)
                setRemoteId(mUser?.uid)
            }
            context?.let {
                if (ActivityUtils.isActivityAlive(it)) {
                    if (it is FragmentActivity) {
                        dlg.show(it)
                    }
                }
            }
        }
    }

    /**
     * Paints a gradient from a list of color strings, with 15dp top corners and square bottom
     * corners.
     */
    private fun wrapBackgroundColor(view: View, colorList: List<String>) {
        // Fewer than two colors leaves the view unchanged.
        if (colorList.size >= 2) {
            var backgroundColor = intArrayOf(Color.WHITE, Color.WHITE, Color.WHITE)
            try {
                // One bad entry makes parseColor throw for the whole list. For example,
                // ["#FF0000", "x"] falls back to three whites, while ["#FF0000", "#00FF00"] gives
                // a two-color gradient.
                backgroundColor = colorList.map { Color.parseColor(it) }.toIntArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val radius = AndroidUtils.dpFloatToPx(15f)
            view.background = DrawableUtils.createGradientCorner(backgroundColor, radius.toFloat(), radius.toFloat(), 0f, 0f)
        }
    }

    override fun getDim(): Float {
        // The window behind the card is dimmed by half.
        return 0.5f
    }

    override fun getHeight(): Int {
        return mHeight
    }

    /**
     * Adds the content view and the bottom edge view to the base list of views padded for the
     * navigation-bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()

        val paddingViews = configuration.paddingNavigationBarWindowInsetsViews
        paddingViews.add(mViewBinding.contentView)
        paddingViews.add(mViewBinding.navigationEdgeView)

        return configuration
    }

    /**
     * On one's own card the pending invite list opens; on another user's card an invite to that
     * user opens, but only with a non-empty id.
     */
    private fun openInviteDialog() {
        if (isSelf) {
            openInviteListDialog()
        } else {
            mRemoteID?.takeIf { it.isNotEmpty() }?.let { openInviteDialogForUid(it) }
        }
    }

    /**
     * A second tap while the dialog is attached is ignored. doOnDestroy clears the field only when
     * the destroyed dialog is still the stored one, so an older dialog cannot wipe a newer
     * reference.
     */
    private fun openInviteDialogForUid(targetUid: String) {
        if (inviteDialog?.isAdded == true) {
            return
        }
        inviteDialog = RelationInviteDialog.newInstance(
            activity = activity,
            targetUid = targetUid,
            actionScene = "miniprofile"
        )?.doOnDestroy { dismissedDialog ->
            if (inviteDialog === dismissedDialog) {
                inviteDialog = null
            }
        }
    }

    /**
     * Observes with viewLifecycleOwner, so updates stop with the view and cannot reach a released
     * binding.
     */
    private fun observeRelationViewModel() {
        relationViewModel.profile.observe(viewLifecycleOwner) { result ->
            mViewBinding.usercardRelationView.bind(result)
            bindBosomFriendRelation(result?.bosomFriendRelation)
        }
    }

    /**
     * Both the relation and its user are required. Without them the avatar frame is cleared, both
     * views are hidden and bosomFriendUid is reset.
     */
    private fun bindBosomFriendRelation(relation: BosomFriendRelation?) {
        val friendUser = relation?.user
        if (relation == null || friendUser == null) {
            bosomFriendUid = null
            AvatarSlots.clear(mViewBinding.slotAvatarBorderRelation)
            mViewBinding.layoutRelationAvatar.visibility = View.GONE
            mViewBinding.relationTypeIv.visibility = View.GONE
            return
        }
        bosomFriendUid = friendUser.uid
        mViewBinding.layoutRelationAvatar.visibility = View.VISIBLE
        VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.relationAvatarIv, friendUser.avatar)
        AvatarSlots.showAvatar(
            mViewBinding.slotAvatarBorderRelation,
            mViewBinding.slotAvatarBorderRelation,
            friendUser,
            SlotConfigs.createDefaultConfig()
        )
        val typeIcon = RelationViewHelper.getRelationLargeIconRes(relation.relationType)
        // A resource id of 0 means no icon is known for this relation type, so the badge is
        // hidden.
        if (typeIcon != 0) {
            mViewBinding.relationTypeIv.setImageResource(typeIcon)
            mViewBinding.relationTypeIv.visibility = View.VISIBLE
        } else {
            mViewBinding.relationTypeIv.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread because it changes views directly. The subscription lasts from
     * setupRelationView to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBosomFriendRelationUpdate(event: RelationUpdateEvent) {
        bindBosomFriendRelation(event.relation)
    }

    private fun openInviteListDialog() {
        if (inviteListDialog?.isAdded == true) {
            return
        }
        inviteListDialog = InviteListDialog.show(
            activity,
            "miniprofile",
            "MiniProfile"
        )?.doOnDestroy { dismissedDialog ->
            if (inviteListDialog === dismissedDialog) {
                inviteListDialog = null
            }
        }
    }

    /**
     * A relation with no other user, or an empty uid, does not open the space dialog.
     */
    private fun openSpaceDialog(item: ProfileRelationItem) {
        item.otherUser?.uid?.takeIf { it.isNotEmpty() }?.let { relationUid ->
            openSpaceDialogForUid(relationUid)
        }
    }

    /**
     * Uses the same reuse guard and identity check as openInviteDialogForUid.
     */
    private fun openSpaceDialogForUid(relationUid: String) {
        if (spaceDialog?.isAdded == true) {
            return
        }
        spaceDialog = RelationSpaceDialog.create(
            activity = activity,
            remoteId = mRemoteID,
            remoteOtherId = relationUid,
            scene = "MiniProfile"
        )?.doOnDestroy { dismissedDialog ->
            if (spaceDialog === dismissedDialog) {
                spaceDialog = null
            }
        }
    }

    /**
     * Status 2 opens the invite flow and 1 opens the relation space; other statuses are ignored.
     */
    private fun handleRelationClick(item: ProfileRelationItem) {
        when (item.status) {
            2 -> {
                openInviteDialog()
            }

            1 -> {
                openSpaceDialog(item)
            }
        }
    }

    /**
     * The user id is set and the observer attached before the fetch, so the first result is bound.
     * The bus is registered here and unregistered in onDestroyView.
     */
    private fun setupRelationView() {
        relationViewModel.setUserId(mRemoteID)
        mViewBinding.usercardRelationView.setOnItemClickListener { item ->
            handleRelationClick(item)
        }
        mViewBinding.usercardRelationView.setOnMoreClickListener {
            PersonalNavigator.startProfile(context, mRemoteID, "miniProfile", 2)
        }
        observeRelationViewModel()
        EventBusHelper.register(this)
        relationViewModel.fetchProfileRelationBosomFriendDetail()
    }

    /**
     * Any matching event refetches the relation for the same user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRelationRefresh(event: RelationBaseFragment) {
        relationViewModel.fetchProfileRelationBosomFriendDetail()
    }

    /**
     * Releases everything before super.onDestroyView so mViewBinding is still usable. Adapter
     * owners, listeners, animations, avatar frames, child dialogs and the bus registration are all
     * dropped here.
     */
    override fun onDestroyView() {
        mMedalModeAdapter.setObject(null)
        mViewBinding.recyclerViewMedal.adapter = null
        mEffectGiftAdapter.setObject(null)
        mViewBinding.recyclerViewEffectGift.adapter = null
        mGiftWallAdapter.setObject(null)
        mViewBinding.recyclerViewGift.adapter = null
        mMenuAdapter.setObject(null)
        mViewBinding.operateRv.adapter = null
        mUserLevelsAdapter.setOnItemClickListener(null)
        mUserLevelsAdapter.setObject(null)
        mViewBinding.recyclerViewLable.adapter = null
        MedalSlots.clear(mViewBinding.slotMedal)
        mViewBinding.pkStatusView.recycle()
        AvatarSlots.clear(mViewBinding.slotAvatarBorder)
        AvatarSlots.clear(mViewBinding.slotAvatarBorderRelation)
        // Stops the SVGA playback so it does not keep running once the view is destroyed.
        mViewBinding.ivTopBg.stopAnimCompletely()
        mViewBinding.usercardRelationView.setOnItemClickListener(null)
        mViewBinding.usercardRelationView.setOnMoreClickListener(null)
        inviteDialog?.dismiss()
        inviteDialog = null
        inviteListDialog?.dismiss()
        inviteListDialog = null
        spaceDialog?.dismiss()
        spaceDialog = null
        // Must match the register call in setupRelationView, or events would reach a fragment with
        // no view.
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }
}
