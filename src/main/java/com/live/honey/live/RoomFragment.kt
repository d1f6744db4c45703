/*
 * Builds a live-room screen as a tree of components under one lazily created RootComponent, which
 * is tied to a named CmpDispatcher. Room parameters come from the fragment arguments, and each
 * area of the screen gets its own child component placed in its matching layout. The same root is
 * bound to this fragment's lifecycle in onAttach and released in onDetach. It is detached from the
 * dispatcher in onDestroyView. After the view exists, a recursive pass gives fragment-scoped view
 * models to the component types that need them, and window insets and touch events are forwarded
 * into the tree.
 */
package com.live.honey.live

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honey.live.base.component.BasisRootComponent
import com.live.honey.live.base.component.MediaRootComponent
import com.live.honey.live.base.component.PopRootComponent
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.component.AbsComponentViewModel
import com.live.honey.live.component.background.BackgroundComponent
import com.live.honey.live.component.background.BackgroundComponentViewModel
import com.live.honey.live.component.bottombar.BottomBarComponent
import com.live.honey.live.component.bottombar.BottomBarComponentViewModel
import com.live.honey.live.component.delay.DelayGotoComponent
import com.live.honey.live.component.emoticon.EmoticonComponent
import com.live.honey.live.component.emoticon.EmoticonComponentViewModel
import com.live.honey.live.component.entrance.EntranceComponent
import com.live.honey.live.component.entrance.EntranceComponentViewModel
import com.live.honey.live.component.keyboard.KeyBoardComponent
import com.live.honey.live.component.keyboard.KeyBoardView
import com.live.honey.live.component.keyboard.RootFrameLayout
import com.live.honey.live.component.livegesture.LiveGestureComponent
import com.live.honey.live.component.livegesture.LiveGestureIView
import com.live.honey.live.component.liveprofile.LiveProfileComponent
import com.live.honey.live.component.network.NetworkComponent
import com.live.honey.live.component.productpanel.ProductComponent
import com.live.honey.live.component.productpanel.ProductComponentViewModel
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import com.welvavik.core.common.component.AbsComponent
import com.welvavik.core.common.component.IComponent
import com.welvavik.core.common.component.IView
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import app.player2.VideoPlayerManager
import preload.PreloadWorkerInstaller
import app.monitor.TraceReporter
import app.log.LoganLogger as AppLogger
import app.ui.binding.RadioLiveBinding

class RoomFragment : AbsLiveComponentFragment<RadioLiveBinding>(RadioLiveBinding::inflate) {

    /**
     * Stays -1 only when there are no arguments at all; otherwise getInt replaces it with the
     * stored value, or 0 if the key is absent.
     */
    private var mStatus = -1
    private var mOnlineNum = 0
    private var mRoomId: String? = null
    private var mSrc: String? = null
    private var mRoomBgUrl: String? = null
    private var mType: String? = null
    private var mDramaId: String? = null
    private var mRootLayout: RootFrameLayout? = null
    private var mBasisLayout: FrameLayout? = null
    private var mMediaLayout: FrameLayout? = null
    private var mPopLayout: FrameLayout? = null
    private var mTipsLayout: FrameLayout? = null
    private lateinit var mBgView: ImageView
    private var mRootComponent: RootComponent? = null
    private var mGestureView: LiveGestureIView? = null

    /**
     * Called from both onAttach and initOnCreateView, and whichever comes first creates the root;
     * later calls return the same instance.
     */
    override fun getRootComponent(): RootComponent {
        // lazy initialization, create when first get, used when onAttach
        // then attach to dispatcher, detached after exit room
        if (mRootComponent == null) {
            // make sure setCurrentDispatcher before RootComponent initialized
            CmpDispatcher.setCurrentDispatcher(NAME_DISPATCHER_LIVE)
            // The cast assumes mContext is an Activity, and construction happens only after the
            // current dispatcher name is set on the line above.
            mRootComponent = RootComponent(mContext as Activity)

            // 每个子 Fragment 的“视图边界”
            mRootComponent?.attachRootUi(TAG)

            // 注册总的 root trace
            mRootComponent?.attachTraceRoot(mComponentTraceRoot)

            // now attach to dispatcher
            mRootComponent?.attachToDispatcher(CmpDispatcher.obtain(NAME_DISPATCHER_LIVE))
        }
        // Cannot be null here, because the branch above assigns it whenever it was missing.
        return mRootComponent!!
    }

    override fun getRootComponentIfExist(): RootComponent? = mRootComponent

    /**
     * The child components are created here, so the layouts must be looked up first; each child
     * receives the container it draws into.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        val view = mBinding.root
        mRootLayout = view.findViewById(R.id.root_layout)
        mMediaLayout = view.findViewById(R.id.layout_media)
        mBasisLayout = view.findViewById(R.id.layout_basis)
        mPopLayout = view.findViewById(R.id.layout_pop)
        mTipsLayout = view.findViewById(R.id.tips_layout)
        // The double-bang makes a layout without bg_view fail at once rather than later, when the
        // background is set in onViewCreated.
        mBgView = view.findViewById<ImageView>(R.id.bg_view)!!
        val bundle = arguments
        if (bundle != null) {
            mRoomId = bundle.getString("EXTRA_KEY_ROOM_ID")
            mSrc = bundle.getString("EXTRA_KEY_SRC")
            mType = bundle.getString("EXTRA_KEY_TYPE")
            mStatus = bundle.getInt("EXTRA_KEY_STATUS")
            mOnlineNum = bundle.getInt("EXTRA_KEY_ONLINE_NUM")
            mRoomBgUrl = bundle.getString("EXTRA_KEY_ROOM_BG_URL")
            mDramaId = bundle.getString("EXTRA_KEY_DRAMA_ID")
        }
        // The trace start and stop bracket the whole build of the component tree, including the
        // gesture component.
        traceRootComponentStart()
        // make sure this lazy setup at first get RootComponent
        val rootComponent = getRootComponent()
        // 个人信息组件
        rootComponent.attachChild(LiveProfileComponent(activity, mRoomId, mSrc, mType, mStatus, mOnlineNum))
        // 基础信息组件
        rootComponent.attachChild(BasisRootComponent(activity, mBasisLayout, mSrc))
        // 多媒体组件
        rootComponent.attachChild(MediaRootComponent(activity, mMediaLayout, mSrc, mDramaId))
        // 弹出框组件
        rootComponent.attachChild(PopRootComponent(activity, mPopLayout))
        // 延迟跳转组件
        rootComponent.attachChild(DelayGotoComponent(activity))
        // 网络连接组件
        rootComponent.attachChild(NetworkComponent(activity))
        // The keyboard view is built on the root layout, so it works over the whole screen rather
        // than a single sub-layout.
        rootComponent.attachChild(KeyBoardComponent(activity, KeyBoardView(mRootLayout, activity)))
        // Must run after the four FrameLayouts are found, because the gesture view is constructed
        // from them.
        initGesture()
        traceRootComponentStop()
        VideoPlayerManager.finishVideoPlayerActivities()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 这里绑定
        getRootComponent().attachLifecycleOwner(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both traces are only started in this file; each one is keyed by its name string.
        TraceReporter.startTrace("t_live_RoomUiShow")
        TraceReporter.startTrace("r_live_RoomChannelJoin")
        logComponentsObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace measures only the base class's view creation, which is timed from start to
        // stop.
        TraceReporter.startTrace("t_Ui_RoomFragment_onCreateView")
        val view = super.onCreateView(inflater, container, savedInstanceState)
        TraceReporter.stopTrace("t_Ui_RoomFragment_onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // bundled room_bg drawable.
        if (!TextUtils.isEmpty(mRoomBgUrl)) {
            RoomImageLoader.background(this, mBgView, mRoomBgUrl)
        } else {
            mBgView.setImageResource(R.drawable.room_bg)
        }
        val rootComponent = getRootComponent()
        // Logged a second time here so the observer count can be compared with the one logged in
        // onCreate, before the tree was attached.
        logComponentsObservers()
        // The store owner is set on the root before setViewModel walks the tree, and that walk
        // also sets it on each component that gets a view model.
        rootComponent.setViewModelStoreOwner(this)
        setViewModel(rootComponent)
        applyWindowInsets(view)
    }

    private fun applyWindowInsets(view: View) {
        // Each inset dispatch forwards the current system-bar sizes, in pixels, to the root
        // component so it can lay out its children.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            getRootComponent().applyWindowInsets(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun onDestroyView() {
        // The root object stays referenced after this, while only its dispatcher link and the two
        // preload workers are torn down.
        super.onDestroyView()
        // avoid memory leaks, must call this
        mRootComponent?.detachFromDispatcher()

        // cancel workers
        PreloadWorkerInstaller.cancelEffectWorker()
        PreloadWorkerInstaller.cancelProductWorker()
    }

    override fun onDetach() {
        // 这里要解绑
        mRootComponent?.detachLifecycleOwner(this)
        super.onDetach()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Once initGesture has run, every touch goes to the gesture view, and its result decides
        // whether the event is consumed.
        return if (mGestureView != null) mGestureView!!.gestureDetect(ev) else super.onTouchEvent(ev)
    }

    private fun initGesture() {
        // 初始化手势布局
        mGestureView = LiveGestureIView(mBasisLayout, mMediaLayout, mPopLayout, mTipsLayout)
        val rootComponent = getRootComponent()
        // 手势布局组件
        rootComponent.attachChild(LiveGestureComponent(activity, mGestureView))
    }

    private fun logComponentsObservers() {
        // Reading and logging the observers is skipped entirely unless PlatformIdConfig.isEnabled
        // returns true.
        if (PlatformIdConfig.isEnabled()) {
            val dispatcher = CmpDispatcher.obtain(NAME_DISPATCHER_LIVE)
            val observers = dispatcher.observers()
            AppLogger.debug(TAG, "observers total: ${observers.size}, info=$observers")
        }
    }

    /**
     * Walks the component tree depth-first, and only the five matched component types receive a
     * view model.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setViewModel(component: AbsComponent<out IView>) {
        var viewModel: AbsComponentViewModel<*>? = null
        if (component is BottomBarComponent) {
            // viewModels resolves from this fragment's ViewModelStore, so a second component of
            // the same type gets the same view model instance.
            viewModel = viewModels<BottomBarComponentViewModel>().value
        } else if (component is EmoticonComponent) {
            viewModel = viewModels<EmoticonComponentViewModel>().value
        } else if (component is BackgroundComponent) {
            viewModel = viewModels<BackgroundComponentViewModel>().value
        } else if (component is EntranceComponent) {
            viewModel = viewModels<EntranceComponentViewModel>().value
        } else if (component is ProductComponent) {
            viewModel = viewModels<ProductComponentViewModel>().value
        }
        (viewModel as? AbsComponentViewModel<IComponent<out IView>>)?.let {
            // The wiring order matters: initialize runs last, after the view model has its
            // component and dispatcher. For example, a BottomBarComponent at any depth goes
            // through all five steps.
            component.setViewModel(it)
            component.setViewModelStoreOwner(this)
            it.setDispatcher(CmpDispatcher.obtain(NAME_DISPATCHER_LIVE))
            it.attachComponent(component)
            it.initialize()
        }
        // recurse into children so nested components get their view models too
        component.getChildComponents().forEach {
            // Children that are not AbsComponent are skipped, and their own children are not
            // visited either.
            if (it is AbsComponent<*>) {
                setViewModel(it as AbsComponent<out IView>)
            }
        }
    }

    companion object {
        /**
         * This one name ties together the dispatcher used for creation, logging and view-model
         * wiring, so all of them share the same instance.
         */
        private const val NAME_DISPATCHER_LIVE = "NAME_DISPATCHER_LIVE"
    }

}
