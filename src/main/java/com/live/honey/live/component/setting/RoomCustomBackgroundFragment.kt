/*
 * Manages one custom room background slot: it fetches the server's custom background, shows its
 * thumbnail and selection state, and lets the user pick and crop a local image. initOnCreateView
 * wires the views and launcher, then calls refreshData. The fetched item is kept in customRoomBg
 * and a picked image in customUri, and setSelected reads both to choose the tag icon. Picking runs
 * through openAlbum and then the launcher callback onPickerResult. Choices are broadcast as
 * RoomBackgroundChangeEvent, and each fetched item as a sticky CustomRoomBgDataEvent.
 */
package com.live.honey.live.component.setting

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.live.honey.live.LiveActivity
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.component.bottombar.listener.OnRoomCoverClickListener
import com.live.honey.live.event.CustomRoomBgDataEvent
import com.live.honey.live.event.RoomBackgroundChangeEvent
import com.live.honey.live.request.LiveRoomBackgroundListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.RecycledBindingFragment
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honey.widget.mediapicker.AppMediaPickerConfig as OfflinePack
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import app.imagecrop.ImagePickerHandler
import app.ui.binding.RoomCustomBackgroundBinding
import ui.setDebouncedClickListener
import router.ActionRouter
import eventbus.EventBusHelper as EventBus

class RoomCustomBackgroundFragment : RecycledBindingFragment<RoomCustomBackgroundBinding>(RoomCustomBackgroundBinding::inflate), View.OnClickListener {

    /**
     * Receives "custom" background clicks; it is cleared in onDestroyView, so the host is not
     * called after the view is gone.
     */
    var onClickListener: OnRoomCoverClickListener? = null

    private var customTagIv: ImageView? = null
    private var updateCustomFrame: View? = null
    private var updateCustomImage: ImageView? = null

    /**
     * Local image set through updateCustomBg; when present it wins over customRoomBg's url in
     * change events and changes how setSelectItem decides.
     */
    private var customUri: Uri? = null
    /**
     * First item of the last successful "custom" list response, or null before one arrives; while
     * null the thumbnail reads as empty, so a click opens the album.
     */
    private var customRoomBg: BackgroundList.Background? = null

    /**
     * Mirrors the last setSelected call; once true, handleCustomImageClick posts nothing more.
     */
    private var isSelected = false

    /**
     * With no local image and no server thumbnail the slot is empty, so a click goes to
     * changeCustomBg instead of selecting; for example, a null customRoomBg gives a null thumbnail
     * and opens the album.
     */
    private fun handleCustomImageClick() {
        if (customUri == null) {
            if (TextUtils.isEmpty(customRoomBg?.thumbnail)) {
                //尚未添加自定义房间背景
                changeCustomBg()
                return
            }
        }
        // A slot that is already selected is not sent again; otherwise the listener and the event
        // both get the choice, with the local uri taking precedence over the server url.
        if (!isSelected) {
            onClickListener?.onRoomBackgroundClick("custom", customRoomBg)
            customUri?.run {
                EventBus.post(RoomBackgroundChangeEvent(false, "", this))
            } ?: run {
                EventBus.post(RoomBackgroundChangeEvent(false, customRoomBg?.url))
            }
        }
    }

    //判断此房间背景刷新数据里的前端本地设置的自定义背景是否是被选中的状态
    private fun isSelected(customRoomBackgroundList: BackgroundList?): Boolean {
        return customRoomBg?.takeIf { !it.isLock }?.run {
            TextUtils.equals(id, customRoomBackgroundList?.selected)
        } ?: false
    }

    /**
     * Assigned in initOnCreateView, so openAlbum must not run before that.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    private fun onPickerResult(data: Intent?) {
        // A null result means nothing was picked, and isAdded stops the handler from running once
        // the fragment has left its activity.
        if (data == null || !isAdded) return
        // Crops at the ratio openAlbum stored on the activity, or at 1 when the host is not a
        // LiveActivity, and asks the handler to post the result as an event; request code 24 is
        // the same value given to the picker config in openAlbum.
        ImagePickerHandler.create(activity)
            .setDefaultRequestCode()
            .setNeedCrop(true)
            .setPostEvent(true)
            .setTargetAspectRatio((activity as? LiveActivity)?.targetAspectRatio ?: 1f)
            .onActivityResult(24, RESULT_OK, data)
    }

    private fun openAlbum() {
        val activity = activity as? LiveActivity
        // Stored on the activity so that onPickerResult reads the same ratio back after the picker
        // returns.
        activity?.targetAspectRatio = 0.5625f
        val offlinePack = OfflinePack("room_background",
                24,
                1,
                true,
                false,
                "from_room_background")
        mediaPickerLauncher.launch(offlinePack)
    }

    /**
     * When selected, shows the check tag and the highlighted frame; when not, hides the tag once a
     * local or server image exists, or shows the add icon while the slot is empty.
     */
    private fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
        if (isSelected) {
            customTagIv?.visibility = View.VISIBLE
            customTagIv?.setImageResource(R.drawable.ic_background_selected)
            updateCustomFrame?.setBackgroundResource(R.drawable.bg_oval_background_selected)
        } else {
            if (customUri != null || !TextUtils.isEmpty(customRoomBg?.thumbnail)) {
                customTagIv?.visibility = View.GONE
            } else {
                customTagIv?.visibility = View.VISIBLE
                customTagIv?.setImageResource(R.drawable.icon_room_custom_background)
            }
            // Resource 0 clears the frame background.
            updateCustomFrame?.setBackgroundResource(0)
        }
    }

    /**
     * A locked server item only shows a dialog whose confirm button routes to its gotoAction when
     * one is set; in every other case, including before anything is fetched, the album opens.
     */
    fun changeCustomBg() {
        customRoomBg?.run {
            if (isLock) {
                //如果房间背景当前是锁定的, 弹窗提示
                val dialog = MaterialDialogFactory.createConfirmCancelDialog(context)
                if (dialog != null) {
                    dialog.message(text = popupTip)
                    dialog.positiveButton(text = popupButtonTip ?: AndroidUtils.getString2(R.string.confirm),
                            click = {
                                if (customRoomBg?.gotoAction.isNullOrEmpty().not()) {
                                    ActionRouter.route(dialog.context, customRoomBg?.gotoAction)
                                }
                            })
                    dialog.show()
                }
                return
            }
        }

        openAlbum()
    }

    override fun onClick(view: View?) {}

    override fun initOnCreateView() {
        super.initOnCreateView()
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) {
            onPickerResult(it)
        }
        updateCustomFrame = mBinding.root.findViewById(R.id.selected_iv)
        updateCustomImage = mBinding.root.findViewById(R.id.update_custom_image)
        customTagIv = mBinding.root.findViewById(R.id.custom_tag_iv)
        updateCustomImage?.setDebouncedClickListener {
            handleCustomImageClick()
        }
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onClickListener = null
        // Dropping the picked uri means a recreated view starts from the server state that
        // refreshData loads again.
        customUri = null
    }

    /**
     * Only the first list item is used; a null or empty list leaves the previous customRoomBg and
     * selection untouched. The item is posted sticky so that later subscribers still receive it.
     */
    fun refreshData() {
        val liveRoomBackgroundListRequest = LiveRoomBackgroundListRequest("custom")
        liveRoomBackgroundListRequest.holdBy(this).execute(object : ApiCallback<BackgroundList>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
            }

            override fun onSuccess(statusCode: Int, response: BackgroundList?) {
                super.onSuccess(statusCode, response)
                if (response == null || response.list.isNullOrEmpty()) return
                customRoomBg = response.list?.get(0)
                setSelected(isSelected(response))
                if (!TextUtils.isEmpty(customRoomBg?.thumbnail)) {
                    ImgLoadUtil.loadIntoView(this@RoomCustomBackgroundFragment, updateCustomImage, customRoomBg?.thumbnail, AndroidUtils.dpToPx(8))
                }
                EventBus.postSticky(CustomRoomBgDataEvent(customRoomBg))
            }
        })
    }

    /**
     * Without a local image, the slot is selected only when its unlocked id equals selectedId.
     * With one, && binds tighter than ||: "gif" always deselects, "image" deselects only with a
     * non-empty id, and any other type keeps it selected; for example, ("image", null) stays
     * selected.
     */
    fun setSelectItem(type: String, selectedId: String?) {
        if (customUri == null) {
            setSelected(TextUtils.equals(customRoomBg?.id, selectedId) && customRoomBg?.isLock == false)
            return
        }
        if (!TextUtils.isEmpty(selectedId) && type == "image" || type == "gif") {
            setSelected(false)
            return
        }
        setSelected(true)
    }

    /**
     * A null uri is ignored; otherwise the picked image is stored, selected, shown with 8dp
     * rounding and broadcast with an empty url alongside the uri.
     */
    fun updateCustomBg(customUri: Uri?) {
        if (customUri != null) {
            this.customUri = customUri
            setSelected(true)
            ImgLoadUtil.loadIntoViewUri(this, updateCustomImage, customUri, AndroidUtils.dpToPx(8))
            EventBus.post(RoomBackgroundChangeEvent(false, "", this.customUri))
        }
    }

    companion object {
        const val DEFAULT_CUSTOM_ID = "1"
    }

}
