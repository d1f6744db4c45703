/*
 * Shows a paged list of room entries fetched by RoomStatusListRequest, while subclasses supply the
 * request type, tab position, report scene, tab title and empty text. loadData registers this
 * fragment as a visibility listener and a follow-living listener, then starts a refresh. doRefresh
 * resets nextOffset to 0 and doLoadMore keeps it, and both go through loadRoomList. A first-page
 * response decides the header views, the follow-living slot and the tab title, while later pages
 * are appended. Follow-living data from FollowLivingDataRepository fills the header view or the
 * in-list slot, and both listeners are removed in onDestroyView.
 */
package app.roomstatus

import android.view.View
import android.widget.TextView
import app.request2.RoomStatusListRequest
import task.MainThread
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.base.ktx.FragmentVisibleListener
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.RoomStatusListBean
import app.ui.binding.BaseRoomStatusListBinding as FragmentBaseRoomStatusListBinding
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.FollowLivingDataRepository
import com.live.honey.module.hot.live.FollowLivingDataRepository.FollowLivingListener
import com.live.honey.module.hot.live.adapter.RoomStatusListAdapter
import com.live.honey.module.hot.view.RoomListFollowingHeaderView
import app.focus.TabTitleHost as IUpdateTabTitle
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class BaseRoomStatusListFragment :
    BaseListFragment<FragmentBaseRoomStatusListBinding>(FragmentBaseRoomStatusListBinding::inflate), FragmentVisibleListener,
    FollowLivingListener {

    private var listAdapter: RoomStatusListAdapter? = null
    private var emptyHeaderView: View? = null
    private var followingHeaderView: RoomListFollowingHeaderView? = null
    /**
     * List position of the inserted follow-living row (itemType 3). A value of 0 means there is no
     * row. It is set from each first page and clamped to that page's size.
     */
    private var followLivingIndex = 0
    /**
     * Offset sent with the next request. doRefresh resets it to 0, and it only advances when a
     * page reports more data.
     */
    var nextOffset = 0

    abstract fun getRequestType(): String?
    abstract fun getTabPosition(): Int
    abstract fun getActionScene(): Int
    abstract fun getTabTitle(count: Int): String?
    abstract fun getEmptyTextRes(): Int

    override fun loadData() {
        super.loadData()
        addOnFragmentVisibleListener(this)
        FollowLivingDataRepository.addListener(this)
        setRefreshing(true)
        doRefresh()
    }

    override fun getAdapter() :BaseQuickAdapter<*, BaseViewHolder> {
        // Created on first use without initial data, and the same instance is returned afterwards.
        if (listAdapter == null) listAdapter = RoomStatusListAdapter(null)
        return listAdapter!!
    }

    fun loadRoomList() {
        // Captured so the callback can tell whether its response still matches the current offset
        // and whether it was a first page.
        val requestOffset = nextOffset
        RoomStatusListRequest(getRequestType(), requestOffset)
            .holdBy(this)
            .execute(object : ApiCallback<RoomStatusListBean>() {

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    if (!isAlive()) return
                    hideLoading()
                    closeRefresh()
                    // Error code -1002 shows the no-network screen with a retry action. Every
                    // other code shows the server message instead.
                    if (code == -1002) {
                        showEmptyView(getString(R.string.text_no_network_title),
                                getString(R.string.text_no_network_desc),
                                getString(R.string.text_retry),
                                R.drawable.ic_no_network, true, true)
                    } else {
                        showError(msg, R.drawable.ic_empty_dark)
                    }
                }

                override fun onSuccess(code: Int, data: RoomStatusListBean?) {
                    super.onSuccess(code, data)
                    if (!isAlive()) return
                    // A response for an offset that is no longer current is ignored.
                    if (requestOffset != nextOffset) return
                    hideLoading()
                    closeRefresh()
                    // A null body on the first page shows the empty view and a zero count in the
                    // tab title. On a later page it just ends load-more.
                    if (isFirstPage() && data == null) {
                        // 空视图逻辑
                        showEmptyView(getEmptyTextRes())
                        updateTabTitle(0)
                        return
                    }
                    if (data == null) {
                        listAdapter!!.loadMoreEnd(true)
                        return
                    }
                    hideEmptyView()
                    data!!
                    handleFollowLivingHeader(data)
                    if (isFirstPage()) {
                        handleFollowingHeaderState(data)
                        updateFollowLivingState(data)
                        scrollToTop()
                        updateTabTitle(data.total)
                        // Example: with followLivingIndex 5 and 8 items, the row goes in at 5.
                        // With only 3 items, the index is clamped to 3 and the row is appended, so
                        // setFollowingList later targets the row's real position.
                        if (followLivingIndex > 0) {
                            // 在列表中插入关注直播条目（itemType 3）
                            val followIndex = RoomStatusListBean.ListsBean().apply { itemType = 3 }
                            if (data.lists.size >= followLivingIndex) {
                                data.lists.add(followLivingIndex, followIndex)
                            } else {
                                followLivingIndex = data.lists.size
                                data.lists.add(followIndex)
                            }
                        }
                        listAdapter!!.setNewData(data.lists)
                    } else {
                        listAdapter!!.addData(data.lists)
                    }
                    // When hasNext is false, nextOffset is left unchanged and load-more is closed.
                    if (data.isHasNext) {
                        nextOffset = data.nextOffset
                        listAdapter!!.loadMoreComplete()
                    } else {
                        listAdapter!!.loadMoreEnd(true)
                    }
                }

                // Uses the offset the request was sent with, not the one current on arrival.
                fun isFirstPage(): Boolean {
                    return requestOffset == 0
                }
            })
    }
    private fun handleFollowLivingHeader(data: RoomStatusListBean) {
        // A new empty header is inflated on every response that asks for it. It sits at position 1
        // when the follow-living header takes position 0, otherwise at 0.
        if (data.isIsShowEmpty) {
            emptyHeaderView = layoutInflater.inflate(R.layout.list_item_room_status_empty, null)
                emptyHeaderView!!.findViewById<TextView>(R.id.status_empty_title).setText(getEmptyTextRes())
            listAdapter!!.setHeaderView(emptyHeaderView, if (data.followLivingHeader) 1 else 0)
        } else if (emptyHeaderView != null) {
            listAdapter!!.removeHeaderView(emptyHeaderView)
        }
    }

    private fun handleFollowingHeaderState(data: RoomStatusListBean) {
        // Dropping the reference means getFollowingHeaderView builds a fresh view the next time
        // the header is shown.
        if (!data.followLivingHeader) {
            if (followingHeaderView != null) {
                getAdapter().removeHeaderView(followingHeaderView)
                followingHeaderView = null
            }
            return
        }
        getAdapter().setHeaderView(getFollowingHeaderView(), 0)
    }

    private fun updateFollowLivingState(data: RoomStatusListBean) {
        // A repository refresh is requested only when the row or the header is in use. Results
        // arrive through onFollowLivingDataChanged.
        followLivingIndex = data.roomListFollowLivingIndex
        if (followLivingIndex > 0 || data.followLivingHeader){
            // 刷新关注直播状态
            FollowLivingDataRepository.refreshFollowLivingData()
        }
    }

    fun scrollToTop() {
        val recyclerView = mRecyclerView
        if(recyclerView != null) {
            recyclerView.scrollToPosition(0)
        }
    }

    fun updateTabTitle(count: Int) {
        if (activity is IUpdateTabTitle) {
            (activity as IUpdateTabTitle).setTabTitle(getTabPosition(), getTabTitle(count))
        }
    }


    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = listAdapter!!.getItem(position)
        // Only itemType 0 rows open a live room, so taps on the follow-living row (type 3) do
        // nothing.
        if (item != null && item.itemType == 0) {
            LiveActivity.startForLive(activity, item.roomId, "enterRoom", item.src)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FollowLivingDataRepository.removeListener(this)
        clearOnFragmentVisibleListener()
    }

    override fun onFollowLivingDataChanged(data: List<FollowLivingData>?) {
        if (!isAlive()) return
        // The update is posted to the main thread because setListData changes views.
        MainThread.post { setListData(data) }
    }

    private fun setListData(data: List<FollowLivingData>?) {
        if (followingHeaderView != null) {
            followingHeaderView!!.setData(data)
        }
        // The adapter row is only touched when the last first page placed a follow-living slot.
        if (followLivingIndex > 0) {
            if (listAdapter != null) {
                listAdapter!!.setFollowingList(followLivingIndex, data)
            }
        }
    }

    override fun onRetry() {
        setRefreshing(true)
        doRefresh()
    }

    fun getFollowingHeaderView(): View? {
        val context = context
        // Returns null when no view exists yet and the fragment has no context.
        if (followingHeaderView == null && context != null) {
            followingHeaderView = RoomListFollowingHeaderView(context)
        }
        return followingHeaderView
    }


    override fun doLoadMore() {
        loadRoomList()
    }

    override fun doRefresh() {
        nextOffset = 0
        loadRoomList()
    }

    override fun onFragmentVisibleChanged(fragment: BaseLazyFragment<*>, visible: Boolean) {
        if (visible){
            // Sends a report each time the fragment becomes visible, tagged with the subclass's
            // action scene.
            LiveReport.send("show_roomstatus_list") { map ->
                map!!.put("action_scene", getActionScene().toString())
            }
        }
    }
}
