/*
 * Lets the user fill a registration photo album of six grid slots, pick and crop an image into a
 * slot, reorder or clear slots, then upload and save the album. The backgrounds list is the state
 * they all share: the adapter shows it, the drag callback reorders it in place, and picking,
 * clearing and uploading read or write its entries. A pick starts in startPhotoPick and the picker
 * result goes through onPickerResult into the crop handler. The crop handler's pickerCallback then
 * writes the cropped file path into a slot through setPickedPhoto. Saving uploads each filled
 * slot's local path, maps the returned server urls back in fillBackgroundsFromUpload and sends
 * them through submitBackgrounds, whose success calls callback.onNext.
 */
package com.live.honey.module.regist.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.UploadBean
import app.ui.binding.FragmentEditAlbumBinding
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.module.me.adapter.BackgroundAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.LayoutMetrics
import com.live.honey.view.BackgroundDragCallback
import com.live.honey.view.AlbumItemAnimator
import com.live.honey.view.DragTouchHelper
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.MoveListener
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.UriUtils
import app.imagecrop.ImagePickerHandler
import app.log.LoganLogger
import app.profile.request.AlbumSaveRequest
import decoration.GridSpacingItemDecoration
import app.config3.AppConfigManager
import callback3.BirthdateSelectListener
import dialog.BottomListDialog
import bottomlist.BottomListItem as ListItem
import register.RegisterHelper

class EditAlbumFragment : BaseLazyFragment<FragmentEditAlbumBinding>(FragmentEditAlbumBinding::inflate), View.OnClickListener, MoveListener {
    companion object {
        /**
         * Request code given to the media picker and the crop handler; pickerCallback only acts on
         * results that carry it.
         */
        private const val REQUEST_ALBUM_PICHER = 275
        private const val UPLOAD_IMAGE_URL = "/rawapi/media/upload"
        /**
         * Means pendingIndex points at no slot, so the next picked photo goes into the first empty
         * slot.
         */
        private const val NO_SELECTED_INDEX = -1
    }

    private var adapter: BackgroundAdapter? = null
    private var request: SliceUploader? = null
    /**
     * Created in onViewCreated; a pick before that would hit the unset lateinit.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher
    /**
     * Set to true by any pick, clear or drag and never reset here; refreshSaveButton enables the
     * save button from it.
     */
    private var hasChanges: Boolean = false
    /**
     * True when the pick started from slot 0; passed to the crop handler as its circle-dimmed
     * flag.
     */
    private var mIsSelectedCrop = false
    /**
     * Receives onNext once the album save request succeeds.
     */
    var callback: BirthdateSelectListener? = null

    /**
     * 新增背景
     */
    private val selectedBackgrounds: ArrayList<PersonalInfo.Background> = ArrayList()
    /**
     * The six slots shown by the grid; the adapter and the drag callback hold this same list, so
     * in-place edits plus notifyDataSetChanged keep them in step. An empty url marks an empty
     * slot.
     */
    private val backgrounds: ArrayList<PersonalInfo.Background> = ArrayList()
    /**
     * Slot to overwrite with the next picked photo; only the change action of the photo dialog
     * sets it.
     */
    private var pendingIndex = NO_SELECTED_INDEX

    private val pickerCallback = object : ImagePickerHandler.CropCallback {
        override fun onSucceed(requestCode: Int, picUri: Uri, path: String?) {
            if (requestCode == REQUEST_ALBUM_PICHER) {
                // The file path, not the content uri, is what uploadAlbum later uploads and what
                // keys the upload result map.
                val uri = UriUtils.getPathFromUri(context, picUri)
                setPickedPhoto(uri!!, picUri)
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onError(errorMsg: String) {
        }
    }

    /**
     * 设置摄影头或图库 访问后返回的图片url
     * @param uri 本地的uri 地址
     */
    private fun setPickedPhoto(uri: String, path: Uri) {
        hasChanges = true
        // Example: with no pending slot and urls [a, b, "", "", "", ""] the loop picks 2; if every
        // slot is filled and nothing is pending, index stays 0 and slot 0 is overwritten.
        var index = 0
        if (pendingIndex == NO_SELECTED_INDEX) {
            for (i in backgrounds.indices) {
                if (TextUtils.isEmpty(backgrounds[i].url)) {
                    index = i
                    break
                }
            }
        } else {
            index = pendingIndex
        }

        if (backgrounds.size > 0) {
            backgrounds[index].url = uri
            backgrounds[index].uri = path
        }

        refreshSaveButton()
        // Reset so a later pick from an empty slot does not reuse this slot.
        pendingIndex = NO_SELECTED_INDEX
    }

    /**
     * 调用相册之后 弹出相册操作弹框
     */
    private fun showPhotoActionDialog(position: Int) {
        val ac = activity ?: return
        if (!ActivityUtils.isActivityAlive(ac)) {
            return
        }
        val dialog = BottomListDialog.newInstance()
        val items = ArrayList<ListItem>()
        items.add(ListItem("edit", AndroidUtils.getString2(R.string.text_change_picture), R.color.color_161822, 0))
        items.add(ListItem("delete", AndroidUtils.getString2(R.string.text_delete_picture), R.color.color_ff3b2f, 0, true))
        dialog.addItems(items)
        dialog.setItemSelectListener { item, _ ->
            when (item?.type) {
                "edit" -> {
                    startPhotoPick(position)
                    // Set after startPhotoPick because that call resets pendingIndex; with the two
                    // lines swapped, the new photo would land in the first empty slot instead of
                    // replacing this one.
                    pendingIndex = position
                }
                "delete" -> {
                    deletePhoto(position)
                }
            }
        }
        dialog.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
            }
        })
        dialog.show(ac.supportFragmentManager, "BottomListDialogFragment")
    }

    private fun clearPhoto(position: Int) {
        hasChanges = true
        // Example: urls [a, b, c, "", "", ""] with position 1 cleared become [a, c, "", "", "",
        // ""] after the sort.
        backgrounds[position].url = ""
        // Photos keep their order and the cleared slot moves behind them.
        backgrounds.sortBy { TextUtils.isEmpty(it.url) }
        refreshSaveButton()
    }

    private fun deletePhoto(position: Int) {
        clearPhoto(position)
        // A full refresh is needed because the sort in clearPhoto can move every row.
        adapter?.notifyDataSetChanged()
    }

    private fun initView() {
        mBinding.registerEditAlbumSaveBtn.setOnClickListener(this)
        mBinding.registerEditAlbumSkipBtn.setOnClickListener(this)
        // Three columns, so the six slots show as two rows.
        mBinding.editAlbumRecycleView.layoutManager = GridLayoutManager(context, 3)
        mBinding.editAlbumRecycleView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(8), true))
        adapter = BackgroundAdapter(backgrounds)
        adapter?.setEditable(true)
        mBinding.editAlbumRecycleView.adapter = adapter
        mBinding.editAlbumRecycleView.itemAnimator = AlbumItemAnimator()
        // The drag callback works on the same backgrounds list and reports each move through
        // onItemMoved.
        val callback = BackgroundDragCallback(context, adapter, backgrounds)
        val touchHelper = DragTouchHelper(callback)
        touchHelper.attachToRecyclerView(mBinding.editAlbumRecycleView)
        callback.setListener(this)
        adapter?.setOnItemChildClickListener { _, view, position ->
            val data = adapter?.data
            // Clicks whose position is past the end of the adapter data are ignored; with null
            // data maxIndex is 0.
            val maxIndex = data?.size?.minus(1) ?: 0
            if (position > maxIndex) {
                return@setOnItemChildClickListener
            }
            val bean = data?.get(position)
            when (view.id) {
                // Both child views act alike: an empty slot opens the picker, a filled one opens
                // the change/delete dialog.
                R.id.bottom_btn -> {
                    if (TextUtils.isEmpty(bean?.url)) {
                        startPhotoPick(position)
                        return@setOnItemChildClickListener
                    }
                    showPhotoActionDialog(position)
                }
                R.id.imageview -> {
                    if (TextUtils.isEmpty(bean?.url)) {
                        startPhotoPick(position)
                    } else {
                        showPhotoActionDialog(position)
                    }
                }
            }
        }
        mBinding.registerEditAlbumSkipBtn.visibility = if (AppConfigManager.isCanSkipPhoto()) View.VISIBLE else View.GONE
    }

    fun startPhotoPick(position: Int) {
        // Clears any target slot; a caller that replaces a photo must set pendingIndex after this
        // call.
        pendingIndex = NO_SELECTED_INDEX
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // Only slot 0 gets the circle-dimmed crop overlay.
        mIsSelectedCrop = 0 == position
        launchMediaPicker()
    }

    override fun onItemMoved() {
        hasChanges = true
        refreshSaveButton()
    }

    /**
     * 刷新发送按钮
     */
    private fun refreshSaveButton() {
        // Returns early when the fragment is not alive or not added, so late pick or drag
        // callbacks leave the binding alone.
        if (!isAlive() || !isAdded) {
            return;
        }
        mBinding.registerEditAlbumSaveBtn.isEnabled = hasChanges
        mBinding.registerEditAlbumSaveBtn.isSelected = hasChanges
    }

    /**
     * Rebuilds selectedBackgrounds in slot order, looking up each filled slot by its local path.
     * It returns false at the first filled slot that has no entry, which leaves the list partly
     * filled. Width and height come from the uploader's getImageSize pair when it gives one.
     */
    private fun fillBackgroundsFromUpload(pathMap: Map<String, UploadBean>): Boolean {
        selectedBackgrounds.clear()
        for (i in backgrounds.indices) {
            if (!TextUtils.isEmpty(backgrounds[i].url)) {
                val bean = pathMap[backgrounds[i].url] ?: return false
                val size = request?.getImageSize(backgrounds[i].url)
                val background = if (size != null) {
                    PersonalInfo.Background(bean.url, size.first, size.second)
                } else {
                    PersonalInfo.Background(bean.url)
                }
                selectedBackgrounds.add(background)
            }
        }
        return true;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with request code 69 go through the same crop chain as onPickerResult, but keep
        // their own request and result codes.
        if (requestCode == 69) {
            ImagePickerHandler.create(context)
                    .setNeedCrop(true)
                .setCircleDimmed(mIsSelectedCrop)
                .setTargetAspectRatio(LayoutMetrics.getContentAspectRatio())
                .setTargetCropAspectRatio(LayoutMetrics.getPersonalBackgroundRatio())
                    .setPostEvent(false)
                    .setSourceRequestCode(REQUEST_ALBUM_PICHER)
                    .setListener(pickerCallback)
                    .onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun loadData() {
        val size = backgrounds.size
        when {
            // Pads to six slots. Example: with 0 entries six empty Background objects are added;
            // with 4 entries, two are added.
            size < 6 -> {
                for (i in 0 until 6 - backgrounds.size) {
                    backgrounds.add(PersonalInfo.Background())
                }
            }
            backgrounds.size > 6 -> {
                backgrounds.subList(0, 6)
            }
        }
        // initView runs after the padding, so the adapter starts with all six slots.
        initView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.registerEditAlbumSaveBtn -> uploadAlbum()
            R.id.registerEditAlbumSkipBtn -> {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                // On confirm the album is submitted with isSkip "1" and no upload, so
                // selectedBackgrounds holds whatever the last upload mapping left, or nothing.
                val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                    showDialogLoading()
                    submitBackgrounds("1")
                    RegisterHelper.instance.send("click_login_skippic")
                }
                dialog?.message(R.string.text_skip_album_tips)
                dialog?.show()
            }

        }
    }

    /**
     * Serializes selectedBackgrounds to JSON and sends it with the device ids. isSkip is null for
     * a normal save and "1" for a skip. If serialization fails, the error is logged and an empty
     * string is sent.
     */
    fun submitBackgrounds(isSkip: String? = null) {
        val backgroundsPath = try {
            Gson().toJson(selectedBackgrounds)
        } catch (e: Exception) {
            LoganLogger.info(TAG, e.toString())
            ""
        }

        val userId = DeviceOnlyIdManager.getDeviceId()
        val appId = DeviceOnlyIdManager.getOpenAnmsId()
        AlbumSaveRequest(backgroundsPath, isSkip, userId, appId).execute(object : ApiCallback<BaseApiBean>() {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // The toast and the loading dialog are only touched while the fragment is added.
                if (!isAdded) {
                    return
                }
                Toaster.show(message)
                hideDialogLoading()
            }

            override fun onSuccess(code: Int, bean: BaseApiBean) {
                super.onSuccess(code, bean)
                if (isAdded) {
                    hideDialogLoading()
                }
                // onNext runs even when the fragment is no longer added, so the flow still moves
                // on.
                callback?.onNext()
            }
        })
    }

    /**
     * Collects the local paths of filled slots and needs at least one. It then uploads them all,
     * and the listener finishes the save.
     */
    private fun uploadAlbum() {
        val backgroundsPath = ArrayList<String>()
        for (background in backgrounds) {
            if (!TextUtils.isEmpty(background.url)) {
                backgroundsPath.add(background.url)
            }
        }
        if (backgroundsPath.size < 1) {
            Toaster.show(AndroidUtils.getString2(R.string.text_min_album))
            return
        }
        showDialogLoading()
        // The uploader is created once and reused by later saves; each save replaces its listener.
        if (request == null) {
            request = SliceUploader.getInstance(UPLOAD_IMAGE_URL, SliceUploadUtil.UploadMediaType.MediaType_JPG, SliceUploadUtil.UploadScene.SCENE_PERSONAL_AVATAR)
        }
        request?.setListener(object : UploadListener() {
            override fun onAllUploaded(pathMap: Map<String, UploadBean>) {
                super.onAllUploaded(pathMap)
                val ac = activity ?: return
                if (!ActivityUtils.isActivityAlive(ac)) {
                    return
                }
                // On success the server urls go out with isSkip null. If any filled slot is
                // missing from pathMap, the save stops with a failure toast.
                if (fillBackgroundsFromUpload(pathMap)) {
                    submitBackgrounds()
                    RegisterHelper.instance.send("status_finish_pic")
                } else {
                    hideDialogLoading()
                    Toaster.show(R.string.tips_msg_save_failed);
                }
            }

            override fun onError() {
                super.onError()
                // An upload failure only hides the loading dialog; no message is shown.
                hideDialogLoading()
            }
        })
        request?.uploadAllAsync(backgroundsPath)
    }

    private fun launchMediaPicker() {
        // The result comes back through the launcher made in onViewCreated, which calls
        // onPickerResult.
        mediaPickerLauncher.launch(
            AppMediaPickerConfig(
                "register_edit_album",
                REQUEST_ALBUM_PICHER,
                1,
                true,
                false,
                "from_register",
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the upload listener so a late upload result no longer calls into this fragment.
        request?.clearListener()
    }

    private fun onPickerResult(data: Intent?) {
        // A null result intent is ignored.
        val result = data ?: return
        if (!isAdded) {
            return
        }
        // Passes the result on as RESULT_OK with REQUEST_ALBUM_PICHER, so pickerCallback.onSucceed
        // accepts the crop.
        ImagePickerHandler.create(context)
                .setNeedCrop(true)
            .setCircleDimmed(mIsSelectedCrop)
            .setTargetAspectRatio(LayoutMetrics.getContentAspectRatio())
            .setTargetCropAspectRatio(LayoutMetrics.getPersonalBackgroundRatio())
                .setPostEvent(false)
                .setSourceRequestCode(REQUEST_ALBUM_PICHER)
                .setListener(pickerCallback)
            .onActivityResult(REQUEST_ALBUM_PICHER, Activity.RESULT_OK, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here so the launcher exists before any slot click can call launchMediaPicker.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { data -> onPickerResult(data) }
    }
}
