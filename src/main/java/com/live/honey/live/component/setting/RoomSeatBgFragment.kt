/*
 * Shows seat backgrounds in a three-column grid loaded by LiveRoomMicBackgroundListRequest, with
 * the same refresh, empty-view and lock-dialog flow as the other cover setting lists. Selecting an
 * unlocked entry reports it to onClickListener and posts a RoomSeatBgChangeEvent carrying its
 * seatConfig. Destroying the view posts that event again with false and no config. listData keeps
 * the loaded list in adapter order.
 */
package com.live.honey.live.component.setting

import android.view.View
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.component.setting.adapter.RoomSeatBgAdapter
import com.live.honey.live.event.RoomSeatBgChangeEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.LiveRoomMicBackgroundListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import eventbus.EventBusHelper as EventBus
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomSeatBgFragment : RoomCoverSettingsBaseFragment() {

    private val mAdapter: RoomSeatBgAdapter by lazy { RoomSeatBgAdapter() }
    private var listData = arrayListOf<BackgroundList.Background>()
    private var defaultSelectedBackground: String? = null

    override fun getSpanCount(): Int = 3

    override fun getBaseAdapter(): BaseQuickAdapter<*, BaseViewHolder> = mAdapter

    /**
     * Posted on every view teardown, whether or not an item was tapped, as the counterpart to the
     * true event sent from onListItemClick.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.post(RoomSeatBgChangeEvent(false, null))
    }

    /**
     * A tap on the entry that is already selected returns early, so no duplicate change event is
     * posted.
     */
    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        if (mAdapter.getItem(position) != null) {
            if (mAdapter.isItemSelected(position)) return
            mAdapter.getItem(position)?.run {
                if (isLock) {
                    val dialog = MaterialDialogFactory.createConfirmCancelDialog(context)
                    if (dialog != null) {
                        dialog.message(text = popupTip)
                        dialog.positiveButton(text = popupButtonTip ?: AndroidUtils.getString2(R.string.confirm),
                                click = {
                                    if (gotoAction.isNullOrEmpty().not()) {
                                        ActionRouter.route(dialog.context, gotoAction)
                                    }
                                })
                        dialog.show()
                    }
                } else {
                    mAdapter.setSelectItem(id)
                    onClickListener?.onRWheatBgClick(this)
                    // Posted before the mode check, so listeners get the seat config even in theme
                    // room mode.
                    EventBus.post(RoomSeatBgChangeEvent(true, seatConfig))
                    // The toast comes in addition to the selection, listener call and event, not
                    // in place of them.
                    if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_THEME)) {
                        Toaster.show(R.string.text_room_mode_not_support_preview_toast)
                    }
                }
            }
        }
    }

    override fun refreshData() {
        LiveRoomMicBackgroundListRequest().holdBy(this)
                .execute(object : ApiCallback<BackgroundList>() {
                    // On failure, the refresh and loading indicators stop and errorMsg fills the
                    // empty view; listData is left as it was.
                    override fun onError(errorCode: Int, errorMsg: String) {
                        super.onError(errorCode, errorMsg)
                        closeRefresh()
                        hideLoading()
                        showEmptyView(errorMsg)
                    }

                    override fun onSuccess(statusCode: Int, response: BackgroundList?) {
                        super.onSuccess(statusCode, response)
                        closeRefresh()
                        hideLoading()
                        // A null response and an empty list both end here, and the earlier
                        // listData is kept.
                        if (CollectionUtils.isListEmpty(response?.list)) {
                            showEmptyView(R.string.empty_live_room_list, R.drawable.ic_empty, true)
                        } else {
                            hideEmptyView()
                            listData.clear()
                            response?.run {
                                listData.addAll(list)
                                mAdapter.setNewData(list)
                                mAdapter.setSelectItem(selected)
                            }
                            // getIndex searches the adapter, but the index also fits listData
                            // because both were filled from the same list; -1 means the selected
                            // id is absent, and nothing is stored.
                            val index = mAdapter.getIndex(response?.selected)
                            if (index == -1) {
                                return
                            } else {
                                defaultSelectedBackground = listData[index].url
                            }
                        }
                    }
                })
    }

}
