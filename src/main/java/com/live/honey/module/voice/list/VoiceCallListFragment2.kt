/*
 * Shows the voice-call list screen: a toolbar with a title, an online count and a first-recharge
 * entry, plus a child list fragment placed into fragment_container once the call page index loads.
 * loadData refreshes the header from IndexCache and then requests the index. On success it swaps
 * in a fresh VoiceCallLinearListFragment; on failure it shows a lazily inflated empty view whose
 * retry calls loadData again. EventBus events re-run the header updates, so registering in
 * initOnCreateView must stay paired with unregistering in onDestroyView. Visibility changes and
 * tab reselection are passed on to the current child as a refresh or a cached reload.
 */
package com.live.honey.module.voice.list

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.config3.IndexCache
import app.main.TabEventListener
import app.monitor.TraceReporter
import listener.ClickTouchListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.im.reddot.ImFirstCharge
import app.ui.binding.VoiceCallFragmentBinding as FragmentVoiceCallBinding
import com.live.honey.module.main.MainTabManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import config.AppConfig
import eventbus.EventBusHelper
import invite.FirstChargeManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import request.defaults.DefaultRequest
import router.ActionRouter
import viewstub.ViewStubProxy
import java.util.Locale

class VoiceCallListFragment2 : BaseLazyFragment<FragmentVoiceCallBinding>(FragmentVoiceCallBinding::inflate), TabEventListener  {

    /**
     * Scoped to the host activity, so lastLoadTime is shared with any other fragment in that
     * activity that uses VoiceCallListViewModel.
     */
    private val viewModel: VoiceCallListViewModel by activityViewModels()

    private var title: String? = null

    /**
     * Null until the first successful index load; before then, refresh, scroll and visibility
     * calls do nothing.
     */
    private var currentChild: BaseListFragment<*>? = null

    private var emptyViewHolder: ViewStubProxy<EmptyView>? = null
    private var emptyView: EmptyView? = null

    /**
     * Inflates the stub on first access and wires the target list view and retry only once; later
     * reads return the cached view.
     */
    private val inflateEmptyView: EmptyView?
        get() {
            if (emptyView == null) {
                emptyView = emptyViewHolder?.inflatedView?.findViewById(R.id.empty_view)
                emptyView?.bindTargetListView(mBinding.fragmentContainer)
                emptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                    override fun onRetryButtonClick() {
                        loadData()
                    }
                })
            }
            return emptyView
        }

    /**
     * The entry is shown only for a non-null package with isShow set. With SVGA enabled it prefers
     * svga, then gif, then icon: an empty svga with a set gif loads the gif. With SVGA off it
     * always loads the icon. gotoUrl is written only when the entry is shown.
     */
    private fun showChargePackage(charge: ChargePackage?) {
        val pack = if (charge != null && charge.isShow) charge else null
        if (pack != null) {
            gotoUrl = pack.goto
            mBinding.firstRechargeIv.visibility = View.VISIBLE
            if (AppConfig.isSvgaEnabled()) {
                if (!TextUtils.isEmpty(pack.svga)) {
                    mBinding.firstRechargeIv.startSVGAAnim(pack.svga, 0)
                } else if (!TextUtils.isEmpty(pack.gif)) {
                    ImgLoadUtil.loadIntoViewNone(this, mBinding.firstRechargeIv, pack.gif)
                } else {
                    ImgLoadUtil.loadIntoViewNone(this, mBinding.firstRechargeIv, pack.icon)
                }
            } else {
                ImgLoadUtil.loadIntoViewNone(this, mBinding.firstRechargeIv, pack.icon)
            }
        } else {
            mBinding.firstRechargeIv.visibility = View.GONE
        }
    }
    private fun refreshOnlineStatus() {
        // The count appears only in mode 1 or mode 5 with a positive count; Locale.ENGLISH keeps
        // the digits Latin whatever the device locale is.
        if ((MainTabManager.isMode1Active() || MainTabManager.isMode5Active()) && IndexCache.getOnlineUserCnt() > 0) {
            ViewVisibilityUtils.setVisible(true, mBinding.onlineCountTv, mBinding.startIv, mBinding.endIv)
            mBinding.onlineCountTv.text = String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.text_app_online_count), IndexCache.getOnlineUserCnt())
        } else {
            ViewVisibilityUtils.setVisible(false, mBinding.onlineCountTv, mBinding.startIv, mBinding.endIv)
        }
        // In mode 3, an untitled screen falls back to the generic voice-call title.
        if (MainTabManager.isMode3Active() && TextUtils.isEmpty(title)) {
            mBinding.titleTv.text = AndroidUtils.getString(R.string.text_voice_call_title)
        }
        showChargePackage(IndexCache.getFirstChargePackage())
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // The key matches the one written by newInstance; a null or empty title leaves the back
        // button and online-count group as the layout defines them.
        title = arguments?.getString("title")

        emptyViewHolder = ViewStubProxy(mBinding.vsEmptyView)
        // Cleared on each view creation so the getter binds a fresh EmptyView to the new binding
        // instead of keeping one from a destroyed view.
        emptyView = null

        EventBusHelper.register(this)

        if (!TextUtils.isEmpty(title)) {
            mBinding.titleTv.text = title
            mBinding.backIv.visibility = View.VISIBLE
            mBinding.backIv.setOnClickListener { finishActivity(it) }
            mBinding.groupOnlineCountView.visibility = View.GONE
        }

        mBinding.firstRechargeIv.setOnTouchListener(firstRechargeClickListener)

        // Double tap on the toolbar scrolls the list back to the top
        val toolbar = mBinding.fakeToolbar
        val detector = GestureDetectorCompat(toolbar.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                scrollTop()
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                toolbar.performClick()
                return true
            }
        })
        // Returning true consumes every touch, so taps reach the toolbar's click handling only
        // through performClick in onSingleTapUp.
        toolbar.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    override fun loadData() {
        refreshOnlineStatus()
        lifecycleScope.launch {
            // Each success builds a new child and replaces the old one, so a retry or a repeated
            // load resets the list.
            when (val response = VoiceCallRepository.getCallPageIndex()) {
                is ApiResult.Success<*> -> {
                    // Uses the field, not the getter, so success never inflates the stub just to
                    // hide it.
                    emptyView?.hide()
                    currentChild = VoiceCallLinearListFragment.createFragment()
                    currentChild?.let {
                        replaceChildFragment(R.id.fragment_container, it)
                    }
                }
                else -> {
                    inflateEmptyView?.showEmptyDetail(
                        getString(R.string.text_no_network_title),
                        getString(R.string.text_no_network_desc),
                        getString(R.string.text_retry), R.drawable.ic_empty,
                        true
                    )
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Becoming visible always refreshes. Being hidden within the interval since the last load
        // reloads cached data instead. With 180000 ms and a load 60000 ms ago, reloadCached runs;
        // after 200000 ms, onRefresh runs. A child that is not a BaseVoiceListFragment gets no
        // call in the cached case.
        if (!visible && SystemClock.elapsedRealtime() - viewModel.lastLoadTime < REFRESH_INTERVAL_MS) {
            val vg = currentChild as? BaseVoiceListFragment<*>
            vg?.reloadCached()
        } else {
            currentChild?.onRefresh()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Wraps the super call in a trace so that its duration is reported under this name.
        TraceReporter.startTrace("t_Ui_VoiceCallListFragment_onCreateView")
        val value = super.onCreateView(inflater, container, savedInstanceState)
        TraceReporter.stopTrace("t_Ui_VoiceCallListFragment_onCreateView")
        return value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    override fun onTabChanged(color: Int) {
        // Skips the colour change once the fragment is no longer alive.
        if (isAlive()) {
            getStatusBarEdgeView()?.setBackgroundColor(color)
        }
    }

    override fun onTabReselected() {
        currentChild?.onRefresh()
    }

    override fun onPageReady() {

    }

    private fun finishActivity(view: View) {
        val activity = activity
        activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFirstRechargeStatus(bean: ImFirstCharge) {
        val pack = bean.firstCharge?.firstChargePackage
        showChargePackage(pack)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIndexRequest(bean: DefaultRequest) {
        refreshOnlineStatus()
    }

    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        // The first-charge check runs only when this fragment is hosted by VoiceCallListActivity.
        if (activity != null && activity is VoiceCallListActivity) {
            FirstChargeManager.checkFirstChargePackage()
        }
    }

    private var gotoUrl: String? =  null
    private val firstRechargeClickListener: ClickTouchListener = object : ClickTouchListener(true) {
        override fun onClick(v: View?) {
            if (v != null) {
                val vId = v.id
                // Routes only for the first-recharge view and only after showChargePackage has set
                // a target, then reports the click.
                if (vId == R.id.first_recharge_iv) {
                    val gotoUrl = gotoUrl
                    if (gotoUrl != null) {
                        ActionRouter.route(getActivity(), gotoUrl)
                        VoiceCallStatReporter.clickFirstRechargeVoiceCallPackEntrance("voicecall_entrance")
                    }
                }
            }
        }

        override fun onTouchStateChanged(view: View?, bClick: Boolean) {
        }
    }

    companion object {
        fun newInstance(title: String): VoiceCallListFragment2 {
            val fragment = VoiceCallListFragment2()
            val args = Bundle().apply { putString("title", title) }
            fragment.arguments = args
            return fragment
        }

        /**
         * 30 seconds when PlatformIdConfig is enabled, otherwise 3 minutes.
         */
        val REFRESH_INTERVAL_MS: Int = if (PlatformIdConfig.isEnabled) 30000 else 180000
    }

    fun scrollTop() {
        if (currentChild is BaseListFragment<*>) {
            (currentChild as BaseListFragment<*>).scrollTop()
        }
    }
}
