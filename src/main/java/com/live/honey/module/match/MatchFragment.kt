/*
 * Runs a swipeable stack of match cards. A CardStackLayoutManager and a MatchCardAdapter draw the
 * cards, this class acts as the stack's CardStackListener, and the card data arrives as LiveData
 * from an activity-scoped MatchViewModel. During a refresh the adapter list is replaced outright.
 * At other times the view model's appends, positional inserts and removals by uid are merged
 * through DiffUtil, and it can also start a swipe from code. Each time a card reaches the top it
 * becomes mCurrentCard, which then decides button visibility, swipe permissions, analytics and
 * paging. Swipes and button clicks go to MatchRepository, and the header widgets are filled from
 * IndexCache.
 */
package com.live.honey.module.match

import account.AccountManager2
import match.cards.MatchCardAdapter
import analytics.Analytics
import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elmelin.hiui.anim.SpreadView
import com.elmelin.hiui.recyclerview.cardstackview.CardStackLayoutManager
import com.elmelin.hiui.recyclerview.cardstackview.CardStackListener
import com.elmelin.hiui.recyclerview.cardstackview.CardStackView
import com.elmelin.hiui.recyclerview.cardstackview.Direction
import com.elmelin.hiui.recyclerview.cardstackview.Duration
import com.elmelin.hiui.recyclerview.cardstackview.StackFrom
import com.elmelin.hiui.recyclerview.cardstackview.SwipeAnimationSetting
import com.elmelin.hiui.recyclerview.cardstackview.SwipeableMethod
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.match.CardData
import app.ui.binding.MatchFragmentBinding as FragmentMatchBinding
import com.live.honey.module.dialog.SuperExposureDialog
import com.live.honey.module.main.MainActivity
import com.live.honey.module.main.MainTabManager
import com.live.honey.module.me.ui.MeUiBaseWrapper
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.dialog.ImproveProfileDialog
import com.live.honey.module.voice.dialog.VoiceCallWaitingDialog
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.voice.views.VoiceCallEntranceView
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.MediaPlayerUtil
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.EmptyView
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.config3.IndexCache
import match.card.CardDiffCallback
import eventbus.EventBusHelper
import java.util.Locale
import listener.ClickTouchListener
import listener.ExposureListener
import app.log.LoganLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.match.MatchRepository
import router.ActionRouter
import app.main.TabEventListener
import app.match2.MatchViewModel

/**
 * Hooks into BaseLazyFragment through initOnCreateView, loadData and onVisibilityChanged, and is
 * registered on EventBus from initOnCreateView until onDestroyView.
 */
class MatchFragment : BaseLazyFragment<FragmentMatchBinding>(FragmentMatchBinding::inflate),
    TabEventListener, CardStackListener {

    companion object {
        /**
         * Milliseconds, compared against SystemClock.elapsedRealtime differences in
         * onVisibilityChanged: 30 s when PlatformIdConfig is enabled, otherwise 3 min.
         */
        private val REFRESH_INTERVAL = if (PlatformIdConfig.isEnabled()) 30000 else 180000
    }

    /**
     * View references are copied from the binding in initView and stay nullable, so every use goes
     * through a safe call.
     */
    private var mRippleView: SpreadView? = null
    private var mAvatarView: SCImageView? = null
    private var mMatchLikeIv: SVGAImageView? = null
    private var mMatchDislikeIv: ImageView? = null

    var mMatchCardView: CardStackView? = null
    private var mEmptyView: EmptyView? = null
    private var mMatchTitle: TextView? = null
    private var mVoiceCallEntrance: VoiceCallEntranceView? = null
    private var mVoiceCallWaitingEntranceIv: SVGAImageView? = null
    private var mSuperExposureIv: ImageView? = null
    private var mFirstRechargeIv: SVGAImageView? = null
    private var mOnlineCountView: View? = null
    private var mOnlineCountTv: TextView? = null
    private var mBackIv: ImageView? = null

    /**
     * Reflects the view model's status LiveData and is true for any status other than 4;
     * loadMoreIfNeeded requests a page only while it is true.
     */
    private var mLoadMore: Boolean = false
    /**
     * elapsedRealtime of the last full reload, set by loadData and by onVisibilityChanged.
     */
    private var lastRefreshTime = 0L
    /**
     * Stored by setBoostState and passed to SuperExposureDialog and to both boost analytics
     * events.
     */
    private var boostState = 0
    /**
     * Set by updateChargeBanner only when a package is shown, and routed when the first recharge
     * icon is clicked.
     */
    var gotoUrl: String? = null
    /**
     * The card on top of the stack, set in onCardAppeared; click handling, swipe handling and
     * every report helper read it.
     */
    var mCurrentCard: CardData? = null
    /**
     * The latest drag direction reported by onCardDragging, starting as Right.
     */
    var mDirection: Direction? = Direction.Right

    /**
     * The layout manager gets this fragment as its listener, so all CardStackListener callbacks
     * below come from the stack.
     */
    private val mLayoutManager: CardStackLayoutManager by lazy { CardStackLayoutManager(this.context, this) }
    private val mAdapter: MatchCardAdapter by lazy { MatchCardAdapter() }
    /**
     * Scoped to the host activity, so any other fragment of the same activity that asks for
     * MatchViewModel shares this instance and its LiveData.
     */
    private val cardViewModel: MatchViewModel by activityViewModels()

    /**
     * Order matters: initView fills mMatchCardView, initCardManager attaches the manager and
     * adapter to it, and only then are observers added that write into the adapter.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        initView()
        initCardManager()
        initViewModel()
        Analytics.reportStep(1)
        cardViewModel.onSubscriber()
        EventBusHelper.register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        mMatchCardView = mBinding.matchCardView
        mAvatarView = mBinding.avatarView
        mMatchLikeIv = mBinding.matchLikeIv
        mMatchDislikeIv = mBinding.matchDislikeIv
        mRippleView = mBinding.rippleView
        mEmptyView = mBinding.emptyView
        mVoiceCallEntrance = mBinding.voiceCallEntrance
        mVoiceCallWaitingEntranceIv = mBinding.voiceCallWaitingEntranceIv
        mSuperExposureIv = mBinding.superExposureIv
        mFirstRechargeIv = mBinding.firstRechargeIv
        mMatchTitle = mBinding.titleTv
        mOnlineCountView = mBinding.onlineCountView
        mOnlineCountTv = mBinding.onlineCountTv
        mBackIv = mBinding.backIv

        // The back button is shown only when hosted by MatchCardActivity; in any other host it
        // keeps its layout visibility.
        if (activity is MatchCardActivity) {
            mBackIv?.visibility = View.VISIBLE
            mBackIv?.setOnTouchListener(touchListener)
        }

        // Retry on the empty view starts a full reload, which shows the loading state again.
        mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                loadCards(true)
            }
        })

        // All clickable icons share one touchListener, which dispatches on the view id in onClick.
        mMatchLikeIv?.setOnTouchListener(touchListener)
        mMatchDislikeIv?.setOnTouchListener(touchListener)
        mVoiceCallWaitingEntranceIv?.setOnTouchListener(touchListener)
        mSuperExposureIv?.setOnTouchListener(touchListener)
        mFirstRechargeIv?.setOnTouchListener(touchListener)

        setButtonsEnabled(true)
    }

    private fun initViewModel() {
        cardViewModel.getStatus().observe(viewLifecycleOwner) {
            mLoadMore = it != 4
        }

        // A refresh replaces the list and rebinds everything. Otherwise only unseen cards are
        // appended, keeping the old order: old [A,B] plus incoming [B,C] gives [A,B,C].
        cardViewModel.cardList.observe(viewLifecycleOwner) {
            hideLoading()
            if (isFirstPage()) {
                mAdapter.cards = it
                mAdapter.notifyDataSetChanged()

                // The refresh sound plays only when cards arrived and the fragment is visible.
                if (it.isNotEmpty() && isVisible) {
                    MediaPlayerUtil.play("match_refresh_end.mp3", false, TAG)
                }
                // Returns early so a refreshed list is never merged with the previous one.
                showEmptyState(it.isEmpty())
                return@observe
            }

            val oldList = mAdapter.cards
            val filterCards = ArrayList<CardData>()
            filterCards.addAll(oldList)
            for (item in it) {
                if (!cardViewModel.containsCard(oldList, item)) {
                    filterCards.add(item)
                }
            }
            updateCardList(oldList, filterCards)
            showEmptyState(filterCards.isEmpty())
        }

        // The pair holds an offset from the current top card and the cards to insert there.
        // Example: topPosition 3 and offset 2 give index 5; with only 4 cards in the list the card
        // is appended instead.
        cardViewModel.getCardsUpdate().observe(viewLifecycleOwner) { pair ->
            val oldList = mAdapter.cards
            val filterCards = ArrayList<CardData>()
            filterCards.addAll(oldList)
            pair?.second?.also { data ->
                LoganLogger.debug(TAG, "checkInsertData.topPosition = ${mLayoutManager.topPosition}, pair.first = ${pair.first}")
                for (card in data) {
                    val contains = cardViewModel.containsCard(filterCards, card)
                    // A single card that is already in the list stops the whole loop, so the rest
                    // of that batch is skipped.
                    if (MatchRepository.isSingleCard(card) && contains) break
                    LoganLogger.debug(TAG, "checkInsertData.topPosition = ${card.uid}")
                    card.insertNormalData = true
                    // The index is computed again for each card but does not change within a
                    // batch, so every card goes to the same index and later cards end up in front
                    // of earlier ones.
                    val topPosition: Int = mLayoutManager.topPosition + pair.first.toInt()

                    if (topPosition < filterCards.size) {
                        filterCards.add(topPosition, card)
                    } else {
                        filterCards.add(card)
                    }
                }
                updateCardList(oldList, filterCards)
            }
        }

        // Drops every card whose uid equals the emitted uid; TextUtils.equals also treats two
        // nulls as equal.
        cardViewModel.getToastMessage().observe(viewLifecycleOwner) { uid ->
            val oldList = mAdapter.cards
            val filteredList = ArrayList<CardData>()
            filteredList.addAll(oldList)

            val iterator = filteredList.iterator()
            while (iterator.hasNext()) {
                val data: CardData? = iterator.next()
                if (TextUtils.equals(data?.uid, uid)) {
                    iterator.remove()
                }
            }
            updateCardList(oldList, filteredList)
        }

        // Each count event triggers a swipe from code through startSwipeAnimation.
        cardViewModel.getCountEvent().observe(viewLifecycleOwner) { event ->
            event?.also { startSwipeAnimation(it) }
        }

        // Both branches first stop the loading animation; a null message shows as an empty string.
        cardViewModel.getErrorEvent().observe(viewLifecycleOwner) { (errorCode, message) ->
            hideLoading()
            // -1002: no network
            if (errorCode == -1002) {
                mEmptyView?.showEmptyWithOptions(getString(R.string.text_no_network_title), getString(R.string.text_no_network_desc), getString(R.string.text_retry), R.drawable.ic_no_network, true, true)
            } else {
                mEmptyView?.showRetryMessageWithIcon(message ?: "", R.drawable.ic_empty)
            }
        }

        cardViewModel.getAvatarList().observe(viewLifecycleOwner) { data ->
            mVoiceCallEntrance?.setData(data?.filterNotNull())
        }

        // Results that arrive after the fragment is no longer alive, or that are null, are
        // ignored.
        cardViewModel.getCallWaitingResult().observe(viewLifecycleOwner) { result ->
            if (!isAlive()) return@observe
            showChargeDialog(result ?: return@observe)
        }
    }

    /**
     * True while the view model is refreshing, which tells the cardList observer to replace the
     * list instead of merging.
     */
    private fun isFirstPage(): Boolean {
        return cardViewModel.isRefreshing()
    }

    /**
     * Null maps to 0. State 1 shows the boost icon selected, 2 shows it unselected, and any other
     * value hides it.
     */
    fun setBoostState(state: Int?) {
        boostState = state ?: 0
        when (boostState) {
            1 -> {
                mSuperExposureIv?.visibility = View.VISIBLE
                mSuperExposureIv?.isSelected = true
            }

            2 -> {
                mSuperExposureIv?.visibility = View.VISIBLE
                mSuperExposureIv?.isSelected = false
            }

            else -> mSuperExposureIv?.visibility = View.GONE
        }
    }

    override fun onCardRewound() {
        LoganLogger.debug(TAG, "CardStackListener：onCardRewound")
    }

    /**
     * A position beyond the adapter list keeps the previous mCurrentCard. The state refresh,
     * paging check and report all read mCurrentCard, so they must run after it is set.
     */
    override fun onCardAppeared(view: View?, position: Int) {
        LoganLogger.debug(TAG, "CardStackListener：onCardAppeared: position = $position")
        if (position < mAdapter.cards.size) {
            mCurrentCard = mAdapter.cards[position]
        }
        refreshCardState()
        loadMoreIfNeeded()
        reportCardAppeared()
    }

    /**
     * The card was let go below the swipe threshold; the buttons turned off in onCardDragging come
     * back on here.
     */
    override fun onCardCanceled() {
        LoganLogger.debug(TAG, "CardStackListener：onCardCanceled")
        MatchRepository.checkSlideLimit()
        setButtonsEnabled(true)
    }

    override fun onPageReady() {}

    /**
     * Turns the like and dislike buttons off for the whole drag so a tap cannot race the gesture;
     * onCardSwiped or onCardCanceled turns them back on.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
        LoganLogger.debug(TAG, "CardStackListener：onCardDragging direction = ${direction?.name}")
        mDirection = direction
        setButtonsEnabled(false)
    }

    override fun onTabReselected() {
        LoganLogger.trace(TAG, "clickToRefresh")
    }

    /**
     * Buttons are turned back on before anything else, so even group cards, which return early,
     * leave them usable.
     */
    override fun onCardSwiped(direction: Direction?) {
        setButtonsEnabled(true)
        val state = mLayoutManager.cardStackState.status
        LoganLogger.debug(TAG, "CardStackListener：onCardSwiped： direction = ${direction?.name}, state = ${state}")
        if (MatchRepository.clickFlag) Analytics.reportStep(2)

        val currentCard = mCurrentCard
        var uid: String? = currentCard?.data?.user?.uid
        LoganLogger.debug(TAG, "onCardSwiped：uid = $uid")
        // Group cards skip the swipe reports, the slide count decrement and refreshUserLike.
        if (MatchRepository.isGroupCard(currentCard)) return

        // Right maps to 1, Left to 2, and a null or vertical direction to 0; only a right swipe
        // also sends the detail report.
        var code = 0
        if (direction != null) {
            code = when (direction) {
                Direction.Right -> {
                    reportSwipe(1)
                    reportSwipeDetail()
                    1
                }
                Direction.Left -> {
                    reportSwipe(2)
                    2
                }
                else -> {
                    0
                }
            }
        }
        // Decremented for every swipe that is not on a group card, including those with code 0.
        MatchRepository.cardSlideCount -= 1
        // The last argument is 5 when MatchRepository.clickFlag is set and 3 otherwise; resetData
        // clears the flag on every card appearance.
        MatchRepository.refreshUserLike(uid, code, if (MatchRepository.clickFlag) 5 else 3)
    }

    /**
     * Hides both the card stack and the empty view. hideLoading only stops the ripple and avatar,
     * and showEmptyState brings back whichever view applies.
     */
    private fun showLoadingState() {
        mRippleView?.start()
        mAvatarView?.visibility = View.VISIBLE
        mMatchCardView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        hideLikeButtons()
    }

    private fun hideLoading() {
        mRippleView?.stop()
        mAvatarView?.visibility = View.GONE
    }

    /**
     * With no more pages, losing the last card shows the empty state: with 10 items that happens
     * at position 9.
     */
    override fun onCardDisappeared(view: View?, position: Int) {
        LoganLogger.debug(TAG, "CardStackListener：onCardDisappeared: position = $position")
        if (!cardViewModel.hasMore() && (position == mAdapter.itemCount - 1)) {
            showEmptyState(true)
        }
    }

    private fun setButtonsEnabled(enable: Boolean) {
        mMatchLikeIv?.isEnabled = enable
        mMatchDislikeIv?.isEnabled = enable
    }

    /**
     * Configures five visible cards, horizontal-only swipe directions, and both automatic and
     * manual swiping, so swipes can come from code as well as from gestures.
     */
    private fun initCardManager() {
        mLayoutManager?.setStackFrom(StackFrom.None)
        mLayoutManager?.setVisibleCount(5)//设置当前显示的卡片数
        mLayoutManager?.setTranslationInterval(8f)
        mLayoutManager?.setScaleInterval(0.751f)
        mLayoutManager?.setSwipeThreshold(0.3f)
        mLayoutManager?.setMaxDegree(20f)
        mLayoutManager?.setDirections(Direction.HORIZONTAL)
        mLayoutManager?.setCanScrollHorizontal(true)
        mLayoutManager?.setCanScrollVertical(true)
        mLayoutManager?.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        mLayoutManager?.setOverlayInterpolator(LinearInterpolator())

        mMatchCardView?.also {
            LoganLogger.trace(TAG, "initManager: mMatchCardView")
            it.layoutManager = mLayoutManager
            it.adapter = mAdapter
            // Change animations are turned off so change notifications rebind a card in place
            // without a cross-fade.
            val itemAnimator = it.itemAnimator
            itemAnimator?.changeDuration = 0L
            if (itemAnimator is DefaultItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
                LoganLogger.trace(TAG, "initManager: supportsChangeAnimations")
            }
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
    }

    override fun onTabChanged(currentIndex: Int) {
        if (!isAlive()) return
    }

    /**
     * Does nothing when there is no current user or avatar; the EventBus handler also calls it
     * when a MeUiBaseWrapper event arrives.
     */
    private fun loadUserAvatar() {
        AccountManager2.getCurrentUser()?.avatar?.also {
            VoiceAvatarLoader.loadAvatarUrl(this, mAvatarView, it)
        }
    }

    /**
     * Requests the next page when the top card is fourth from the end, for example top 16 of 20.
     * The check uses equality, so it fires only at that exact position, and a list of fewer than
     * four cards never triggers it here.
     */
    private fun loadMoreIfNeeded() {
        LoganLogger.debug(TAG,"loadMoreData: isLoadMore = $mLoadMore, mLayoutManager.topPosition = ${mLayoutManager.topPosition}, mAdapter.itemCount = ${mAdapter.itemCount}")
        if (mLoadMore && (mLayoutManager.topPosition == (mAdapter.itemCount - 4))) {
            loadCards(false)
        }
    }

    /**
     * The diff is computed against the old list before the adapter's list is swapped, so the
     * dispatched notifications describe the move from old to new and rebind against the new list.
     */
    private fun updateCardList(oldList: List<CardData>, filterCards: ArrayList<CardData>) {
        synchronized(mAdapter) {
            val result = DiffUtil.calculateDiff(CardDiffCallback(oldList, filterCards))
            mAdapter.cards = filterCards
            result.dispatchUpdatesTo(mAdapter)
        }
    }

    private fun hideLikeButtons() {
        mMatchLikeIv?.visibility = View.GONE
        mMatchDislikeIv?.visibility = View.GONE
    }

    /**
     * Does nothing with a null card, so showEmptyState's call without an argument leaves the
     * buttons as they are. A liked card plays the SVGA button, and any other card gets the
     * selector drawable.
     */
    private fun showLikeButtons(currentCard: CardData? = null) {
        currentCard?.also {
            if (it.data?.isLike ?: false) {
                mMatchLikeIv?.startSVGAAnim("match_card_like_btn.svga", 0)
            } else {
                mMatchLikeIv?.setImageDrawable(context?.getDrawable(R.drawable.selector_like))
            }
            mMatchLikeIv?.visibility = View.VISIBLE
            mMatchDislikeIv?.visibility = View.VISIBLE
        }
    }

    /**
     * A single listener serves every clickable icon; the like and dislike clicks do nothing until
     * a top card with a uid exists.
     */
    private val touchListener: ClickTouchListener = object : ClickTouchListener(true) {
        override fun onClick(view: View?) {
            val uid: String? = mCurrentCard?.data?.user?.uid
            when (view?.id) {
                R.id.match_like_iv -> {
                    uid?.also {
                        Analytics.reportStep(5)
                        // Code 1 for like and 2 for dislike, matching the codes onCardSwiped sends
                        // for Right and Left, with the library's normal swipe duration.
                        MatchRepository.clickOperation(uid, 1, Duration.Normal.duration)
                    }
                }
                R.id.match_dislike_iv -> {
                    uid?.also {
                        MatchRepository.clickOperation(uid, 2, Duration.Normal.duration)
                    }
                }
                R.id.voice_call_waiting_entrance_iv -> {
                    cardViewModel.startVoiceCall(this@MatchFragment)
                }
                R.id.super_exposure_iv -> {
                    // The dialog opens only while the activity is alive; both buttons clear the
                    // listener before dismissing.
                    if (!ActivityUtils.isActivityAlive(activity)) return
                    var dialog = SuperExposureDialog()
                    dialog.type = boostState
                    dialog.listener = object : ExposureListener {
                        override fun onCancel() {
                            dialog.listener = null
                            dialog.dismiss()
                        }

                        override fun onConfirm() {
                            WalletActivity.start(activity)
                            Analytics.reportEvent("click_cardboost_recharge", boostState)
                            dialog.listener = null
                            dialog.dismiss()
                        }
                    }
                    dialog.show(activity)
                    Analytics.reportEvent("click_cardboost_entry", boostState)
                }
                R.id.first_recharge_iv -> {
                    gotoUrl?.also {
                        ActionRouter.route(activity, it)
                        VoiceCallStatReporter.clickFirstRechargeVoiceCallPackEntrance("card_entrance")
                    }
                }
                R.id.back_iv -> {
                    activity?.finish()
                }
            }
        }

        // While the flag is true the like icon shows the white variant; otherwise it goes back to
        // the current card's state image, using the same rule as showLikeButtons.
        override fun onTouchStateChanged(view: View?, enable: Boolean) {
            when (view?.id) {
                R.id.match_like_iv -> {
                    if (enable) {
                        mMatchLikeIv?.setImageDrawable(context?.getDrawable(R.drawable.icon_white_like))
                    } else {
                        val isLike = mCurrentCard?.data?.isLike ?: false
                        if (isLike) {
                            mMatchLikeIv?.startSVGAAnim("match_card_like_btn.svga", 0)
                        } else {
                            mMatchLikeIv?.setImageDrawable(context?.getDrawable(R.drawable.selector_like))
                        }
                    }
                }
            }
        }
    }

    /**
     * The like flag is 1 for a liked card and 3 otherwise, and a missing user identity reports 0.
     */
    private fun reportSwipe(direction: Int) {
        val isLike = if (mCurrentCard?.data?.isLike == true) 1 else 3
        Analytics.reportSwipe(direction, isLike, null, mCurrentCard?.data?.user?.userIdentity ?: 0)
    }

    private fun reportSwipeDetail() {
        val isLike = if (mCurrentCard?.data?.isLike == true) 1 else 3
        val isWealth = if (mCurrentCard?.data?.isWealth == true) 1 else 0
        Analytics.reportSwipeDetail(isLike, mCurrentCard?.data?.user?.userIdentity ?: 0, null, isWealth)
    }

    /**
     * The like flag is 1 for a liked card, 0 for a group card and 3 otherwise; living reports 1 or
     * 2, and wealth 1 or 0.
     */
    private fun reportCardAppeared() {
        val data = mCurrentCard
        val isLike = if (data?.data?.isLike == true) {
            1
        } else if (MatchRepository.isGroupCard(data)) {
            0
        } else {
            3
        }
        val isLiving = if (data?.data?.isLiving == true) 1 else 2
        val isWealth = if (data?.data?.isWealth == true) 1 else 0
        Analytics.reportCardAppeared(data?.type ?: 0, data?.data?.user?.userIdentity ?: 0, isWealth, isLike, isLiving)
    }

    /**
     * The like and dislike buttons appear only for single cards; a group card or no card hides
     * them.
     */
    private fun updateLikeButtons() {
        val currentCard = mCurrentCard
        val singleCard = MatchRepository.isSingleCard(currentCard)
        if (currentCard != null) {
            if (singleCard) {
                showLikeButtons(currentCard)
            } else {
                hideLikeButtons()
            }
        } else {
            hideLikeButtons()
        }
    }

    /**
     * Video cards lock both swipe axes. On other cards, horizontal swipes also need remaining
     * slides, which overrides what updateLayoutMode set just before.
     */
    private fun updateCardSwipeEnabled() {
        val isVideoCard = cardViewModel.isVideoCard(mCurrentCard)
        mLayoutManager?.setCanScrollHorizontal(!isVideoCard && MatchRepository.hasSlideRemaining())
        mLayoutManager?.setCanScrollVertical(!isVideoCard)
    }

    /**
     * Animations and the card view are released before super, and the view model and EventBus
     * subscriptions are dropped after it.
     */
    override fun onDestroyView() {
        mBinding.firstRechargeIv.stopAnimCompletely()
        mMatchCardView?.release()
        super.onDestroyView()
        cardViewModel.onUnSubscriber()
        EventBusHelper.unregister(this)
        MediaPlayerUtil.release(TAG)
    }

    /**
     * Stamping lastRefreshTime here keeps onVisibilityChanged from reloading again within
     * REFRESH_INTERVAL of the first load.
     */
    override fun loadData() {
        loadUserAvatar()
        loadCards(true)
        lastRefreshTime = SystemClock.elapsedRealtime()
        cardViewModel.loadVoiceCallEntrance()
        refreshHeaderViews()
    }

    override fun onVisibilityChanged(isForceRefresh: Boolean) {
        LoganLogger.trace(TAG, "singleClickToRefresh:isForceRefresh = $isForceRefresh")
        // Example with 180000: last refresh at 1,000,000 and now 1,150,000 gives 150000, which is
        // less, so nothing reloads unless isForceRefresh is set.
        if (isForceRefresh || SystemClock.elapsedRealtime() - lastRefreshTime >= REFRESH_INTERVAL) {
            lastRefreshTime = SystemClock.elapsedRealtime()
            loadCards(true)
        }
    }

    /**
     * Delivered on the main thread, so the avatar view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserAvatarRefresh(event: MeUiBaseWrapper?) {
        loadUserAvatar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Skipped when the fragment is detached or not added; the first-run guide is only asked
        // for when shown inside MainActivity.
        if (isDetached || !isAdded) return
        if (!hidden) {
            (activity as? MainActivity)?.showFirstGuideIfNeeded()
        }
    }

    /**
     * Runs on every card appearance: it reports step 1, clears clickFlag so the next swipe counts
     * as a gesture unless a click sets it again, and turns the buttons on.
     */
    private fun resetData() {
        Analytics.reportStep(1)
        MatchRepository.clickFlag = false
        setButtonsEnabled(true)
    }

    /**
     * Only 1 (Right) and 2 (Left) start a swipe; the third value is the duration. The setting
     * stays on the layout manager after this swipe.
     */
    private fun startSwipeAnimation(event: Triple<String, Int, Int>) {
        val direction = when (event?.second) {
            1 -> Direction.Right
            2 -> Direction.Left
            else -> null
        }
        if (direction != null) {
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(direction).setDuration(event?.third ?: 0).setInterpolator(AccelerateInterpolator()).build()
            mLayoutManager?.setSwipeAnimationSetting(setting)
            mMatchCardView?.scrollToNext()
        }
    }

    /**
     * The swipe permissions must be set in this order so updateCardSwipeEnabled can override
     * updateLayoutMode. The like-state notification is posted so it runs after the current layout
     * pass.
     */
    private fun refreshCardState() {
        updateLayoutMode()
        updateCardSwipeEnabled()
        updateLikeButtons()
        mMatchCardView?.post { mAdapter.notifyLikeChanged(mLayoutManager.topPosition) }
        resetData()
    }

    private fun updateLayoutMode() {
        val hasMore = MatchRepository.hasSlideRemaining()
        mLayoutManager?.setCanScrollHorizontal(hasMore)
    }

    /**
     * A true flag opens the voice call waiting dialog and a false one the improve-profile dialog,
     * each receiving the message string.
     */
    private fun showChargeDialog(result: Pair<Boolean, String?>) {
        if (result.first) {
            VoiceCallWaitingDialog.show(activity, result.second)
        } else {
            ImproveProfileDialog.show(activity, result.second)
        }
    }

    /**
     * The "show_card_empty" event is sent once each time the list becomes empty, because the
     * noMore flag blocks repeats until a non-empty state clears it.
     */
    private fun showEmptyState(hideCardView: Boolean) {
        if (hideCardView) {
            mEmptyView?.visibility = View.VISIBLE
            mEmptyView?.showEmptyDetail(getString(R.string.text_card_data_empty_title), getString(R.string.text_card_data_empty_desc), getString(R.string.text_retry), R.drawable.ic_message_empty, true)
            mMatchCardView?.visibility = View.GONE
            if (!cardViewModel.isNoMore()) {
                Analytics.send("show_card_empty")
                cardViewModel.setNoMore(true)
            }
            hideLikeButtons()
        } else {
            cardViewModel.setNoMore(false)
            mEmptyView?.visibility = View.GONE
            mMatchCardView?.visibility = View.VISIBLE
            showLikeButtons()
        }
    }

    fun refreshHeaderViews() {
        // The voice call entrance is hidden in every case; only value 2 shows the waiting icon.
        when (IndexCache.getCallPageEntrance()) {
            1 -> {
                mVoiceCallEntrance?.visibility = View.GONE
                mVoiceCallWaitingEntranceIv?.visibility = View.GONE
            }
            2 -> {
                mVoiceCallEntrance?.visibility = View.GONE
                mVoiceCallWaitingEntranceIv?.visibility = View.VISIBLE
            }
            else -> {
                mVoiceCallEntrance?.visibility = View.GONE
                mVoiceCallWaitingEntranceIv?.visibility = View.GONE
            }
        }
        updateChargeBanner(IndexCache.getFirstChargePackage())
        setBoostState(IndexCache.getSuperExposure())
        updateOnlineCount()
    }

    private fun updateOnlineCount() {
        // The count shows only in mode 3 with a positive count, and the title is replaced only in
        // mode 3.
        if (MainTabManager.isMode3Active() && IndexCache.getOnlineUserCnt() > 0) {
            mOnlineCountView?.visibility = View.VISIBLE
            mOnlineCountTv?.text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_app_online_count), IndexCache.getOnlineUserCnt())
        } else {
            mOnlineCountView?.visibility = View.GONE
        }
        if (MainTabManager.isMode3Active()) {
            mMatchTitle?.text = AndroidUtils.getString2(R.string.text_app_title)
        }
    }

    /**
     * Shows the banner only when the package has isShow set, preferring SVGA, then GIF, then the
     * static icon. The return skips the final line that hides the banner when there is no package
     * or it is not shown.
     */
    fun updateChargeBanner(firstChargePackage: ChargePackage?) {
        firstChargePackage?.also { data ->
            data.takeIf { it.isShow }?.also {
                gotoUrl = it.goto
                mFirstRechargeIv?.visibility = View.VISIBLE

                when {
                    !TextUtils.isEmpty(it.svga) -> mFirstRechargeIv?.startSVGAAnim(it.svga, 0)
                    !TextUtils.isEmpty(it.gif) -> OriginImageLoader.origin(this, mFirstRechargeIv, it.gif)
                    else -> OriginImageLoader.origin(this, mFirstRechargeIv, firstChargePackage.icon)
                }
                return
            }
        }
        mFirstRechargeIv?.visibility = View.GONE
    }

    /**
     * The flag both shows the local loading state and is passed to refreshCardList.
     */
    private fun loadCards(showLoading: Boolean) {
        if (showLoading) showLoadingState()
        cardViewModel.refreshCardList(showLoading)
    }

    fun getCurrentCardOrNull(): CardData? {
        return mCurrentCard
    }
}
