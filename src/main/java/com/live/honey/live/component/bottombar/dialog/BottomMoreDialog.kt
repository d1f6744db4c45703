/*
 * Shows a live-room bottom sheet that stacks three sections (events banners, games, more actions)
 * in one RecyclerView through a MergeAdapter. setData must run before the view is set up, because
 * the list building reads the host, master, PK and room-extension state it stores. setupViews
 * wires the adapters and click listeners, then starts a chain: the game-center request, on success
 * or error, calls initOtherData, whose menu request ends in handleData, which fills every section
 * and finally sizes the dialog. Clicks route actions, send reports or post events, and most of
 * them dismiss; red dots on "more" items follow SearchHistoryManager membership.
 */
package com.live.honey.live.component.bottombar.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BottomMoreDialogBinding as DialogBottomMoreBinding
import com.live.honey.bean.BannerBean
import com.live.honey.bean.RoomMenuBean
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.BottomMoreBean
import com.live.honey.live.bean.GameCenterBean
import com.live.honey.live.bean.LiveRoomExtBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.bottombar.adapter.BottomMoreActivityAdapter
import com.live.honey.live.component.bottombar.adapter.BottomMoreActivityItemAdapter
import com.live.honey.live.component.bottombar.adapter.BottomMoreAdapter
import com.live.honey.live.component.bottombar.adapter.BottomMoreOtherAdapter
import com.live.honey.live.event.HandlePKStateEvent
import com.live.honey.live.event.perf.ShowEffectSettingDialogEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.BottomMoreRequest
import com.live.honey.live.request.GetGameCenterRequest
import com.live.honey.live.soundeffect.event.ShowSelectedMusicDialogEvent
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import adapter.MergeAdapter
import router.ActionRouter
import eventbus.EventBusHelper as EventDispatcher
import app.base2.SystemUiConfiguration
import config.AppConfig
import kotlin.math.min

class BottomMoreDialog
    : BottomDialogBase<DialogBottomMoreBinding>(DialogBottomMoreBinding::inflate) {
    companion object {
        /**
         * Item type codes for the "more" section, matched by the mOtherItemAdapter click handler;
         * any other type is ignored there.
         */
        private const val TYPE_OPTION = 0
        private const val TYPE_MUSIC = 1
        private const val TYPE_PK = 2
        private const val TYPE_EFFECT = 3
    }

    override fun layoutId() = R.layout.dialog_bottom_more

    private val mergeAdapter by lazy { MergeAdapter() }
    private var mActivityAdapter: BottomMoreActivityAdapter? = null
    private val mMoreActivityItemAdapter by lazy { BottomMoreActivityItemAdapter() }
    private val mGameItemAdapter by lazy { BottomMoreAdapter() }
    private var mGameAdapter: BottomMoreOtherAdapter? = null
    private val mOtherItemAdapter by lazy { BottomMoreAdapter() }
    private var mOtherAdapter: BottomMoreOtherAdapter? = null
    private val mGameList = arrayListOf<BottomMoreBean>()
    private val mOtherList = arrayListOf<BottomMoreBean>()
    // isMaster comes from the room profile in setData and is false when no profile was given.
    private var isMaster = false
    private var isHost = false
    private var isPKStart = false
    // Shown in the game section header next to the exchange label; stays 0.0 when the game request
    // fails or returns no coins.
    private var mGameCoins = 0.0
    private var amusementList = arrayListOf<GameCenterBean.Amusement>()
    // Zero until setDialogHeight measures the list; getHeight hands this value to the base dialog.
    private var height: Int = 0
    private var mRoomProfileBean: RoomProfileFullBean? = null
    private var mExtBean: LiveRoomExtBean? = null
    private var mGameCenterBean: GameCenterBean? = null

    // Only stores state; nothing is rebuilt here, so calling it after the data chain has run has
    // no visible effect until the list is built again.
    fun setData(
        mRoomProfileBean: RoomProfileFullBean?,
        isHost: Boolean,
        mExtBean: LiveRoomExtBean?,
        isPKStart: Boolean
    ) {
        this.mRoomProfileBean = mRoomProfileBean
        this.isHost = isHost
        this.mExtBean = mExtBean
        this.isPKStart = isPKStart
        this.isMaster = mRoomProfileBean?.isMaster ?: false
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)
        // clipToPadding is off because getSystemUiConfiguration adds navigation-bar inset padding
        // to this list, so rows can scroll through that padded area.
        mViewBinding.bottomMoreRv.apply {
            clipToPadding = false
            layoutManager = LinearLayoutManager(this@BottomMoreDialog.context)
        }
        initAdapter()
        initListener()
        initGameData()
    }

    // The order of addAdapter calls fixes the section order on screen: events first, then games,
    // then more.
    private fun initAdapter() {
        // Each item adapter gets setObject(this) here, and onDestroyView resets it to null.
        mMoreActivityItemAdapter.setObject(this)
        mActivityAdapter =
            BottomMoreActivityAdapter(
                AndroidUtils.getString2(R.string.text_event),
                mMoreActivityItemAdapter
            )
        mergeAdapter.addAdapter(mActivityAdapter)

        mGameItemAdapter.setObject(this)
        mGameAdapter =
            BottomMoreOtherAdapter(AndroidUtils.getString2(R.string.text_game), false, mGameItemAdapter)
        mergeAdapter.addAdapter(mGameAdapter)

        mOtherItemAdapter.setObject(this)
        mOtherAdapter =
            BottomMoreOtherAdapter(
                AndroidUtils.getString2(R.string.text_more),
                false,
                mOtherItemAdapter
            )
        mergeAdapter.addAdapter(mOtherAdapter)
        mViewBinding.bottomMoreRv.adapter = mergeAdapter
    }

    // Every handler first checks isShowing and isAdded, so a click that lands after the dialog was
    // dismissed or detached does nothing.
    private fun initListener() {
        // Any child click inside the game section header only closes the dialog.
        mGameAdapter?.setOnItemChildClickListener { _, _, _ ->
            if (!isShowing || !isAdded) {
                return@setOnItemChildClickListener
            }
            dismiss()
        }
        mGameItemAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            if (!isShowing || !isAdded) {
                return@setOnItemClickListener
            }
            (baseQuickAdapter.data[position] as BottomMoreBean?)?.let {
                // Only type 0 entries are routed and reported here; the host flag is sent as "1"
                // or "0".
                if (it.type == 0) {
                    LiveReport.reportClickRoomGame(
                        it.actionType,
                        if (isHost) "1" else "0",
                        "1"
                    )
                    ActionRouter.route(context, it.action)
                    dismiss()
                }
            }
        }
        mOtherItemAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            if (!isShowing || !isAdded) {
                return@setOnItemClickListener
            }
            (baseQuickAdapter.data[position] as BottomMoreBean?)?.let {
                // The red dot is cleared before the type switch, so it disappears whichever branch
                // runs, including the ignored else branch.
                handleItemRedDot(it)
                when (it.type) {
                    // TYPE_OPTION routes without dismissing, and it reports only when actionType
                    // is non-empty.
                    TYPE_OPTION -> {
                        ActionRouter.route(context, it.action)
                        if (!TextUtils.isEmpty(it.actionType)) {
                            LiveReport.send(it.actionType!!)
                        }
                    }
                    TYPE_MUSIC -> {
                        LiveReport.send("click_roompage_settings_music")
                        EventDispatcher.post(ShowSelectedMusicDialogEvent(true))
                        dismiss()
                    }
                    TYPE_PK -> {
                        // When openPkCheckRoomMode returns false, the current PK state is posted
                        // and the dialog closes at once; when it returns true, closing is left to
                        // the callback passed in openPkCheckRoomMode.
                        if (!openPkCheckRoomMode()) {
                            EventDispatcher.post(HandlePKStateEvent(isPKStart))
                            dismiss()
                        }
                    }
                    TYPE_EFFECT -> {
                        // With too little memory a toast is shown and the dialog stays open.
                        if (!AppConfig.hasEnoughMemory()) {
                            Toaster.show(R.string.text_memory_not_enough)
                            return@setOnItemClickListener
                        }
                        EventDispatcher.post(ShowEffectSettingDialogEvent(true))
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
        // Banner clicks never dismiss; the route is skipped for an empty action, but the report is
        // always sent with the banner id.
        mMoreActivityItemAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            if (!isShowing || !isAdded) {
                return@setOnItemClickListener
            }
            (baseQuickAdapter.data[position] as BannerBean?)?.let {
                if (!TextUtils.isEmpty(it.action)) {
                    ActionRouter.route(context, it.action)
                }
                LiveReport.reportClickRoomActivity("click_more_events", it.bannerId)
            }
        }
    }

    // Both callbacks go on to initOtherData, so the menu still loads when the game request fails;
    // in that case the game section is built from whatever amusementList already holds, which is
    // empty on first show.
    private fun initGameData() {
        mGameList.clear()
        GetGameCenterRequest().holdBy(this).execute(object : ApiCallback<GameCenterBean>() {
            override fun onError(errCode: Int, em: String) {
                super.onError(errCode, em)
                initOtherData()
            }

            override fun onSuccess(code: Int, data: GameCenterBean?) {
                super.onSuccess(code, data)
                // A null payload leaves the earlier amusement list and coins unchanged.
                data?.let {
                    mGameCenterBean = it
                    amusementList.clear()
                    amusementList.addAll(mGameCenterBean?.amusement ?: arrayListOf())
                    mGameCoins = mGameCenterBean?.gameCoins ?: 0.0
                }
                initOtherData()
            }
        })
    }

    // Final order of the more list: music (host only), PK (master with displaySwitch.pk == 1),
    // server items, then effect setting, which handleData appends last.
    private fun initOtherData() {
        mOtherList.clear()
        if (isHost) {
            mOtherList.add(
                BottomMoreBean(
                    R.drawable.icon_more_music,
                    R.string.text_music,
                    TYPE_MUSIC,
                    -1
                )
            )
        }
        if (isMaster) {
            mExtBean?.displaySwitch?.let {
                if (it.pk == 1) {
                    // The label reflects the current state: a running PK offers closing, otherwise
                    // starting.
                    val msgId = if (isPKStart) {
                        R.string.text_close_pk
                    } else {
                        R.string.text_start_pk
                    }
                    mOtherList.add(
                        BottomMoreBean(
                            R.drawable.icon_pk,
                            msgId,
                            TYPE_PK,
                            -1
                        )
                    )
                }
            }
        }
        BottomMoreRequest().holdBy(this)
            .execute(object : ApiCallback<RoomMenuBean>() {
                override fun onError(errCode: Int, em: String) {
                    super.onError(errCode, em)
                    // On error, handleData gets empty lists, so the more section still shows the
                    // local entries plus effect setting.
                    handleData(arrayListOf(), arrayListOf())
                }

                override fun onSuccess(code: Int, data: RoomMenuBean) {
                    super.onSuccess(code, data)
                    handleData(data.list, data.banners)
                }
            })
    }

    // Converts each amusement into a type 1 entry. The header coins and label are set even when
    // there are no games, but the rows are replaced only when the list is non-empty.
    private fun andOnlineGame() {
        amusementList.forEach {
            mGameList.add(
                BottomMoreBean(
                    it.title,
                    it.icon,
                    it.action,
                    it.redDot,
                    it.actionType,
                    1
                )
            )
        }
        mGameAdapter?.notifyRightViewData(
            mGameCoins,
            AndroidUtils.getString2(R.string.text_exchange)
        )
        if (mGameList.isNotEmpty()) {
            // The section adapter receives one row holding a copy of the whole list, so clearing
            // mGameList later does not change what is shown.
            mGameAdapter?.setNewData(mutableListOf(mGameList.toList()))
        }
    }

    private fun addEffectSetting() {
        mOtherList.add(
            BottomMoreBean(
                R.drawable.icon_more_effect,
                R.string.text_effect_setting,
                TYPE_EFFECT,
                -1
            )
        )
    }

    // Guarded because this runs from a network callback that can arrive after the dialog has gone.
    private fun handleData(list: List<BottomMoreBean>, banners: List<BannerBean>?) {
        if (!isShowing || !isAdded) {
            return
        }
        andOnlineGame()
        mOtherList.addAll(list)
        addEffectSetting()
        // addEffectSetting has just added an entry, so this check always passes here.
        if (mOtherList.isNotEmpty()) {
            mOtherList.forEach {
                // Membership decides the dot: an id found in SearchHistoryManager gets redDot 0,
                // and any other id gets -1.
                val contains = SearchHistoryManager.contains(it.id)
                it.redDot = if (contains) 0 else -1
            }
            mOtherAdapter?.setNewData(mutableListOf(mOtherList.toList()))
        }
        // A null or empty banner list leaves the events section with no data.
        if (banners != null && banners.isNotEmpty()) {
            mActivityAdapter?.setNewData(mutableListOf(banners))
        }
        setDialogHeight()
    }

    // Posting waits until the list has laid out its new rows so its measured height is real.
    // Example: with a list 1500px tall and 600dp equal to 1200px, height becomes 1200, and setup()
    // is called afterwards.
    private fun setDialogHeight() {
        mViewBinding.bottomMoreRv.post {
            height = min(
                mViewBinding.bottomMoreRv.height,
                AndroidUtils.dpFloatToPx(600f)
            )
            setup()
        }
    }

    // The callback dismisses only while the dialog is still shown and attached.
    private fun openPkCheckRoomMode(): Boolean {
        return RoomModeRepository.openPkCheckRoomMode(isPKStart) {
            if (!isShowing || !isAdded) {
                return@openPkCheckRoomMode
            }
            dismiss()
        }
    }

    override fun getHeight() = height

    // Adds the list to the views that get navigation-bar inset padding, which is what the
    // clipToPadding setting in setupViews relies on.
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mViewBinding.bottomMoreRv)
        return systemUiConfiguration
    }

    // Undoes the setObject and listener wiring from initAdapter and initListener, detaches the
    // merge adapter, and clears the lists and beans, so a new view starts again from empty state.
    override fun onDestroyView() {
        super.onDestroyView()
        mMoreActivityItemAdapter.setObject(null)
        mMoreActivityItemAdapter.onItemClickListener = null
        mGameItemAdapter.setObject(null)
        mGameItemAdapter.onItemClickListener = null
        mOtherItemAdapter.setObject(null)
        mOtherItemAdapter.onItemClickListener = null
        mGameAdapter?.setOnItemChildClickListener(null)
        mViewBinding.bottomMoreRv.adapter = null
        mGameList.clear()
        mOtherList.clear()
        amusementList.clear()
        mRoomProfileBean = null
        mExtBean = null
        mGameCenterBean = null
    }

    // Hides the dot on the row at once and removes the id from SearchHistoryManager, so the next
    // handleData also marks this item -1.
    private fun handleItemRedDot(bean: BottomMoreBean) {
        bean.redDot = -1
        mOtherItemAdapter.refreshRedDotView(bean)
        SearchHistoryManager.removeItem(bean.id)
    }
}
