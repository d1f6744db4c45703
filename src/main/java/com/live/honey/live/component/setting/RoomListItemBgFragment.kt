/*
 * Shows room list item backgrounds in a two-column grid, loaded by LiveRoomCoverListRequest
 * through the base class's refreshData hook. A tap on a locked entry opens a dialog offering its
 * gotoAction, while a tap on an unlocked one moves the adapter's selection and reports the entry
 * to onClickListener. Each loaded list is kept both in the adapter and in listData, in the same
 * order.
 */
package com.live.honey.live.component.setting

import android.view.View
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.component.setting.adapter.RoomLiteItemCoverAdapter
import com.live.honey.live.request.LiveRoomCoverListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomListItemBgFragment : RoomCoverSettingsBaseFragment() {

    private val mAdapter: RoomLiteItemCoverAdapter by lazy { RoomLiteItemCoverAdapter() }
    /**
     * Copy of the last non-empty response list, kept in adapter order so that an adapter index can
     * be used on it.
     */
    private var listData = arrayListOf<BackgroundList.Background>()
    private var defaultSelectedBackground: String? = null

    override fun getSpanCount(): Int = 2

    override fun getBaseAdapter(): BaseQuickAdapter<*, BaseViewHolder> = mAdapter

    /**
     * Tapping the current selection does nothing, and a locked entry keeps the old selection,
     * offering its gotoAction only through the dialog's confirm button.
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
                    onClickListener?.onRoomListItemBgClick(this)
                }
            }
        }
    }

    override fun refreshData() {
        val roomListItemBgListRequest = LiveRoomCoverListRequest()
        roomListItemBgListRequest.holdBy(this).execute(object : ApiCallback<BackgroundList>() {
            // On failure, the refresh and loading states end and the server message fills the
            // empty view; the existing list data is kept.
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
                // A null response and an empty list both show the empty view and leave listData as
                // it was.
                if (CollectionUtils.isListEmpty(response?.list)) {
                    showEmptyView(R.string.empty_live_room_list, R.drawable.ic_empty, true);
                } else {
                    hideEmptyView()
                    listData.clear()
                    response?.run {
                        listData.addAll(list)
                        mAdapter.setNewData(list)
                        mAdapter.setSelectItem(selected)
                    }
                    // The adapter index is valid for listData because both were filled from the
                    // same list; -1 means the selected id is absent, which leaves
                    // defaultSelectedBackground unchanged.
                    val index = mAdapter.getIndex(response?.selected)
                    if (index == -1) return
                    defaultSelectedBackground = listData[index].url
                }
            }
        })
    }

}
