/*
 * Drives the personal center screen. It fills the ID, nickname, avatar, wallet, setting lists,
 * banners and activity center from the current account and from server responses, and routes taps
 * on those rows. initOnCreateView sizes the banner and wires the listeners and the event-bus
 * registration, which onDestroyView later undoes. loadData first paints cached account data, then
 * refreshUserInfo and loadActivityCenter replace it with request results. Swipe refresh, page
 * readiness, visibility changes and bus events rerun one or both requests. Scrolling past a
 * threshold switches the status bar into dark mode, and while MainTabManager.isMode10Active() is
 * true the labels, banners, relation views, Facebook row and activity center are not bound.
 */
package com.live.honey.module.me.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import account.AccountManager2
import router.ActionRouter
import app.request2.ActivityCenterRequest
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import eventbus.EventBusHelper
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.BannerBean
import com.live.honey.bean.BasePaging
import com.live.honey.bean.PersonalAnchor
import com.live.honey.bean.PersonalCenterInfo
import com.live.honey.bean.RoomActivityCenter
import com.live.honey.bean.SettingItemBean
import com.live.honey.bean.User
import com.live.honey.bean.event.ActivityCenterReceiveEvent
import com.live.honey.live.bean.LightNumberData
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.hot.view.RoomListActivityCenterHeaderView
import com.live.honey.module.main.MainTabManager
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.NumberFormatter
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.RepeatClickGuard
import com.live.honey.view.itemcontainer.SingleItemContainer
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import app.ui.binding.PersonalCenterBinding
import eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.Subscribe
import formatter.NameFormatter
import java.lang.ref.WeakReference
import java.util.Locale
import app.log.LoganLogger
import nickname.NicknameStyleManager
import org.greenrobot.eventbus.ThreadMode
import relation.track.RelationEventReporter
import app.user.request.PersonalCenterRequest
import app.router.AppRouter
import app.main.TabEventListener
import app.config3.AppConfigManager
import app.config3.IndexCache

class PersonalCenterFragment : BaseLazyFragment<PersonalCenterBinding>(PersonalCenterBinding::inflate),
    View.OnClickListener, TabEventListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created on first need by loadActivityCenter and reused across its responses; cleared in
     * onDestroyView so the next view hierarchy gets a fresh one.
     */
    private var headerView: RoomListActivityCenterHeaderView? = null
    /**
     * Scroll offset in pixels past which the status bar switches to dark mode; computed in
     * initListener.
     */
    private var scrollThreshold: Int = 0
    /**
     * Set by loadData so the visibility callback that follows does not start a second
     * refreshUserInfo; onVisibilityChanged consumes and clears it.
     */
    private var skipResumeRefresh: Boolean = false

    private val uiHelper = RepeatClickGuard()
    /**
     * Last mode passed to setDarkMode, read back through isDarkMode().
     */
    private var isDark: Boolean = false

    override fun initOnCreateView() {
        super.initOnCreateView()
        val screenWidth = AndroidUtils.getScreenWidth()
        val margin = AndroidUtils.dpToPx(36)
        val ratio = 5.65f
        // The banner height keeps a 5.65 width-to-height ratio over the screen width minus 36dp of
        // margin. For example, a 1080px screen at density 3 gives (1080 - 108) / 5.65 = 172.03,
        // truncated to 172px.
        val height = ((screenWidth - margin) / ratio).toInt()
        mBinding.banner.compatUI(height)
        // onClick asks the guard about every clicked id and returns early when it reports a
        // repeat; these are the ids registered with it.
        uiHelper.track(
            R.id.rl_user_info,
            R.id.item_setting,
            R.id.item_feed_back,
            R.id.item_wallet,
            R.id.item_facebook
        )
        initListener()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the layout's own current start and end offsets back with scale disabled, so the
        // spinner keeps its positions.
        mBinding.scSwipeRefreshLayout.setProgressViewOffset(
            false,
            mBinding.scSwipeRefreshLayout.progressViewStartOffset,
            mBinding.scSwipeRefreshLayout.progressViewEndOffset
        )
    }

    private fun initListener() {
        // Example: at density 3 with a 72px status bar, 234dp = 702px gives a threshold of 630px
        // of scroll.
        scrollThreshold = AndroidUtils.dpToPx(234) - AndroidUtils.getStatusBarHeight()
        // Paired with the unregister in onDestroyView; initListener runs from initOnCreateView, so
        // each created view registers once.
        EventBusHelper.register(this)
        mBinding.scSwipeRefreshLayout.setOnRefreshListener(this)
        mBinding.rlUserInfo.setOnClickListener(this)
        mBinding.userIdCopyView.setOnClickListener(this)
        mBinding.itemSetting.setOnClickListener(this)
        mBinding.itemFeedBack.setOnClickListener(this)
        mBinding.itemWallet.setOnClickListener(this)
        mBinding.itemFacebook.setOnClickListener(this)
        // Fires on every scroll step. applyStatusBarMode drops calls that match the current mode,
        // so only crossing the threshold changes anything.
        mBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > scrollThreshold) {
                applyStatusBarMode(true)
            } else {
                applyStatusBarMode(false)
            }
        })
        // 初始化BG的透明度为0
        statusBarEdgeView?.alpha = 0f
    }

    private fun applyStatusBarMode(isDark: Boolean) {
        // Skips work when the hosting activity already reports the requested mode. If the activity
        // is not a KtxBaseActivity, the comparison is null against a Boolean, so the mode is
        // always applied.
        if ((activity as? KtxBaseActivity<*>)?.isDark() == isDark) {
            return
        }
        // The edge view is fully opaque in dark mode and transparent otherwise, matching the zero
        // alpha set in initListener.
        statusBarEdgeView?.alpha = if (isDark) 1f else 0f
        setDarkMode(isDark)
    }

    private fun setDarkMode(dark: Boolean) {
        this.isDark = dark
        (activity as? KtxBaseActivity<*>)?.setDark(dark)
        mSystemUiDelegate?.setLightAppearance(isDark())
    }

    override fun onClick(v: View) {
        // A flagged repeat returns before any routing or event reporting.
        if (uiHelper.isRepeat(v.id)) {
            return
        }
        when (v.id) {
            R.id.rl_user_info -> {
                // In this mode the user-info row does nothing.
                if (MainTabManager.isMode10Active()) {
                    return
                }
                PersonalInfoActivity.start(
                    activity,
                    OtherProfileParams.defaultParams()
                )
            }

            R.id.item_feed_back -> {
                val feedbackAction = AppConfigManager.instance.getFeedbackAction()
                // With no configured feedback action, nothing opens and no event is sent.
                if (!TextUtils.isEmpty(feedbackAction)) {
                    ActionRouter.open(activity, feedbackAction)
                    // 反馈按钮点击
                    RelationEventReporter.instance.send("click_personpage_feedback")
                }
            }

            R.id.item_wallet -> {
                WalletActivity.open(activity, 0)
                // 钱包点击
                RelationEventReporter.instance.send("click_personpage_wallet")
            }

            R.id.user_id_copy_view -> {
                val currentUser = AccountManager2.currentUser
                val time = currentUser?.displayId
                // Nothing is copied or reported when there is no current user or its display ID is
                // empty.
                if (!TextUtils.isEmpty(time)) {
                    AndroidUtils.copyToClipboard(time)
                    Toaster.show(R.string.text_copied)
                    // 复制按钮点击
                    RelationEventReporter.instance.send("click_copy_succ") { map ->
                        map!!["id_type"] = "uid"
                    }
                }
            }

            R.id.item_setting -> {
                // Navigation needs a non-null activity, but the settings click is reported either
                // way.
                activity?.let {
                    AppRouter.route("/setting/main").navigate(it)
                }
                // 设置按钮点击
                RelationEventReporter.instance.send("click_personpage_settings")
            }

            R.id.item_facebook -> {
                val facebookFans = AppConfigManager.instance.getFacebookFans()
                ActionRouter.open(activity, facebookFans?.getAction())
                // Facebook点击
                RelationEventReporter.instance.send("click_personpage_facebook")
            }
        }
    }

    override fun onDestroyView() {
        // Releases the avatar border slot that bindUserCard fills, before the binding goes away.
        AvatarSlots.clear(mBinding.slotAvatarBorder)
        // Dropping the header makes loadActivityCenter build a new one for the next view
        // hierarchy.
        headerView = null
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfoRefresh(userInfoRefreshEvent: ProfilePlaceholderFragment) {
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventActivityCenterReceive(event: ActivityCenterReceiveEvent) {
        loadActivityCenter()
    }

    /**
     * 刷新个人信息
     */
    private fun refreshUserInfo() {
        LoganLogger.debug(TAG, "refresh user info...")
        // The request is tied to the fragment through holdBy, and each callback still checks
        // isAlive() before touching mBinding.
        PersonalCenterRequest()
            .holdBy(this)
            .execute(object : ApiCallback<PersonalCenterInfo>() {
                override fun onSuccess(code: Int, personalCenterInfo: PersonalCenterInfo?) {
                    super.onSuccess(code, personalCenterInfo)
                    // A null body or a dead fragment ends the refresh; the spinner is stopped only
                    // while the views still exist.
                    if (personalCenterInfo == null || !isAlive()) {
                        if (isAlive()) {
                            mBinding.scSwipeRefreshLayout.setRefreshing(false)
                        }
                        return
                    }
                    // 33: View.FOCUS_UP
                    mBinding.scrollView.fullScroll(33)
                    mBinding.scSwipeRefreshLayout.setRefreshing(false)
                    // Only a response that carries a user updates the screen. The user is handed
                    // to AccountManager2.updateUser before the views are bound.
                    personalCenterInfo.getUser()?.let {
                        AccountManager2.updateUser(it)
                        bindUserId(
                            it.displayId, it.lightNumber
                        )
                        bindNickname(it.getName(), it.nicknameStyleId)
                        bindMemberDays(personalCenterInfo.activeDays)
                        bindAvatarUrl(it.avatar)
                        bindUserCard(it)
                        bindWalletAndGems(personalCenterInfo)
                        // Both setting groups go through renderSettingItems, which hides a group
                        // whose list is null or empty.
                        renderSettingItems(mBinding.configLayout, personalCenterInfo.getSettingItems())
                        renderSettingItems(
                            mBinding.configTwoLayout,
                            personalCenterInfo.getSettingItemSecond()
                        )
                        // These sections and the MeUiBaseWrapper event are skipped in
                        // isMode10Active mode. refreshSettingSwitches runs after both setting
                        // groups are rebuilt, so their dots match the stored records.
                        if (!MainTabManager.isMode10Active()) {
                            setUserLabels(
                                personalCenterInfo.getLabels()
                            )
                            setBanners(personalCenterInfo.getBanners())
                            mBinding.followGroupView.setData(personalCenterInfo.getRelation())
                            mBinding.personalCenterWealthView.setData(personalCenterInfo.wealthList)
                            mBinding.topLayout.visibility = View.VISIBLE
                            mBinding.followGroupView.visibility = View.VISIBLE
                            mBinding.arrow.visibility = View.VISIBLE
                            EventBus.post(MeUiBaseWrapper())
                            refreshSettingSwitches()
                        }

                    }

                }

                // On failure the existing content stays and only the spinner is stopped.
                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                    if (!isAlive()) {
                        return
                    }
                    mBinding.scSwipeRefreshLayout.setRefreshing(false)
                }
            })
    }

    fun renderSettingItems(
        layout: LinearLayout,
        settingItems: List<SettingItemBean.SettingItem>?
    ) {
        // A null or empty list hides the group and leaves its old children in place, because
        // removeAllViews is reached only when there are items to show.
        if (!isAlive() || CollectionUtils.isListEmpty(settingItems)) {
            layout.visibility = View.GONE
            return
        }
        layout.removeAllViews()
        if (settingItems != null) {
            settingItems.forEachIndexed { index, it ->
                val itemView = SingleItemContainer(activity)
                itemView.setTitleMargin(AndroidUtils.dpToPx(10))
                itemView.itemKey = it.getId()
                itemView.setItemName(it.getTitle())
                itemView.setStartDrawable(it.getIcon())
                itemView.setClickRoute(it.getAction(), it.getType(), it.srcVariable)
                // When the item's action runs, its dot is cleared and its id is removed from
                // SearchHistoryManager. That is the store refreshSettingSwitches reads, so the dot
                // stays off after later refreshes.
                itemView.setOnActionExecuteCallback { id, action ->
                    itemView.setBadgeDot(false)
                    SearchHistoryManager.removeItem(id)
                }
                itemView.setItemContent(it.desc)
                // descColor is parsed only when present, in a form Color.parseColor accepts such
                // as #RRGGBB or #AARRGGBB.
                if (!TextUtils.isEmpty(it.descColor)) {
                    itemView.setItemContentColor(Color.parseColor(it.descColor!!))
                }
                itemView.setLineMargins(AndroidUtils.dpToPx(56), 0)
                // In a multi-item list the last row gets location -1 and every other row gets 2.
                // With three items, rows 0 and 1 get 2 and row 2 gets -1; a single item gets 2.
                itemView.setLocation(if (settingItems.size > 1 && index == settingItems.size - 1) -1 else 2)
                itemView.setPadding(AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(8))
                itemView.setItemLabel(it.getLabel())
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.getDimension2(R.dimen.personal_center_single_item_height)
                )
                layout.addView(itemView, params)
            }
        }
        layout.visibility = View.VISIBLE
    }

    override fun onTabChanged(position: Int) {
        if (!isAlive()) {
            return
        }
        statusBarEdgeView?.setBackgroundColor(position)
    }

    override fun onTabReselected() {
    }

    override fun loadData() {
        skipResumeRefresh = true
        // The screen starts in light mode; the scroll listener changes it later.
        applyStatusBarMode(false)
        // Paints cached account data at once without the light-number image, which only the
        // request result supplies.
        AccountManager2.currentUser?.let {
            bindUserId(it.displayId, null)
            bindNickname(it.nickname, it.nicknameStyleId)
            bindAvatarUrl(it.getAvatar())
            bindUserCard(it)
        }
        bindFacebookItem()
        refreshUserInfo()
        loadActivityCenter()
        // The anchor banner comes from IndexCache rather than from the personal-center request, so
        // it is bound only here.
        bindAnchorBanner(IndexCache.getPersonalAnchor())
    }

    /**
     * 绑定底部主播证明
     */
    fun bindAnchorBanner(anchor: PersonalAnchor?) {
        // A null anchor, or one whose isShow() is not true, hides the image.
        val shownAnchor = if (anchor?.isShow() == true) anchor else null
        shownAnchor?.let {
            mBinding.personalAnchorVerificationIv.visibility = View.VISIBLE
            ImgLoadUtil.loadIntoViewNone(
                this, mBinding.personalAnchorVerificationIv, shownAnchor.getBanner()
            )
            mBinding.personalAnchorVerificationIv.setOnClickListener { v ->
                if (!TextUtils.isEmpty(it.getAction())) {
                    ActionRouter.open(activity, it.getAction())
                    GuildReporter.reportClickVerification("personalcenter")
                }
            }

        } ?: run {
            mBinding.personalAnchorVerificationIv.visibility = View.GONE
        }
    }

    fun bindFacebookItem() {
        // In isMode10Active mode the Facebook row keeps whatever visibility the layout gives it.
        if (MainTabManager.isMode10Active()) {
            return
        }
        val facebookFans = AppConfigManager.instance.getFacebookFans()
        val iv = if (facebookFans?.isShow() == true) facebookFans else null
        iv?.let {
            mBinding.itemFacebookView.visibility = View.VISIBLE
            mBinding.itemFacebook.setTitleMargin(AndroidUtils.dpToPx(10))
            mBinding.itemFacebook.setItemName(it.getTitle())
            mBinding.itemFacebook.setStartDrawable(it.getIcon())
            mBinding.itemFacebook.setRightDrawable(it.getFacebookIcon())
        } ?: run {
            mBinding.itemFacebookView.visibility = View.GONE
        }
    }

    fun bindNickname(name: String?, nicknameStyleId: String?) {
        // Control characters are stripped before NameFormatter formats the name. The nickname
        // style is applied through a weak reference to the text view.
        val cleaned = AndroidUtils.stripControlChars(name)
        mBinding.tvName.text = NameFormatter.format(cleaned)
        NicknameStyleManager.applyNameStyle(WeakReference(mBinding.tvName), nicknameStyleId)
    }

    fun bindUserId(displayId: String?, lightNumber: LightNumberData?) {
        // 靓号
        if (!TextUtils.isEmpty(lightNumber?.getLightNumberImg())) {
            mBinding.userIdView.visibility = (View.VISIBLE)
            mBinding.userIdView.showNumber(
                AndroidUtils.dpToPx(16),
                null,
                lightNumber
            )
        } else {
            mBinding.userIdView.visibility = (View.GONE)
        }
        mBinding.userNormalIdTv.text =
            (String.format(AndroidUtils.getString2(R.string.user_id_with_args), displayId ?: ""))
    }

    fun bindAvatarUrl(avatarUrl: String?) {
        // A null URL leaves the current avatar in place.
        avatarUrl?.let {
            VoiceAvatarLoader.loadAvatarUrl(context, mBinding.personalAvatar, it)
        }
    }

    fun bindWalletAndGems(data: PersonalCenterInfo) {
        // A null clientItems leaves both wallet views as they were. With a wallet value, that
        // value is shown as the row extension; otherwise the extension is cleared and the gems
        // count is shown instead.
        data.clientItems?.let {
            if (it.getWallet() != null) {
                mBinding.itemWallet.setItemExt(it.getWallet())
            } else {
                mBinding.itemWallet.setItemExt(null)
                mBinding.walletGemsView.visibility = View.VISIBLE
                val gems =
                    if (TextUtils.isEmpty(data.gems)) 0.0 else data.gems!!.toDouble()
                mBinding.walletGemsTv.setText(NumberFormatter.format2(gems))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Returns without touching the binding while the fragment is detached or not added.
        if (isDetached || !isAdded) {
            return
        }
        if (hidden) {
            mBinding.banner.stopAutoPlay()
            // The gems view is hidden here and in onRefresh, and only bindWalletAndGems shows it
            // again.
            mBinding.walletGemsView.visibility = View.GONE
        } else {
            mBinding.banner.startAutoPlay()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // The first visibility change after loadData is ignored, because loadData already started
        // a refresh. Later changes refresh only while the fragment is resumed.
        if (skipResumeRefresh) {
            skipResumeRefresh = false
            return
        }
        if (isResumed) {
            refreshUserInfo()
        }
    }

    override fun onRefresh() {
        // A swipe gesture sets refreshing itself, while a call from onPageReady starts the spinner
        // here. Both callbacks of refreshUserInfo stop it.
        if (!mBinding.scSwipeRefreshLayout.isRefreshing) {
            mBinding.scSwipeRefreshLayout.setRefreshing(true)
        }
        mBinding.walletGemsView.visibility = View.GONE
        refreshUserInfo()
        loadActivityCenter()
    }

    private fun setBanners(list: List<BannerBean>?) {
        // A null or empty banner list hides the whole banner box.
        if (CollectionUtils.isListEmpty(list)) {
            mBinding.bannerBoxView.visibility = View.GONE
            return
        }
        mBinding.bannerBoxView.visibility = View.VISIBLE
        // Each selected page is reported through trackBannerShow, which ignores selections made
        // while the fragment is not both visible and resumed.
        mBinding.banner.setSimpleOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackBannerShow(position)
            }
        })

        // A click opens the banner's action and reports its id, even when bean is null.
        mBinding.banner.setOnBannerPageClickListener { v, bean, position ->
            ActionRouter.open(activity, bean?.getAction())
            RelationEventReporter.instance.reportWithTabId(
                "click_personpage_banner",
                bean?.getId()
            )
        }
        mBinding.banner.setAutoPlayInterval(3000)
        mBinding.banner.setStartDelay(1500)
        mBinding.banner.setData(list as MutableList<BannerBean?>)
        mBinding.banner.startAutoPlay(true)
        // The first page is reported right away instead of waiting for a page change; the list is
        // non-empty by this point.
        if ((list?.size ?: 0) >= 1) {
            trackBannerShow(0)
        }
    }

    private fun trackBannerShow(position: Int) {
        if (!isVisible || !isResumed) {
            return
        }
        val banner = mBinding.banner.getBanner(position)
        banner?.let {
            RelationEventReporter.instance.reportWithTabId("show_personpage_banner", it.getId())
            LoganLogger.debug(TAG, "doTrackBanner : BANNER_ID=  " + it.getId())
        }
    }

    fun isDarkMode(): Boolean {
        return isDark
    }

    private fun setUserLabels(list: List<User.LabelsBean>) {
        mBinding.userLabelsView.setData(list)
    }

    /**
     * 按本地记录刷新设置项的红点
     */
    fun refreshSettingSwitches() {
        // Walks the direct children of both setting groups and shows a dot on each
        // SingleItemContainer whose key is recorded in SearchHistoryManager. Rows without a key
        // and other views are left unchanged.
        for (group in listOf<ViewGroup>(mBinding.configLayout, mBinding.configTwoLayout)) {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val itemView = group.getChildAt(i) as? SingleItemContainer
                if (itemView != null) {
                    val itemKey = itemView.itemKey
                    if (itemKey != null) {
                        itemView.setBadgeDot(SearchHistoryManager.contains(itemKey))
                    }
                }
            }
        }
    }

    fun bindMemberDays(activeDays: Int?) {
        // Locale.ENGLISH keeps the day count in ASCII digits whatever the device locale. The
        // result is then parsed as HTML, so any tags in the string resource render.
        val format = String.format(
            Locale.ENGLISH,
            AndroidUtils.getString2(R.string.text_member_join_days),
            activeDays
        )
        mBinding.joinedTimeTv.setText(Html.fromHtml(format, Html.FROM_HTML_MODE_LEGACY))
    }

    fun bindUserCard(user: User) {
        // Draws the user into the avatar border slot with a default config; onDestroyView clears
        // the same slot.
        AvatarSlots.showAvatar(
            mBinding.slotAvatarBorder,
            mBinding.slotAvatarBorder,
            user,
            SlotConfigs.createDefaultConfig()
        )
    }

    fun loadActivityCenter() {
        // In isMode10Active mode no request is made and the section keeps its current state.
        if (MainTabManager.isMode10Active()) {
            return
        }
        ActivityCenterRequest()
            .holdBy(this)
            .execute(object : ApiCallback<BasePaging<RoomActivityCenter>>() {
                override fun onSuccess(
                    code: Int,
                    data: BasePaging<RoomActivityCenter>?
                ) {
                    super.onSuccess(code, data)
                    // A null body or a dead fragment leaves the section as it was.
                    if (data == null || !isAlive()) {
                        return
                    }
                    // A null or empty list hides the section.
                    if (data.getLists() == null || data.getLists().isEmpty()) {
                        mBinding.activityCenterLayout.visibility = View.GONE
                    } else {
                        mBinding.activityCenterLayout.visibility = View.VISIBLE
                        // The layout is emptied before the reused header is added again. This
                        // detaches the header from its earlier position, so the layout never holds
                        // it twice.
                        mBinding.activityCenterLayout.removeAllViews()
                        // The header is built once from mContext and then reused; if mContext is
                        // null, no header is created.
                        if (headerView == null) {
                            val context = mContext
                            if (context != null) {
                                headerView = RoomListActivityCenterHeaderView(context)
                            }
                        }
                        mBinding.activityCenterLayout.addView(
                            headerView,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        headerView?.setTab(2, "2")
                        headerView?.setData(data.getLists())
                    }
                }
            })
    }

    override fun onPageReady() {
        // Readiness runs the same path as a pull-to-refresh: it starts the spinner and both
        // requests.
        onRefresh()
    }
}
