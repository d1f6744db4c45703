/*
 * Shows a three-column grid of room cover frames from a request that takes no type, using the same
 * tap flow as the background picker. A locked frame only opens a confirm dialog that may route to
 * its action. An unlocked frame that is not already selected becomes selected, is reported through
 * onRoomCoverFrameClick, and is posted in a RoomCoverFrameChangeEvent carrying its pag url and
 * image url. Each successful non-empty load resets the highlight to the server's selected id,
 * because no user pick is kept between loads. When the view is destroyed, a frame change event
 * with no resource is posted.
 */
package com.live.honey.live.component.setting

import android.text.TextUtils
import android.view.View
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.bean.RoomChangeResource
import com.live.honey.live.component.setting.adapter.RoomCoverFrameAdapter
import com.live.honey.live.event.RoomCoverFrameChangeEvent
import com.live.honey.live.request.LiveRoomCoverBorderListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import router.ActionRouter
import eventbus.EventBusHelper as EventPoster
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomCoverBorderFragment : RoomCoverSettingsBaseFragment() {
    private val mAdapter: RoomCoverFrameAdapter by lazy { RoomCoverFrameAdapter() }
    /**
     * Url of the frame the server reports as selected after the last non-empty load.
     */
    private var defaultSelectedBackground: String? = null
    private var listData = arrayListOf<BackgroundList.Background>()

    override fun getBaseAdapter(): BaseQuickAdapter<*, BaseViewHolder> = this.mAdapter

    override fun getSpanCount(): Int = 3

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted after the base teardown, which has already detached the adapter and the click
        // listener.
        EventPoster.post(RoomCoverFrameChangeEvent(false, null))
    }

    override fun onListItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onListItemClick(adapter, view, position)
        // Taps on the selected frame or on a position with no item are ignored.
        if (mAdapter.getItem(position)!=null && !mAdapter.isItemSelected(position)){
            mAdapter.getItem(position)?.let {
                if (it.isLock) {
                    val dialog = MaterialDialogFactory.createConfirmCancelDialog(context) ?: return
                    dialog.message(text = it.popupTip)
                    dialog.positiveButton(text = it.popupButtonTip ?: AndroidUtils.getString2(R.string.confirm)) { _ ->
                        if (!TextUtils.isEmpty(it.gotoAction)) {
                            ActionRouter.route(dialog.context, it.gotoAction)
                        }
                    }
                    dialog.show()
                } else {
                    // The selection is held only by the adapter, so the next refresh replaces it.
                    mAdapter.setSelectItem(it.id)
                    onClickListener?.onRoomCoverFrameClick(it)
                    // The event carries both the pag url and the image url of the frame.
                    EventPoster.post(RoomCoverFrameChangeEvent(false, RoomChangeResource(it.pagUrl, it.url)))
                }
            }
        }
    }

    override fun refreshData() {
        LiveRoomCoverBorderListRequest().holdBy(this).execute(object : ApiCallback<BackgroundList>() {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                closeRefresh()
                // Loading is hidden before the error message is shown in the empty view.
                hideLoading()
                showEmptyView(message)
            }

            override fun onSuccess(code: Int, data: BackgroundList?) {
                super.onSuccess(code, data)
                closeRefresh()
                hideLoading()
                if (!CollectionUtils.isListEmpty(data?.list)){
                    hideEmptyView()
                    listData.clear()
                    if (data != null) {
                        listData.addAll(data.list)
                        mAdapter.setNewData(data.list)
                        // Applied on every successful load, overriding whatever frame the user
                        // tapped before.
                        mAdapter.setSelectItem(data.selected)
                    }
                    val index = mAdapter.getIndex(data?.selected)
                    if(index == -1){
                        return
                    }
                    // The index is found in the adapter and read from listData, which both came
                    // from data.list.
                    defaultSelectedBackground = listData[index].url
                    return
                }
                showEmptyView(R.string.empty_live_room_list,R.drawable.ic_empty,true)
            }
        })
    }

}
