/*
 * Shows the folded greeting chat list and keeps online status current for the rows in view. An
 * activity-scoped view model pushes LiveData events into the adapter: whole-list replacement or
 * appends, single-chat updates, removals and load-more state. Settled scrolling, pull-to-refresh
 * and new list data all call requestOnline, which debounces through the main-thread handler into
 * deRequestOnline. That method records the visible range and collects its user ids, then either
 * reuses the cached onlineStatus or asks the view model. The answer flows back through
 * onlineStatusLive to setOnlineStatus, which repaints only that recorded range. The toolbar adds a
 * mark-all-read action and double-tap scroll-to-top.
 */
package com.live.honey.module.message.greetfold

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.bean.ChatParams
import com.live.honey.bean.FeedItem
import com.live.honey.bean.OnlineStatusBean
import com.live.honey.bean.User
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.ChatViewModelFactory
import com.live.honey.module.message.MessageAdapter
import com.live.honey.module.message.MessageSwipeMenuHelper
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import app.base2.SystemUiConfiguration
import app.coroutines.CoroutineErrorHandler
import app.emotion.ChatInfo
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.log.LoganLogger
import app.profile.nav.PersonalNavigator
import app.ui.binding.GreetFoldFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.lang.reflect.Proxy

class GreetFoldFragment : BaseListFragment<GreetFoldFragmentBinding>(GreetFoldFragmentBinding::inflate) {
	//上一次记录的消息列表的起始位置
	private var startPosition = 0
	
	// 上一次记录的消息列表的结束位置
	private var endPosition = 0
	
	// 最近一次收到的在线状态响应数据
	private var onlineStatus: OnlineStatusBean? = null
	
	// 上次请求的时间戳（用于限制请求频率）
	private var lastRequestTime = 0L
	
	// 上次请求的用户ID集合（用于判断是否需要重新请求）
	private var requestedIds = HashSet<String>()
	
	// 全部标记已读的视图引用
	private var markAllView: View? = null
	
	// ViewModel，管理消息数据和业务逻辑
	private val viewModel: GreetFoldViewModel by activityViewModels { ChatViewModelFactory() }

	/**
	 * 主线程延迟处理器
	 * - 防抖请求在线状态，避免频繁请求
	 */
	private val handler = Handler(Looper.getMainLooper(), this::handleMessage)

	/**
	 * 消息适配器（懒加载）
	 */
	private val messageAdapter by lazy { MessageAdapter() }

	/**
	 * 初始化RecyclerView
	 * 配置滑动菜单、动画和固定大小优化
	 */
	override fun initOnCreateView() {
		super.initOnCreateView()
		// 初始化左滑列表
		(mRecyclerView as? SwipeRecyclerView)?.apply {
			MessageSwipeMenuHelper.setupSwipeMenu(this, messageAdapter)
			MessageSwipeMenuHelper.setupMenuClickListener(this, messageAdapter)
			itemAnimator = null
			setHasFixedSize(true)
		}
		// The adapter holds this fragment while the view exists and is given null again in
		// onDestroyView.
		messageAdapter.setObject(this)
		initListener()
	}

	override fun loadData() {
		super.loadData()
		// Results arrive through listLiveData as a pair whose flag true means the data replaces
		// the list.
		viewModel.refreshListData()
	}

	override fun needSupportActionBar(): Boolean {
		return true
	}

	override fun onDestroyView() {
		super.onDestroyView()
		messageAdapter.setObject(null)
		// Clears any pending debounced message so deRequestOnline cannot run once the view is
		// gone.
		handler.removeCallbacksAndMessages(null)
		viewModel.unregister()
	}

	private fun initListener() {
		// Paired with unregister in onDestroyView; the observers use viewLifecycleOwner, so they
		// detach with the view.
		viewModel.register()
		viewModel.onlineStatusLive.observe(viewLifecycleOwner) {
			handleOnlineStatus(it)
		}
		viewModel.loadStateLive.observe(viewLifecycleOwner) {
			handleLoadState(it)
		}
		viewModel.listLiveData.observe(viewLifecycleOwner) {
			handleListData(it)
		}
		viewModel.listChatChangeLive.observe(viewLifecycleOwner) {
			handleItemUpdate(it)
		}
		viewModel.listEventLive.observe(viewLifecycleOwner) {
			handleItemRemoved(it)
		}

		mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// Status is fetched only when scrolling settles, and each settle restarts the
				// one-second debounce.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					requestOnline()
				}
			}

		})
	}

	/**
	 * markAllView stays null until the toolbar action is inflated, so earlier calls do nothing;
	 * false gives alpha 0.5 and a disabled, unselected view.
	 */
	private fun setMarkAllEnabled(isSelect: Boolean) {
		markAllView?.run {
			alpha = if (isSelect) 1.0f else 0.5f
			isEnabled = isSelect
			isSelected = isSelect
		}
	}

	private fun handleOnlineStatus(bean: OnlineStatusBean?) {
		// 关闭刷新
		closeRefresh()
		// 设置在线状态
		setOnlineStatus(bean)
	}

	/**
	 * 复杂的在线状态更新逻辑
	 * <p>
	 * 1. 空安全检查（避免空指针）
	 * 2. 过滤无效数据（空数据跳过）
	 * 3. 缓存机制（避免重复处理）
	 * 4. 批量更新优化（只更新可见区域）
	 * 5. 精确范围更新（减少不必要的重绘）
	 *
	 * @param bean 在线状态响应数据
	 */
	private fun setOnlineStatus(bean: OnlineStatusBean?) {
		// A null or empty response leaves both the cache and the rows untouched.
		if (bean == null || bean.list.isNullOrEmpty()) {
			return
		}

		// Cached so deRequestOnline can repaint from it within the ten-second window without a new
		// request.
		onlineStatus = bean
		for (item in messageAdapter.data) {
			// 遇到非聊天数据时跳过该项
			val chatInfo = item.`object` as? ChatInfo ?: continue
			// The status map is keyed by chatInfo.userID. Chats missing from the map keep their
			// previous status.
			bean.list?.get(chatInfo.userID)?.let { onlineStatus ->
				chatInfo.onlineStatus = onlineStatus
			}
		}

		// Uses the range recorded by the last deRequestOnline: start 3 and end 7 rebind 5 rows
		// from 3; start 0 and end -1 on an empty list give a count of 0.
		val distance  = endPosition - startPosition + 1
		LoganLogger.debug(TAG, "endPosition = $endPosition, startPosition $startPosition, count = $distance")
		if (distance  >= 0) {
			messageAdapter.notifyItemRangeChanged(startPosition, distance, "refresh_online_status")
		}
	}

	/**
	 * 请求在线状态（带防抖）
	 * <p>
	 * - 移除之前的请求任务，避免滚动时频繁触发
	 * - 延迟1秒后执行请求，如果期间又有新请求，则重置延迟
	 */
	fun requestOnline() {
		// Removing every pending message means only the last call within a second survives; the
		// message value 0 is not read by handleMessage.
		handler.removeCallbacksAndMessages(null)
		handler.sendEmptyMessageDelayed(0, 1000)
	}

	private fun handleItemUpdate(event: ChatSessionInfo) {
		messageAdapter.updateChat(event)
	}

	/**
	 * The id must be non-null, because s!! throws otherwise.
	 */
	private fun handleItemRemoved(s: String?) {
		val adapter = messageAdapter
		synchronized(adapter) {
			adapter.removeChat(s!!)
			// Removing the last row switches to the empty view and disables mark-all.
			if (adapter.isEmpty) {
				showEmptyState()
				setMarkAllEnabled(false)
			}
		}
	}

	/**
	 * 请求在线状态的方法，依赖于缓存的 onlineStatus 对象
	 */
	private fun deRequestOnline() {
		val rv = mRecyclerView
		if (rv == null) {
			// With no list there is nothing to query, so only the refresh indicator is stopped.
			closeRefresh()
			return
		}
		val manager = rv.layoutManager as? LinearLayoutManager
		if (manager == null) {
			return
		}

		// findFirstVisibleItemPosition returns -1 when nothing is visible, which is why the start
		// is clamped to 0 below.
		startPosition = manager.findFirstVisibleItemPosition()
		endPosition = manager.findLastVisibleItemPosition()
		val curEndPosition = endPosition
		if (startPosition < 0) {
			startPosition = 0
		}
		// 处理底部边界情况：如果当前最后位置超过列表数据大小，则设置为最后一个索引
		if (curEndPosition > messageAdapter.data.size - 1) {
			endPosition = messageAdapter.data.size - 1
		}

		val ids = HashSet<String>()
		// 从起始位置或滑过起始位置开始检查消息列表
		for (i in startPosition..endPosition) {
			// 防止最后位置超过列表内容大小
			if (i > messageAdapter.data.size - 1) {
				break
			}

			val item = messageAdapter.data[i]
			if (item == null || item.`object` == null) {
				continue
			}

			val chatInfo = item.`object` as? ChatInfo ?: continue
			val id = chatInfo.userID
			if (TextUtils.equals("INFORM_10000", id)) {
				continue
			}

			if (TextUtils.equals("10000", id)) {
				continue
			}

			if (item.itemType == 1) {
				continue
			}

			if (id != null) {
				ids.add(id)
			}
		}

		// No eligible ids means no request; the refresh indicator is still closed.
		if (ids.isEmpty()) {
			closeRefresh()
			return
		}

		// 缓存
		// 请求内容相同并时间小于 10s ,使用缓存展示用户在线状态
		if (CollectionUtils.isSameSet(requestedIds, ids) && System.currentTimeMillis() - lastRequestTime < 10 * 1000) {
			if (onlineStatus != null) {
				setOnlineStatus(onlineStatus)
			}
			closeRefresh()
			return
		}

		// Ids and time are stored when the request is sent, before any answer, so a repeat inside
		// ten seconds takes the cache branch, which repaints only if onlineStatus is non-null.
		requestedIds = ids
		lastRequestTime = System.currentTimeMillis()
		// The response returns via onlineStatusLive to handleOnlineStatus.
		viewModel.requestOnline(requestedIds)
	}

	private fun handleListData(favoritePair: Pair<List<FeedItem>, Boolean>) {
		// True replaces the list after a refresh; false appends a loaded page.
		if (favoritePair.second) {
			messageAdapter.setNewData(favoritePair.first)
		} else {
			messageAdapter.addData(favoritePair.first)
		}
		if (messageAdapter.isEmpty) {
			showEmptyState()
		} else {
			hideEmptyView()
			requestOnline()
		}
		// Publishes the adapter size back to the view model after every change.
		viewModel.listSizeLive.value = messageAdapter.data.size
		// 控制标记全部已读按钮的显示/隐藏
		if (favoritePair.second) {
			setMarkAllEnabled(!messageAdapter.isEmpty)
		}
	}

	private fun handleLoadState(state: Int?) {
		closeRefresh()
		// Only states 1 and 4 touch load-more; any other value just closes the refresh.
		when (state) {
			1 -> {
				messageAdapter.loadMoreComplete()
			}

			4 -> {
				messageAdapter.loadMoreEnd(true)
			}
		}
	}

	override fun doLoadMore() {
		viewModel.loadMore()
	}

	/**
	 * Pull-to-refresh does not reload the list; it only re-requests online status, and
	 * deRequestOnline or the status response closes the indicator.
	 */
	override fun doRefresh() {
		requestOnline()
	}

	override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
		return messageAdapter
	}

	override fun getSystemUiConfiguration(): SystemUiConfiguration {
		val systemUiConfiguration = super.getSystemUiConfiguration()
		// Adds the list to the views padded for navigation bar insets.
		systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.scRecyclerView)
		return systemUiConfiguration
	}

	override fun onRetry() {
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initToolBar()
	}

	fun initToolBar() {
		setToolbarTitle(AndroidUtils.getString2(R.string.text_greet_fold_switch_entrance_title))
		setToolbarTitleSize(20F)
		// 设置END视图（全部标记已读）
		getToolbarEndActionView()?.run {
			val allTitle = AndroidUtils.getString2(R.string.text_greet_fold_message_mark_all)
			// The action type string must match the "ACTION_ALL" branches in both callbacks below.
			addAction(ToolbarAction.TextAction("ACTION_ALL", R.drawable.transparent, R.drawable.icon_greet_fold_mask_all, allTitle)).run {
				// 未实现的回调交给空实现代理
				setActionListener(object : ToolbarActionListener by (Proxy.newProxyInstance(
					ToolbarActionListener::class.java.classLoader,
					arrayOf(ToolbarActionListener::class.java),
					NoOpInvocationHandler
				) as ToolbarActionListener) {
					// The listener delegates to a proxy over NoOpInvocationHandler, so only these
					// two callbacks do anything.
					override fun onActionViewClicked(actionView: ToolbarActionView, targetView: View, toolbarAction: ToolbarAction) {
						when (toolbarAction.actionType) {
							"ACTION_ALL" -> {
								// markAllRead runs only when the dialog is confirmed; if the
								// factory returns null, no dialog is shown.
								MaterialDialogFactory.createConfirmDialogWithCallback(context) {
									markAllRead()
								}?.run {
									message(R.string.text_greet_fold_message_mark_all_tip_content)
									show()
								}
							}
						}
					}

					private fun markAllRead() {
						//标记全部-点击标记全部已读按钮量，并且Dialog点击确认之后统计一次即可
						val preCount = GreetFoldManager.getCount()
						ChatTracker.send("status_allread_succ") {
							it!!.put("current_newgreeting", ImManager.getNewGreetingCount())
							it.put("current_newgreetingunread", preCount)
						}
						// 清除未读数
						GreetFoldManager.decreaseUnreadCount(true)
						ImManager.markAllRead()
						messageAdapter.refreshUnreadCount()
						Toaster.show(R.string.text_greet_fold_message_mark_all_clear_toast)
					}

					override fun onActionViewInflated(actionView: ToolbarActionView, targetView: View, toolbarAction: ToolbarAction) {
						when (toolbarAction.actionType) {
							"ACTION_ALL" -> {
								// Stored for setMarkAllEnabled; the action starts disabled until a
								// list replacement finds rows.
								markAllView = targetView
								//去掉边距
								actionView.findBgView(targetView)?.setPadding(0, 0, 0, 0)
								//先是灰色
								actionView.findTextView(targetView)?.apply {
									setTextColor(AndroidUtils.getColor2(R.color.color_99161822))
									(this as? TypeCompatTextView)?.switchTypeface(requireContext(), 6)
								}
								setMarkAllEnabled(false)
							}
						}
					}
				})
			}
			refresh()
		}
		getToolbar()?.run {
			val detector = object : GestureDetector.SimpleOnGestureListener() {
				// A double tap on the toolbar scrolls the list to the top.
				override fun onDoubleTap(e: MotionEvent): Boolean {
					(this@run as Toolbar).run {
						this@GreetFoldFragment.scrollTop()
					}
					return true
				}

				override fun onSingleTapUp(e: MotionEvent): Boolean {
					// A single tap is forwarded as a normal click because the touch listener
					// consumes every event.
					performClick()
					return true
				}
			}
			val gestureDetector = GestureDetectorCompat(context, detector)
			this.setOnTouchListener { _, event ->
				gestureDetector.onTouchEvent(event)
				// Returning true consumes each event so the detector receives the whole gesture.
				return@setOnTouchListener true
			}
		}
		if (PlatformIdConfig.isEnabled()) {
			lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
				// With delayTime at 0 the delay branch is skipped and the count is read at once on
				// the IO dispatcher.
				val delayTime = 0L
				if (delayTime > 0L) {
					delay(delayTime)
				}
				// The count is only logged here.
				val ret = ImManager.getNewGreetingCount()
				LoganLogger.debug("GreetFoldManager", "count${ret}")
			}
		}
	}

	private fun handleMessage(msg: Message): Boolean {
		// Each message from the debounce runs deRequestOnline; returning false leaves the Handler
		// to its default handling.
		deRequestOnline()
		return false
	}

	private fun showEmptyState() {
		getInflateEmptyView()?.run {
			setEmptyDescColor(AndroidUtils.getColor2(R.color.color_66161822))
		}
		showEmptyView(null, AndroidUtils.getString2(R.string.no_content), null, R.drawable.ic_empty, true)
	}

	override fun onListItemClick(
		adapter: BaseQuickAdapter<*, *>?,
		view: View,
		position: Int,
	) {
		super.onListItemClick(adapter, view, position)
		val item = messageAdapter.getItem(position)
		// Rows with no object or of item type 1 ignore clicks.
		if (item?.`object` == null) {
			return
		} else if (item.itemType == 1) {
			return
		}
		// For every chat type the chat is marked read and its row rebound with an unread-count
		// payload; only type "1" opens ChatActivity.
		val chatInfo = item.`object` as ChatInfo
		val targetId = chatInfo.userID
		val chatType = chatInfo.chatType
		// 标记聊天为已读
		ImManager.markChatRead(targetId, chatType)
		// 刷新未读计数
		messageAdapter.refreshNotifyItemChanged(position, "refresh_unread_count")
		// 私聊类型打开聊天页面
		if (chatType == "1") {
			// The chat screen user is built from the row's id, name and icon.
			val user = User.wrap(targetId, chatInfo.name, chatInfo.icon)
			// 构建聊天参数
			val params = ChatParams.Builder()
				.user(user)
				.build()
			ChatActivity.start(context, params)
		}
	}

	override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
		super.onListItemChildClick(adapter, view, position)
		val item = messageAdapter.getItem(position)
		if (item?.`object` == null) {
			return
		} else if (item.itemType == 1) {
			return
		}
		val chatInfo = item.`object` as? ChatInfo ?: return
		val targetId = chatInfo.userID
		val chatType = chatInfo.chatType
		// 点击头像打开个人主页
		if (chatType == "1") {
			// Only the avatar of a private chat opens a profile, and never for the two fixed
			// system ids.
			if (view.id == R.id.imageView) {
				if ("INFORM_10000" != targetId && "10000" != targetId) {
					PersonalNavigator.startProfile(mContext, targetId)
				}
			}
		}
	}

	companion object {

		fun newInstance(): GreetFoldFragment {
			return GreetFoldFragment()
		}
	}
}
