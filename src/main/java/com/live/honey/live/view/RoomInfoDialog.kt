/*
 * Shows a bottom-sheet card about a live room: cover, title, room id, owner, favourites, level,
 * members, and a collect/uncollect button. The caller passes a RoomProfileFullBean through setData
 * before the view is built, because setupViews reads that bean once to fill the static parts and
 * then calls doRequest. doRequest's success callback fills country, announcement, favourites,
 * level and members. Clicks are routed through one onClick that opens profiles, user lists, web
 * pages and menus. The owner gets a settings menu and everyone else a report/collect menu.
 * mIsCollected is read by the favourite button and the menus, and only setData and updateCollect
 * change it.
 */
package com.live.honey.live.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.animation.RoomCoverSlots
import app.animation.SlotConfigs
import app.profile.nav.PersonalNavigator
import app.router.AppRouter
import app.ui.binding.RoomInfoDialogBinding
import account.AccountManager2
import formatter.NameFormatter
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.RoomInfoBean
import com.live.honey.live.bean.RoomInfoCardBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment
import com.live.honey.live.component.setting.RoomCoverSettingsDialogFragment
import com.live.honey.live.manager.AdminManager
import com.live.honey.live.repository.RoomBaseRepository
import com.live.honey.live.request.RoomInfoCardRequest
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.module.webview.WebViewDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import dialog.BottomListDialog
import androidx.core.content.ContextCompat
import bottomlist.BottomListItem
import bottomlist.BottomListItem as ListItem
import bottomlist.OnItemSelectListener
import org.json.JSONException
import org.json.JSONObject
import relation.track.RelationEventReporter
import java.util.ArrayList
import java.util.Locale

class RoomInfoDialog : BottomDialogBase<RoomInfoDialogBinding>(RoomInfoDialogBinding::inflate),
    View.OnClickListener {
    /**
     * Room section of profileFullBean, copied in initData so the binding code reads it without the
     * extra hop.
     */
    private var roomInfoBean: RoomInfoBean? = null
    /**
     * Whole profile passed in by setData or updateCollect; null leaves most views empty, since
     * every read is null-safe.
     */
    private var profileFullBean: RoomProfileFullBean? = null
    /**
     * Owner uid; it decides whether the current user sees the owner menu, the fans list and the
     * favourite button. It is set only when the profile carries roomInfo.
     */
    private var mMasterId: String? = null
    /**
     * Room id sent as the "roomId" field of the report payload.
     */
    private var mRoomId: String? = null
    /**
     * Whether the viewer has collected the room; it picks the favourite button style, the menu
     * label and whether a click collects or asks to uncollect.
     */
    private var mIsCollected = false
    /**
     * Level page address, known only after doRequest succeeds, so level clicks before then do
     * nothing.
     */
    private var mRoomLevelUrl: String? = null

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_room_info

    /**
     * setData must already have run; initView only wires listeners, while initData reads
     * profileFullBean and starts the network request.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        mViewBinding.favoriteLayout.setOnClickListener(this)
        mViewBinding.moreIcon.setOnClickListener(this)
        mViewBinding.userLevelView.setOnClickListener(this)
        mViewBinding.userInfoView.setOnClickListener(this)
        mViewBinding.fansCountView.setOnClickListener(this)
        mViewBinding.memberView.setOnClickListener(this)
        mViewBinding.copyRoomIdView.setOnClickListener(this)
    }

    private fun initData() {
        // A null profile gives a null roomInfoBean, and the cover, title and announcement are then
        // bound with nulls.
        roomInfoBean = profileFullBean?.roomInfo

        RoomImageLoader.cover(
            this,
            mViewBinding.coverIcon,
            roomInfoBean?.cover,
            AndroidUtils.dpToPx(8)
        );
        // The same slot view is passed as both targets; onDestroyView clears it again.
        RoomCoverSlots.showRoomCover(
            mViewBinding.slotRoomCover,
            mViewBinding.slotRoomCover,
            roomInfoBean?.roomCoverBorderPag,
            roomInfoBean?.roomCoverBorder,
            SlotConfigs.createDefaultConfig()
        )
        mViewBinding.titleText.text = roomInfoBean?.title
        bindRoomId()

        mViewBinding.announceText.text = roomInfoBean?.announce
        // The owner chip is filled only when the profile names a master; otherwise it keeps its
        // layout defaults.
        if (null != profileFullBean?.master) {
            mViewBinding.userInfoView.setData(
                R.color.color_e7fff3, AndroidUtils.getString2(
                    R.string.text_owner
                ), NameFormatter.format(profileFullBean?.master?.name)
            )
            mViewBinding.userInfoView.setImageUrl(profileFullBean?.master?.avatar, true)
        }
        // Must run after setData has set mMasterId and mIsCollected, since both decide the
        // button's look.
        roomInfoAddFavoriteViewStatus()
        // Fired on every view creation, so recreating the view requests the card again.
        doRequest()
    }

    private fun bindRoomId() {
        val roomLightNumber = profileFullBean?.roomLightNumber
        // The decorated number view is shown only when an image for it exists, while the plain
        // text id below is always bound and falls back to an empty id when the profile has none.
        if (!TextUtils.isEmpty(roomLightNumber?.lightNumberImg)) {
            mViewBinding.roomIdText.visibility = View.VISIBLE
            mViewBinding.roomIdText.showNumber(
                AndroidUtils.getDimension2(R.dimen.room_info_light_id_height),
                null,
                roomLightNumber
            )
        } else {
            mViewBinding.roomIdText.visibility = View.GONE
        }
        mViewBinding.normalRoomIdText.text = String.format(
            AndroidUtils.getString2(R.string.text_live_roomid), profileFullBean?.displayRoomId ?: ""
        )
    }

    override fun onClick(v: View) {
        // Ignores clicks once the host activity is finishing or gone, because every branch below
        // starts UI on that activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        when (v.id) {
            R.id.room_info_add_favorite_view -> {
                onFollowButtonClick()
            }

            R.id.room_info_more_iv -> {
                LiveReport.send("click_roomcard_more")
                // The room owner gets the settings menu; any other viewer gets the report/collect
                // menu.
                if (AccountManager2.isCurrentUser(mMasterId)) {
                    onMasterMenuSelected()
                } else {
                    onMenuSelected()
                }
            }

            R.id.room_info_user_fans_count_view -> {
                // Only the owner can open the fans list; for other viewers this click does
                // nothing.
                if (AccountManager2.isCurrentUser(mMasterId)) {
                    OnlineUserListDialogFragment.showFans(
                        activity,
                        profileFullBean?.roomId,
                        profileFullBean?.isMaster ?: false,
                        profileFullBean?.roomInfo
                    )
                    LiveReport.send("click_roomcard_roomfans")
                }
            }

            R.id.room_info_member_view -> {
                // The member list is open to every viewer, and the report records whether the
                // owner id holds an admin identity.
                OnlineUserListDialogFragment.showMember(
                    activity, profileFullBean?.roomId, profileFullBean?.isMaster ?: false,
                    profileFullBean?.roomInfo
                )
                LiveReport.reportClickRoomCardMember(
                    AdminManager.getInstance().isIdentity(
                        mMasterId
                    )
                )
            }

            R.id.room_info_user_info_view -> {
                PersonalNavigator.startProfile(activity, mMasterId, "roomMasterProfile")
                LiveReport.send("click_roomcard_creator_detail")
            }

            R.id.room_info_copy_room_id_view -> {
                val displayRoomId = profileFullBean?.displayRoomId
                // Copies only a non-empty displayed id, so a profile without one gives no copy, no
                // event and no toast.
                if (!displayRoomId.isNullOrEmpty()) {
                    AndroidUtils.copyToClipboard(displayRoomId)
                    // The callback's map is assumed non-null; the event is tagged with id_type
                    // "roomid".
                    RelationEventReporter
                        .send("click_copy_succ") { it!!["id_type"] = "roomid" }
                    Toaster.show(R.string.text_copied)
                }
            }

            R.id.room_info_user_level_view -> {
                // Stays inert until doRequest has stored a level URL.
                if (!mRoomLevelUrl.isNullOrEmpty()) {
                    LiveReport.reportRoomBaseIdentity(
                        "click_roomlv",
                        AdminManager.getInstance().isIdentity(mMasterId)
                    )
                    // Opens a web dialog with 15dp rounded top corners only, the full screen width
                    // and 70% of its height, anchored to the bottom rather than centred.
                    WebViewDialog.create().apply {
                        val radius = AndroidUtils.dpToPx(15);
                        setCornerRadii(radius, radius, 0, 0)
                        setSize(1f, 0.7f)
                        setCentered(false)
                        setUrl(mRoomLevelUrl)
                    }.show(activity)
                }
            }
            else -> {}
        }
    }

    /**
     * Only a success callback is handled, so on failure the card keeps the values from initData
     * and the level click stays inert.
     */
    private fun doRequest() {
        RoomInfoCardRequest().holdBy(this).execute(object : ApiCallback<RoomInfoCardBean>() {
            override fun onSuccess(httpCode: Int, bean: RoomInfoCardBean) {
                super.onSuccess(httpCode, bean)
                // Stored for the level click handler rather than bound to a view.
                this@RoomInfoDialog.mRoomLevelUrl = bean.roomLevelUrl
                // Flag and country name are shown or hidden together.
                if (null != bean.country) {
                    mViewBinding.countryFlagIcon.visibility = View.VISIBLE
                    mViewBinding.countryNameText.visibility = View.VISIBLE
                    ImgLoadUtil.loadIntoView(this@RoomInfoDialog, mViewBinding.countryFlagIcon, bean.country.flag)
                    mViewBinding.countryNameText.text = bean.country.countryName
                } else {
                    mViewBinding.countryFlagIcon.visibility = View.GONE
                    mViewBinding.countryNameText.visibility = View.GONE
                }
                // Replaces the announcement set from the profile; an empty one from the server
                // hides the text view, even if the profile had one.
                if (!TextUtils.isEmpty(bean.announce)) {
                    mViewBinding.announceText.text = bean.announce
                    mViewBinding.announceText.visibility = View.VISIBLE
                } else {
                    mViewBinding.announceText.visibility = View.GONE
                }

                // Favourites count is shown in compact form next to a fixed heart icon.
                mViewBinding.fansCountView.setData(
                    R.color.color_eef4ff, AndroidUtils.getString2(
                        R.string.text_favorites
                    ), AndroidUtils.formatCompact(bean.collectNum, false)
                )
                mViewBinding.fansCountView.setImageResId(R.drawable.icon_wallet_love_favorite)

                mViewBinding.userLevelView.setData(
                    R.color.color_fff7e9,
                    AndroidUtils.getString2(R.string.text_level),
                    bean.roomLevel.toString()
                )
                mViewBinding.userLevelView.setImageResId(R.drawable.icon_wallet_level)


                // The member text is filled only when the response has member data; join and total
                // fill the two placeholders of the card format, and the English locale keeps the
                // digits Western.
                if (bean.member != null) {
                    mViewBinding.memberView.setData(
                        R.color.color_f6dfff,
                        AndroidUtils.getString2(R.string.text_members), String.format(
                            Locale.ENGLISH, AndroidUtils.getString2(R.string.text_card_member),
                            bean.member.join, bean.member.total
                        )
                    )
                }
                // The icon is set even without member data, so the chip can show an icon with no
                // numbers.
                mViewBinding.memberView.setImageResId(R.drawable.icon_16_pt_room_member)
            }
        })
    }

    /**
     * 举报按钮点击
     */
    private fun onReportButtonClick() {
        // Builds a one-field JSON payload, and the report page opens in WebViewActivity through
        // the callback given to ReportDispatcher.
        val param = JSONObject()
        try {
            param.put("roomId", mRoomId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LiveReport.send("click_roomcard_more_report")
        ReportDispatcher(ReportDispatcher.ReportType.ROOM, mMasterId, param.toString(), null) {
            WebViewActivity.launch(context, it, true)
        }
    }

    /**
     * 点击黑名单按钮
     */
    private fun onBlackListButtonClick() {

    }


    /**
     * 点击关注按钮
     */
    private fun onFollowButtonClick() {
        // Uncollecting asks for confirmation first; collecting happens at once. Neither branch
        // changes mIsCollected, so the button shows the new state only after updateCollect is
        // called.
        if (mIsCollected) {
            val collectDialog =
                MaterialDialogFactory.createPositiveDialogWithCallback(activity, R.string.text_remove) {
                    RoomBaseRepository.unCollectRoom(this)
                    LiveReport.send("click_roomcard_more_removesave")
                }?.apply {
                    message(R.string.text_uncollect_remind_tip)
                }
            collectDialog?.show()
        } else {
            RoomBaseRepository.collectRoom(this)
            LiveReport.reportClickCollectRoom(
                AdminManager.getInstance().isIdentity(mMasterId), 1, mMasterId
            )
        }
    }

    /**
     * Applies mIsCollected and ownership to the favourite button; it may run before or after the
     * view exists, so it returns early without a context.
     */
    private fun roomInfoAddFavoriteViewStatus() {
        val ctx = context ?: return
        // Owners cannot collect their own room, so the button is hidden for them.
        if (AccountManager2.isCurrentUser(mMasterId)) {
            mViewBinding.favoriteLayout.visibility = View.GONE
        } else {
            mViewBinding.favoriteLayout.visibility = View.VISIBLE
            if (mIsCollected) {
                mViewBinding.favoriteLayout.background =
                    ContextCompat.getDrawable(ctx, R.drawable.bg_cccccc_r30)
                mViewBinding.favoriteIcon.setImageResource(R.drawable.icon_collected_room)
                mViewBinding.favoriteText.text = AndroidUtils.getString2(R.string.text_collected_remind_btn)
            } else {
                mViewBinding.favoriteLayout.background =
                    ContextCompat.getDrawable(ctx, R.drawable.bg_red_radius27)
                mViewBinding.favoriteIcon.setImageResource(R.drawable.icon_collect_room)
                mViewBinding.favoriteText.text =
                    AndroidUtils.getString2(R.string.text_collect_remind_btn)
            }
        }
    }

    /**
     * Owner menu with two fixed entries, keyed by the type strings "setting" and "room_design".
     */
    private fun onMasterMenuSelected() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val bottomListDialogFragment = BottomListDialog.create()
        val items: MutableList<ListItem> = ArrayList()
        val setting = ListItem(
            "setting",
            AndroidUtils.getString2(R.string.text_setting), R.color.color_161822, 0
        )
        val roomDesign = ListItem(
            "room_design",
            AndroidUtils.getString2(R.string.text_room_setting_background), R.color.color_161822, 0
        )
        items.add(setting)
        items.add(roomDesign)
        bottomListDialogFragment.addItems(items)
        bottomListDialogFragment.setItemSelectListener(OnItemSelectListener<BottomListItem> { item, position ->
            when (item?.type) {
                "setting" -> {
                    // The activity is checked again on selection, because the sheet may outlive
                    // it.
                    if (ActivityUtils.isActivityAlive(activity)) {
                        AppRouter.route("/room/setting").navigate(activity)
                    }
                }

                "room_design" -> {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        val fragment = RoomCoverSettingsDialogFragment.newInstance()
                        // The cover settings sheet is hosted by this dialog's child fragment
                        // manager, so it belongs to this card.
                        fragment.show(childFragmentManager, "RoomCoverSettingsDialogFragment")
                    }
                }

                else -> {}
            }
        })
        // Shown only while an activity is attached.
        activity?.let { bottomListDialogFragment.show(it) }
    }

    /**
     * Viewer menu with a report entry and a collect entry whose label follows mIsCollected; both
     * labels share the "follow" type, and that type routes to onFollowButtonClick, which decides
     * the action.
     */
    private fun onMenuSelected() {
        val activity = activity
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val bottomListDialogFragment = BottomListDialog.create()
        val items: MutableList<ListItem> = ArrayList()
        val report = ListItem(
            "report",
            AndroidUtils.getString2(R.string.text_report), R.color.color_161822, 0
        )
        items.add(report)
        if (mIsCollected) {
            items.add(
                ListItem(
                    "follow",
                    AndroidUtils.getString2(R.string.text_un_collect_remind_btn),
                    R.color.color_161822,
                    0,
                )
            )
        } else {
            items.add(
                ListItem(
                    "follow",
                    AndroidUtils.getString2(R.string.text_collect_remind_btn),
                    R.color.color_161822,
                    0,
                )
            )
        }

        bottomListDialogFragment.addItems(items)
        bottomListDialogFragment.setItemSelectListener { item, _ ->
            when (item?.type) {
                "report" -> onReportButtonClick()
                "block" -> onBlackListButtonClick()
                "follow" -> onFollowButtonClick()
            }
        }
        bottomListDialogFragment.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {

            }
        })
        // Shown through the activity's own fragment manager, unlike the cover settings sheet,
        // which uses this dialog's child manager.
        bottomListDialogFragment.show(
            activity.supportFragmentManager, "BottomListDialogFragment"
        )
    }

    /**
     * Replaces the whole profile but not mMasterId or mRoomId, then restyles the favourite button.
     * A profile without roomInfo counts as not collected.
     */
    fun updateCollect(profileFullBean: RoomProfileFullBean?) {
        this.profileFullBean = profileFullBean
        mIsCollected = profileFullBean?.roomInfo?.isCollect ?: false
        roomInfoAddFavoriteViewStatus()
    }

    /**
     * The cover slot is cleared before super tears down the view, while the binding still holds
     * it. The user list dialog opened from this card is then closed too.
     */
    override fun onDestroyView() {
        RoomCoverSlots.clear(mViewBinding.slotRoomCover)
        super.onDestroyView()
        OnlineUserListDialogFragment.dismissDialog()
    }

    /**
     * Call before showing: the ids and collect flag are copied only when roomInfo is present,
     * otherwise they keep their earlier values while the profile itself is still replaced.
     */
    fun setData(profileFullBean: RoomProfileFullBean?) {
        this.profileFullBean = profileFullBean
        if (profileFullBean?.roomInfo != null) {
            mMasterId = profileFullBean.master?.uid
            mRoomId = profileFullBean.roomId
            mIsCollected = profileFullBean.roomInfo.isCollect
        }
    }
}
