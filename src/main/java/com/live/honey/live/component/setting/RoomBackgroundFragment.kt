/*
 * Shows a three-column grid of room backgrounds of one kind, fetched from the server, and lets the
 * user pick one. The kind comes from the "type" argument, defaults to image, and is sent with both
 * the request and the click callback. Tapping a locked item only opens a confirm dialog whose
 * button may route to the item's action. Tapping an unlocked item that is not already selected
 * selects it, reports it to onClickListener and posts a RoomBackgroundChangeEvent. The user's pick
 * lives in mSelectedId, so a later refresh does not replace it with the server's selection.
 */
package com.live.honey.live.component.setting

import android.text.TextUtils
import android.view.View
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.component.setting.adapter.ChangeBackgroundAdapter
import com.live.honey.live.event.RoomBackgroundChangeEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.LiveRoomBackgroundListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import eventbus.EventBusHelper as EventPoster
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomBackgroundFragment : RoomCoverSettingsBaseFragment() {
    private val mAdapter: ChangeBackgroundAdapter by lazy { ChangeBackgroundAdapter() }
    /**
     * Last id passed to setSelectItem; once non-empty, refreshData keeps it instead of the
     * server's selected id.
     */
    private var mSelectedId: String? = null
    /**
     * Url of the item the server reports as selected, set only after a non-empty load that
     * contains that id.
     */
    private var defaultSelectedBackground: String? = null
    private var mType: String = TYPE_IMAGE
    /**
     * Copy of the last non-empty list, so an adapter index can be turned into a url.
     */
    private var listData = arrayListOf<BackgroundList.Background>()

    override fun getBaseAdapter(): BaseQuickAdapter<*, BaseViewHolder> = this.mAdapter

    override fun getSpanCount(): Int = 3

    override fun initOnCreateView() {
        // Read before super.initOnCreateView so mType is already set when the base setup runs.
        arguments?.getString(TYPE)?.let{
            this.mType = it
        }
        super.initOnCreateView()
    }

    override fun onListItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onListItemClick(adapter, view, position)
        // Tapping the item that is already selected does nothing, so the event and callback are
        // not sent twice.
        if (mAdapter.getItem(position)!=null && !mAdapter.isItemSelected(position)){
            mAdapter.getItem(position)?.let {
                if (it.isLock) {
                    // If no dialog can be built, the tap is ignored.
                    val dialog = MaterialDialogFactory.createConfirmCancelDialog(context) ?: return
                    dialog.message(text = it.popupTip)
                    // The button text falls back to the confirm string, and routing happens only
                    // when gotoAction is non-empty; the selection never changes for a locked item.
                    dialog.positiveButton(text = it.popupButtonTip ?: AndroidUtils.getString2(R.string.confirm)) { _ ->
                        if (!TextUtils.isEmpty(it.gotoAction)) {
                            ActionRouter.route(dialog.context, it.gotoAction)
                        }
                    }
                    dialog.show()
                } else {
                    setSelectItem(it.id)
                    onClickListener?.onRoomBackgroundClick(this.mType, it)
                    EventPoster.post(RoomBackgroundChangeEvent(false, it.url))
                    // The choice is still recorded and reported in other room modes; only a toast
                    // is added.
                    if (!RoomModeRepository.isNormalRoomMode()) {
                        Toaster.show(R.string.text_room_mode_not_support_preview_toast)
                    }
                }
            }
        }
    }

    override fun refreshData() {
        LiveRoomBackgroundListRequest(this.mType).holdBy(this).execute(object : ApiCallback<BackgroundList>() {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                closeRefresh()
                showEmptyView(message)
            }

            override fun onSuccess(code: Int, data: BackgroundList?) {
                super.onSuccess(code, data)
                closeRefresh()
                hideLoading()
                // A null or empty list shows the empty view and leaves listData and the adapter as
                // they were.
                if (!CollectionUtils.isListEmpty(data?.list)){
                    hideEmptyView()
                    listData.clear()
                    if (data != null) {
                        listData.addAll(data.list)
                        mAdapter.setNewData(data.list)
                        // For example, if the user picked "b" and the server still reports "a",
                        // the highlight stays on "b".
                        if (TextUtils.isEmpty(mSelectedId)){
                            setSelectItem(data.selected)
                        }
                    }
                    // -1 when the server's selected id is null or not in the list, and then no
                    // default url is stored.
                    val index = mAdapter.getIndex(data?.selected)
                    if(index == -1){
                        return
                    }
                    // The adapter and listData were filled from the same data.list, so the index
                    // points to the same item in both.
                    defaultSelectedBackground = listData[index].url
                    return
                }
                showEmptyView(R.string.empty_live_room_list,R.drawable.ic_empty,true)
            }
        })
    }

    /**
     * Used by the tap handler and by refreshData, and callable from outside; it both remembers the
     * id and moves the adapter's highlight.
     */
    fun setSelectItem(id : String?){
        this.mSelectedId = id
        mAdapter.setSelectItem(id)
    }

    companion object{

        const val TYPE = "type"

        const val TYPE_IMAGE = "image"

        const val TYPE_CUSTOM = "custom"

        const val TYPE_GIF = "gif"
    }
}
