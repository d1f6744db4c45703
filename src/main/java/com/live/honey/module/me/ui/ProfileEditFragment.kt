/*
 * Lets the user edit their profile: avatar, a six-slot photo album, hobby tags, bio and basic
 * info, all saved in one chained sequence. Picker results arrive through onPickerResult or
 * onActivityResult and go to launchCropper. Its callback writes the cropped file into
 * backgroundList or the avatar fields and marks the page changed. Saving runs uploadAlbum, then
 * uploadAvatarBuild, then saveAlbum, then saveProfile, and each step starts the next only from its
 * success callback; failures hide the loading dialog and stop. backgroundList is shared by
 * reference with the album adapter and drag callback, so it is changed in place. The
 * ProfileSaveViewModel result observer hands uploadedImages back to the activity and finishes it.
 */
package com.live.honey.module.me.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.base.ktx.FinishListener
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.AnimAvatarSettingData
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.Tag
import com.live.honey.bean.UploadBean
import com.live.honey.bean.event.ProfileInfoUpdateSuccessEvent
import com.live.honey.module.me.adapter.BackgroundAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.LayoutMetrics
import com.live.honey.view.AlbumItemAnimator
import com.live.honey.view.DragTouchHelper
import com.live.honey.view.BackgroundDragCallback
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.MoveListener
import com.live.honey.widget.mediapicker.AppMediaFilter
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.UriPathUtils
import app.base2.SystemUiConfiguration
import app.imagecrop.ImagePickerHandler
import app.log.LoganLogger
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.profile.request.AlbumSaveRequest
import app.profile2.PersonalInfoViewModel
import app.profile2.ProfileSaveViewModel
import account.AccountManager2
import account.DeviceAccountManager
import dialog.BottomListDialog
import eventbus.EventBusHelper
import bottomlist.BottomListItem as ListItem
import decoration.GridSpacingItemDecoration
import relation.track.RelationEventReporter
import app.ui.binding.FragmentProfileEditBinding
import vd.MediaFileUtils
import router.ActionRouter
import callback2.ActionListener
import app.picker.PickerOptions

/**
 * 编辑资料页面
 */
class ProfileEditFragment : BaseLazyFragment<FragmentProfileEditBinding>(FragmentProfileEditBinding::inflate), 
        View.OnClickListener, MoveListener, ActionListener {

    /**
     * Assigned in onViewCreated; every pick* method launches through it, so none of them can run
     * before the view exists.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    /**
     * Created in initView over the same backgroundList instance, so notifyDataSetChanged after
     * editing the list is enough to refresh the grid.
     */
    private var backgroundAdapter: BackgroundAdapter? = null
    /**
     * Created on the first save that has changes and reused after that. collectUploadedImages also
     * asks it for image sizes, so it must be the instance that did the album upload.
     */
    private var albumUploadRequest: SliceUploader? = null
    /**
     * Replaced with a new uploader on each avatar upload; its listener is cleared in
     * onDestroyView.
     */
    private var avatarUploadRequest: SliceUploader? = null
    /**
     * File path of the cropped avatar. When it is empty, uploadAvatarBuild skips the avatar upload
     * and reportChangeEvent reports no avatar change.
     */
    private var avatarFilePath: String? = null
    /**
     * Path the cropper reported for the picked avatar; it is used only to decide whether the
     * avatar is a GIF.
     */
    private var avatarSourcePath: String? = null

    /**
     * Server URL of the uploaded avatar. It stays null when the avatar was not changed and is
     * passed as is to saveProfile.
     */
    private var uploadedAvatarUrl: String? = null

    /**
     * Set by onAction, the ActionListener callback that is also handed to the bio and base-info
     * views.
     */
    private var hobbiesChanged = false
    /**
     * Set by any album or avatar edit. While it is false, saving skips all uploads and goes
     * straight to saveProfile.
     */
    private var infoChanged = false

    /**
     * Compared with "match_card" after a successful save to decide whether
     * ProfileInfoUpdateSuccessEvent is posted.
     */
    private var fromPage: String? = null
    /**
     * Album actually sent to the server, rebuilt by collectUploadedImages. It holds upload URLs
     * for files that were sent and the unchanged entries for server images.
     */
    private val uploadedImages = ArrayList<PersonalInfo.Background>()

    /**
     * Holds six slots after loadData, and an empty url marks a free slot. The list is only changed
     * in place, so the adapter and drag callback keep seeing the same list.
     */
    private var backgroundList = ArrayList<PersonalInfo.Background>()
    /**
     * Current hobby selection. setHobbies clears and refills it, and saveProfile sends it as tags.
     */
    private var hobbyTags = ArrayList<Tag>()

    private val saveViewModel: ProfileSaveViewModel by activityViewModels()
    private val personalInfoViewModel: PersonalInfoViewModel by activityViewModels()
    private var saveButtonView: View? = null

    /**
     * Slot to overwrite with the next cropped album image; -1 means the first empty slot.
     * setAlbumImage resets it to -1 after each use.
     */
    private var pendingAlbumIndex = -1
    private var animAvatarSetting: AnimAvatarSettingData? = null
    /**
     * Passed to the cropper as the circle-dimmed flag: true for avatars and false for album
     * photos.
     */
    private var cropping = false

    /**
     * Aspect values handed to the cropper. The pick* methods overwrite them before each launch:
     * album picks use the LayoutMetrics ratios and avatar picks use 1 and 0.
     */
    private var cropAspectX = LayoutMetrics.getContentAspectRatio()
    private var cropAspectY = LayoutMetrics.getPersonalBackgroundRatio()
    /**
     * Request code of the pending pick: 257 for the album and 258 for the avatar. launchCropper
     * passes it on, and onSucceed branches on the same two values.
     */
    private var pickerRequestCode = 257



    companion object {
    }

    /**
     * Offers static and dynamic avatar changes in a bottom list. The dynamic entry opens the GIF
     * picker when the loaded setting supports animated avatars, and otherwise an explanatory
     * popup.
     */
    private fun showAvatarActionDialog() {
        val activity = activity
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val dialog = BottomListDialog.newInstance()
        val items: ArrayList<ListItem> = ArrayList<ListItem>()
        items.add(
            ListItem(
                "edit",
                AndroidUtils.getString2(R.string.text_change_static_avatar),
                R.color.color_161822,
                0
            )
        )
        items.add(
            ListItem(
                "edit_dynamic_avatar",
                AndroidUtils.getString2(R.string.text_change_dynamic_avatar),
                R.color.color_161822,
                R.drawable.icon_change_dynamic_avatar,
                false,
                AndroidUtils.getString2(R.string.text_change_dynamic_avatar_desc),
                AndroidUtils.getColor2(R.color.color_161822),
                R.drawable.bg_rectangle_ffc890_radius30,
                2,
                AndroidUtils.getString2(R.string.text_gif_size_limit)
            )
        )
        dialog.addItems(items)

        dialog.setItemSelectListener { item, selectedIndex ->
            val action = item?.type
            if (action == "edit") {
                pickStaticAvatar()
                RelationEventReporter.instance.reportActionIfSet("click_changeinfo_avatar", "static")
            } else if (action == "edit_dynamic_avatar") {
                // animAvatarSetting is null until initViewModel receives personal info, and until
                // then this choice is ignored.
                val setting = animAvatarSetting ?: return@setItemSelectListener
                if (setting.isSupportAnimAvatar()) {
                    pickAnimAvatar()
                    RelationEventReporter.instance.reportActionIfSet("click_changeinfo_avatar", "GIF")
                } else {
                    showAnimAvatarPopup(setting)
                }
            }
        }

        activity?.supportFragmentManager?.let { dialog.show(it, "BottomListDialogFragment") }
    }

    /**
     * Shows the server-provided tip with one action button, which routes to animAction only when
     * that action is non-empty. A missing tip falls back to an empty message, and missing button
     * text falls back to the details string.
     */
    private fun showAnimAvatarPopup(setting: AnimAvatarSettingData) {
        val activity = this.activity
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val popupTip = setting.popupTip ?: ""
        val action = setting.animAction
        val buttonText = setting.popupButtonTip ?: AndroidUtils.getString2(R.string.text_details)

        // If the factory returns null, nothing is shown.
        val dialog = MaterialDialogFactory.createConfirmCancelDialog(activity) ?: return
        dialog.message(text = popupTip)
        dialog.positiveButton(text = buttonText) {
            if (!TextUtils.isEmpty(action)) {
                ActionRouter.route(activity, action)
            }
        }
        dialog.show()
    }

    /**
     * Refills the existing hobbyTags list instead of replacing it; a null argument just clears the
     * tags.
     */
    private fun setHobbies(tags: ArrayList<Tag>?) {
        hobbyTags.clear()
        tags?.let { hobbyTags.addAll(it) }
        mBinding.profileHobbies.setHobbiesData(hobbyTags)
    }

    /**
     * Feeds a picker result to the image cropper, configured from the fields the pick* methods
     * set. On success, code 257 writes the file into an album slot and code 258 stores the avatar
     * paths and preview. Either way infoChanged is set and the save button is refreshed. An error
     * shows a toast only when it carries a message.
     */
    private fun launchCropper(requestCode: Int, resultCode: Int, data: Intent?) {
        val handler = ImagePickerHandler.create(context)
            .setNeedCrop(true)
            .setCircleDimmed(cropping)
            .setTargetAspectRatio(cropAspectX)
            .setTargetCropAspectRatio(cropAspectY)
            .setPostEvent(false)
            .setSourceRequestCode(pickerRequestCode)
        handler.setListener(object : ImagePickerHandler.CropCallback {
            override fun onError(errorMsg: String) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.show(errorMsg)
                }
            }

            override fun onSucceed(requestCode: Int, resultUri: Uri, path: String?) {
                when (requestCode) {
                    257 -> {
                        // Resolves the file path again from resultUri; this local value shadows
                        // the callback's path parameter.
                        val path = UriPathUtils.getFilePath(context, resultUri)
                        TrackerRegistry.getTracker(LogModule.IMAGE)
                            .setTag(TAG)
                            .log(LogLevel.INFO, "crop onSucceed album: path=%s", path ?: "null")
                        setAlbumImage(path!!, resultUri)
                        backgroundAdapter?.notifyDataSetChanged()
                    }
                    258 -> {
                        // The callback path is kept only for the GIF check. The file resolved from
                        // resultUri is what gets uploaded.
                        avatarSourcePath = path
                        avatarFilePath = UriPathUtils.getFilePath(context, resultUri)
                        TrackerRegistry.getTracker(LogModule.IMAGE)
                            .setTag(TAG)
                            .log(LogLevel.INFO, "crop onSucceed avatar: path=%s", avatarFilePath ?: "null")
                        // The preview shows the cropped image right away; the upload itself waits
                        // until save.
                        mBinding.avatarEditView.setData(resultUri)
                    }
                }
                infoChanged = true
                refreshSaveButton()
            }
        })
        // The listener is attached before the result is handed over, so the crop outcome reaches
        // it.
        handler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Serializes uploadedImages to JSON and posts it with AlbumSaveRequest, moving on to
     * saveProfile only on success. A serialization exception or an API error hides the loading
     * dialog and ends the chain.
     */
    private fun saveAlbum() {
        val dataJson: String
        try {
            dataJson = Gson().toJson(uploadedImages)
            LoganLogger.debug(TAG, "saveAlbumData: imgListJson = $dataJson")
        } catch (e: Exception) {
            LoganLogger.info(TAG, e.toString())
            hideDialogLoading()
            return
        }

        val request = AlbumSaveRequest(dataJson)
        request.execute(object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, data: BaseApiBean) {
                super.onSuccess(code, data)
                saveProfile()
            }

            override fun onError(errorCode: Int, eMsg: String) {
                super.onError(errorCode, eMsg)
                hideDialogLoading()
            }
        })
    }

    /**
     * Sets both enabled and selected on the toolbar action and its inner text view, so the
     * selector drawable and color state list given in onViewCreated follow the state. It does
     * nothing before onActionViewInflated has stored the view.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        saveButtonView?.let {
            it.isEnabled = enabled
            it.findViewById<TextView>(R.id.action_text_view)?.isEnabled = enabled
            it.isSelected = enabled
            it.findViewById<TextView>(R.id.action_text_view)?.isSelected = enabled
        }
    }

    private fun bindClickListeners() {
        mBinding.profileHobbies.setOnClickListener(this)
        mBinding.avatarEditView.setOnClickListener(this)
    }

    /**
     * Menu for a filled album slot, offering to replace or delete the picture at position.
     */
    private fun showAlbumActionDialog(position: Int) {
        val activity = activity ?: return
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val dialog = BottomListDialog.newInstance()
        val items: ArrayList<ListItem> = ArrayList<ListItem>()
        items.add(
            ListItem(
                "edit",
                AndroidUtils.getString2(R.string.text_change_picture),
                R.color.color_161822,
                0
            )
        )
        items.add(
            ListItem(
                "delete",
                AndroidUtils.getString2(R.string.text_delete_picture),
                R.color.color_ff3b2f,
                0,
                true
            )
        )
        dialog.addItems(items)
        dialog.setItemSelectListener { item, selectedIndex ->
            val action = item?.type
            if ("edit" == action) {
                pickAlbumImages()
                // This must come after pickAlbumImages, which resets pendingAlbumIndex to -1. The
                // later cropped image then replaces this slot instead of the first empty one.
                pendingAlbumIndex = position
            } else if ("delete" == action) {
                deleteAlbumItem(position)
            }
        }
        // Nothing to do when the dialog is dismissed
        dialog.setOnDismissListener(null)
        dialog.show(activity.supportFragmentManager, "BottomListDialogFragment")
    }

    /**
     * Clears only the url and keeps the entry, so the album keeps six slots and the emptied one
     * becomes free for setAlbumImage.
     */
    private fun clearAlbumItem(index: Int) {
        infoChanged = true
        backgroundList[index].url = ""
        refreshSaveButton()
    }

    fun deleteAlbumItem(index: Int) {
        clearAlbumItem(index)
        backgroundAdapter?.notifyDataSetChanged()
    }

    /**
     * Opens the picker for one album image with the album crop ratios. Because pendingAlbumIndex
     * is reset here, the result fills the first empty slot unless the caller sets an index
     * afterwards.
     */
    fun pickAlbumImages() {
        pendingAlbumIndex = -1
        cropping = false
        pickerRequestCode = 257
        cropAspectX = LayoutMetrics.getContentAspectRatio()
        cropAspectY = LayoutMetrics.getPersonalBackgroundRatio()
        mediaPickerLauncher.launch(AppMediaPickerConfig("profile_album", 257, 1, true, false, "from_profile"))
    }

    /**
     * Avatar picks use request code 258, a circle-dimmed crop and aspect values 1 and 0. The
     * animated variant below differs only in its tag and the GIF filter.
     */
    private fun pickStaticAvatar() {
        cropping = true
        pickerRequestCode = 258
        cropAspectX = 1F
        cropAspectY = 0F
        mediaPickerLauncher.launch(AppMediaPickerConfig("profile_avatar", 258, 1, true, false, "from_profile"))
    }

    private fun pickAnimAvatar() {
        cropping = true
        pickerRequestCode = 258
        cropAspectX = 1F
        cropAspectY = 0F
        mediaPickerLauncher.launch(AppMediaPickerConfig("profile_anim_avatar", 258, 1, true, false, "from_profile", AppMediaFilter.IMAGE_GIF))
    }

    /**
     * Chooses the target slot: the first slot with an empty url, overridden by pendingAlbumIndex
     * when that is set. For urls [a, "", "", b, "", ""] with pendingAlbumIndex -1 this gives slot
     * 1; with pendingAlbumIndex 3, slot 3 is overwritten. The image is marked as local (isServer
     * false), so collectUploadedImages expects it among the uploads.
     */
    private fun setAlbumImage(path: String?, uri: Uri?) {
        var targetIndex = 0
        for (s in backgroundList.indices) {
            if (TextUtils.isEmpty(backgroundList[s].url)) {
                targetIndex = s
                break
            }
        }
        if (-1 != pendingAlbumIndex) {
            targetIndex = pendingAlbumIndex
        }
        if (!backgroundList.isEmpty()) {
            backgroundList[targetIndex].url = path
            backgroundList[targetIndex].uri = uri
            backgroundList[targetIndex].isServer = false
        }
        pendingAlbumIndex = -1
    }

    /**
     * Second save step. With no new avatar it goes straight to saveAlbum; otherwise it uploads the
     * cropped file and continues to saveAlbum once the returned URL is stored. A null result or an
     * upload error hides the loading dialog, and a null result also shows the save-failed toast.
     */
    private fun uploadAvatarBuild() {
        if (TextUtils.isEmpty(avatarFilePath)) {
            saveAlbum()
            return
        }
        val isGifFile = MediaFileUtils.isGif(avatarSourcePath)
        // The GIF upload type is used only when the source is a GIF and PickerOptions reports
        // GIF-only selection; everything else is uploaded as JPG.
        val gifOnly = isGifFile && PickerOptions.getInstance().containsOnlyGif()
        val type = if (gifOnly) SliceUploadUtil.UploadMediaType.MediaType_GIF else SliceUploadUtil.UploadMediaType.MediaType_JPG
        avatarUploadRequest = SliceUploader.getInstance("/rawapi/media/upload", type, SliceUploadUtil.UploadScene.SCENE_PERSONAL_AVATAR)
        avatarUploadRequest?.setListener(object : UploadListener() {
            override fun onUploadSuccess(path: String?, uploadBean: UploadBean?) {
                super.onUploadSuccess(path, uploadBean)
                // Results that arrive after the activity is gone are ignored.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                if (uploadBean != null) {
                    uploadedAvatarUrl = uploadBean.url
                    saveAlbum()
                } else {
                    hideDialogLoading()
                    Toaster.show(R.string.tips_msg_save_failed)
                }
            }

            override fun onError() {
                super.onError()
                hideDialogLoading()
                LoganLogger.info(TAG, "zqSliceUploadUtil faild")
            }
        })
        avatarUploadRequest?.uploadImageAsync(avatarFilePath)
    }

    private fun refreshSaveButton() {
        val enable = hasChanges()
        setSaveButtonEnabled(enable)
    }

    /**
     * Returns true once either flag is set. Neither flag is cleared in this class, so the button
     * stays enabled after the first edit.
     */
    fun hasChanges(): Boolean {
        return hobbiesChanged || infoChanged
    }

    /**
     * Save entry point from the toolbar. It starts the upload chain and reports the kind of change
     * at once, without waiting for the chain to finish.
     */
    private fun onSaveProceed() {
        uploadAlbum()
        reportChangeEvent()
    }

    /**
     * Reports "GIF" or "static" when a new avatar was cropped, using the same GIF test as
     * uploadAvatarBuild. It reports "0" otherwise, hobby-only edits included.
     */
    private fun reportChangeEvent() {
        if (infoChanged && !TextUtils.isEmpty(avatarFilePath)) {
            val isGif = MediaFileUtils.isGif(avatarSourcePath)
            if (isGif && PickerOptions.getInstance().containsOnlyGif()) {
                RelationEventReporter.instance.reportActionIfSet("click_changeinfo", "GIF")
            } else {
                RelationEventReporter.instance.reportActionIfSet("click_changeinfo", "static")
            }
        } else {
            RelationEventReporter.instance.reportActionIfSet("click_changeinfo", "0")
        }
    }

    /**
     * First save step. Without album or avatar changes it calls saveProfile directly. Otherwise it
     * collects every non-empty slot url, server URLs included, and needs at least one. With none
     * it shows the minimum-album toast and stops before the loading dialog appears. On
     * onAllUploaded it moves on to uploadAvatarBuild when collectUploadedImages succeeds.
     */
    private fun uploadAlbum() {
        if (!infoChanged) {
            saveProfile()
            return
        }
        val imagePaths = ArrayList<String>()
        for (background in backgroundList) {
            if (!TextUtils.isEmpty(background.url)) {
                imagePaths.add(background.url)
            }
        }
        if (imagePaths.size < 1) {
            Toaster.show(AndroidUtils.getString2(R.string.text_min_album))
            return
        }
        showDialogLoading()
        if (albumUploadRequest == null) {
            albumUploadRequest = SliceUploader.getInstance("/rawapi/media/upload", SliceUploadUtil.UploadMediaType.MediaType_JPG, SliceUploadUtil.UploadScene.SCENE_PERSONAL_AVATAR)
        }
        albumUploadRequest?.setListener(object : UploadListener() {
            override fun onAllUploaded(pathMap: Map<String, UploadBean>) {
                super.onAllUploaded(pathMap)
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                val ok = collectUploadedImages(pathMap)
                if (ok) {
                    uploadAvatarBuild()
                } else {
                    hideDialogLoading()
                    Toaster.show(R.string.tips_msg_save_failed)
                }
            }

            override fun onError() {
                super.onError()
                hideDialogLoading()
                LoganLogger.info(TAG, "zqSliceUploadUtil faild")
            }
        })
        albumUploadRequest?.uploadAllAsync(imagePaths)
    }

    /**
     * Rebuilds uploadedImages in slot order, skipping empty slots. A url found in the upload map
     * is replaced by its uploaded URL, with width and height when the uploader reports a size. A
     * url missing from the map is kept as is if it came from the server, but a missing local file
     * fails the whole save. For example, slots [server s, local l, empty] with map {l to U} give
     * [s, U].
     */
    private fun collectUploadedImages(map: Map<String, UploadBean>): Boolean {
        uploadedImages.clear()
        for (i in backgroundList.indices) {
            if (!TextUtils.isEmpty(backgroundList[i].url)) {
                val uploadBean = map[backgroundList[i].url]
                if (uploadBean != null) {
                    val size = albumUploadRequest?.getImageSize(backgroundList[i].url)
                    val background = if (size != null) {
                        PersonalInfo.Background(uploadBean.url, size.first.toInt(), size.second.toInt())
                    } else {
                        PersonalInfo.Background(uploadBean.url)
                    }
                    uploadedImages.add(background)
                } else {
                    if (!backgroundList[i].isServer) {
                        return false
                    }
                    uploadedImages.add(backgroundList[i])
                }
            }
        }
        return true
    }

    /**
     * Final step. It reads bio, name, age and country code from the views and saves them, with
     * hobbyTags and the avatar URL, through ProfileSaveViewModel; initViewModel observes the
     * result. It returns early when isAlive is false.
     */
    private fun saveProfile() {
        if (!isAlive()) {
            return
        }
        val bio = mBinding.profileBio.getBioText()
        val baseInfo = mBinding.profileBaseInformation
        val name = baseInfo.getUserNameText()
        val age = baseInfo.getAgeText()
        val countryCode = baseInfo.getCountryCodeText()
        val avatar = uploadedAvatarUrl
        saveViewModel.saveProfile(
            stage = "2",
            nickname = name,
            age = age,
            homeCountry = countryCode,
            signature = bio,
            tags = hobbyTags,
            avatar = avatar
        )
    }

    /**
     * 设置背景相册列表
     */
    fun setBackgroundList(photos: ArrayList<PersonalInfo.Background>?) {
        // A null argument leaves the list untouched. Otherwise the contents are replaced in place,
        // so the adapter keeps working on the same list object.
        photos?.let {
            backgroundList.clear()
            backgroundList.addAll(it)
        }
    }

    /**
     * 来源页面标识
     */
    fun setFromPage(fromPage: String?) {
        this.fromPage = fromPage
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created during view creation because every pick* method launches through this launcher.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { data ->
            onPickerResult(data)
        }

        // 设置Toolbar标题
        setToolbarTitle(AndroidUtils.getString2(R.string.text_profile_edit_title))

        // 设置完成按钮
        getToolbarEndActionView()?.let { actionView ->
            actionView.addAction(ToolbarAction.TextAction(
                "profile_save",
                R.drawable.selector_next_button,
                0,
                AndroidUtils.getString2(R.string.save),
                tintList = AndroidUtils.getColorStateList(R.color.text_color_selector_register_next)
            )).setActionListener(object : ToolbarActionListener {
                override fun onActionViewClicked(actionView: ToolbarActionView, view: View, action: ToolbarAction) {
                    // Only the profile_save action starts saving.
                    if (action.actionType == "profile_save") {
                        onSaveProceed()
                    }
                }

                override fun onActionViewInflated(actionView: ToolbarActionView, view: View, action: ToolbarAction) {
                    if (action.actionType == "profile_save") {
                        // The button view exists only after inflation, so it is captured here and
                        // disabled until hasChanges becomes true.
                        saveButtonView = view
                        setSaveButtonEnabled(false)
                    }
                }
            })
            actionView.refresh()
        }

        // 设置返回事件
        setFinishListener(object : FinishListener {
            override fun finish() {
                // The toolbar back action goes through the activity's back dispatcher, so any
                // registered back callbacks still run.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })

        initView()
        bindClickListeners()
        initViewModel()
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        // Adds navigation-bar inset padding to the scroll view.
        configuration.paddingNavigationBarWindowInsetsViews.add(mBinding.scrollView)
        return configuration;
    }

    /**
     * Builds a three-column album grid over backgroundList with drag-to-reorder, and drags report
     * back through onItemMoved. The adapter starts non-editable and becomes editable when server
     * albums arrive.
     */
    private fun initView() {
        mBinding.editAlbumRecycleView.layoutManager = GridLayoutManager(context, 3)
        mBinding.editAlbumRecycleView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(8), true))
        backgroundAdapter = BackgroundAdapter(backgroundList)
        backgroundAdapter?.setEditable(false)
        mBinding.editAlbumRecycleView.adapter = backgroundAdapter
        mBinding.editAlbumRecycleView.itemAnimator = AlbumItemAnimator()
        val callback = BackgroundDragCallback(context, backgroundAdapter, backgroundList)
        DragTouchHelper(callback).attachToRecyclerView(mBinding.editAlbumRecycleView)
        callback.setListener(this)
        backgroundAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val maxIndex = (backgroundAdapter?.data?.size ?: 1) - 1
            if (position <= maxIndex) {
                val background = backgroundAdapter?.data?.get(position)
                // The button and the image behave the same way: an empty slot opens the picker and
                // a filled one opens the replace/delete menu.
                if (view.id == R.id.bottom_btn) {
                    if (TextUtils.isEmpty(background?.url)) {
                        pickAlbumImages()
                    } else {
                        showAlbumActionDialog(position)
                    }
                } else if (view.id == R.id.imageview) {
                    if (TextUtils.isEmpty(background?.url)) {
                        pickAlbumImages()
                    } else {
                        showAlbumActionDialog(position)
                    }
                }
            }
        }
        mBinding.profileBio.listener = this
        mBinding.profileBaseInformation.listener = this
        // Has no effect until saveButtonView has been set.
        refreshSaveButton()
    }

    /**
     * Requests personal info and albums, then pads backgroundList with empty entries or trims it
     * to exactly six slots. For example, three photos passed through setBackgroundList gain three
     * empty slots. The requested data comes back through the observers in initViewModel, which
     * fill slots by index. The avatar view starts with the current account's avatar.
     */
    override fun loadData() {
        personalInfoViewModel.loadPersonalInfo()
        personalInfoViewModel.loadAlbums()
        val base = backgroundList.size
        if (base < 6) {
            val add = 6 - backgroundList.size
            for (index in 0 until add) {
                backgroundList.add(PersonalInfo.Background())
            }
        } else if (backgroundList.size > 6) {
            backgroundList.subList(6, backgroundList.size).clear()
        }
        mBinding.avatarEditView.setEditViewVisible(true)
        mBinding.avatarEditView.setData(AccountManager2.getCurrentUser()?.avatar)
    }

    override fun needSupportActionBar(): Boolean {
        return true
    }

    private fun onPickerResult(data: Intent?) {
        // Null data and results arriving after the fragment is detached are ignored.
        if (data == null || !isAdded) {
            return
        }
        // The cropper is told RESULT_OK and given the code of the pick that was launched.
        launchCropper(pickerRequestCode, Activity.RESULT_OK, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TrackerRegistry.getTracker(LogModule.IMAGE)
            .setTag(TAG)
            .log(LogLevel.INFO, "onActivityResult: requestCode=%d, resultCode=%d, hobbiesCode=%d, cropCode=%d",
                requestCode, resultCode, 256, 69)
        // Request code 256 returns from the hobbies screen with the new tags, and onAction then
        // marks hobbies as changed. Every other code goes to the cropper.
        if (requestCode == 256) {
            val list = data?.getParcelableArrayListExtra<Tag>("hobbies_result_tags")
            if (list != null) {
                setHobbies(list)
                onAction()
            }
        } else {
            launchCropper(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.profileHobbies -> {
                // Opens the hobbies screen with the current tags and request code 256, which
                // onActivityResult handles.
                ProfileEditHobbiesActivity.start(activity, hobbyTags, 256)
            }

            R.id.avatarEditView -> {
                showAvatarActionDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listeners set in uploadAlbum and uploadAvatarBuild once the view is
        // destroyed.
        albumUploadRequest?.clearListener()
        avatarUploadRequest?.clearListener()
    }

    override fun onItemMoved() {
        // A drag reorder counts as an album change, so the next save goes through the upload path.
        infoChanged = true
        refreshSaveButton()
    }

    override fun onAction() {
        // Called for the hobbies result and also by the bio and base-info views through their
        // listener.
        hobbiesChanged = true
        refreshSaveButton()
    }

    private fun initViewModel() {
        personalInfoViewModel.personalInfoResult.observe(viewLifecycleOwner) { info ->
            animAvatarSetting = info.animAvatarSetting
            // Server tags are written to the local account before they are shown.
            val tags = info.tagList
            AccountManager2.updateLocalTags(tags)
            setHobbies(tags)
            mBinding.profileBio.setData(AccountManager2.getCurrentUser()?.sign)
            mBinding.profileBaseInformation.setEditArgs(info.lockEditTime.toInt(), info.lockEditStatus)
        }

        // Copies server album URLs into the existing slots by index and marks them as server
        // images, so collectUploadedImages can keep them without a new upload. Entries beyond the
        // slot count are dropped, and editing is enabled only after this.
        personalInfoViewModel.backgroundsResult.observe(viewLifecycleOwner) { background ->
            if (background != null) {
                for (index in background.indices) {
                    if (index < backgroundList.size) {
                        backgroundList[index].url = background[index].url
                        backgroundList[index].isServer = true
                    }
                }
                backgroundAdapter?.setEditable(true)
                backgroundAdapter?.notifyDataSetChanged()
            }
        }

        // Hides the loading dialog for every result. A non-null result returns uploadedImages to
        // the calling activity under imgData inside the data bundle (empty after a save with no
        // album or avatar change), posts the update events, refreshes accounts and finishes.
        saveViewModel.profileSaveResult.observe(viewLifecycleOwner) { result ->
            hideDialogLoading()
            result?.let {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putParcelableArrayList("imgData", uploadedImages)
                intent.putExtra("data", bundle)
                activity?.setResult(Activity.RESULT_OK, intent)
                if (TextUtils.equals(fromPage, "match_card")) {
                    EventBusHelper.post(ProfileInfoUpdateSuccessEvent())
                }
                EventBusHelper.post(ProfilePlaceholderFragment())
                DeviceAccountManager.refreshAccounts()
                activity?.finish()
            }
        }
    }
}
