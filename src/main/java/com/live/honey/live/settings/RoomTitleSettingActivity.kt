/*
 * Lets the user edit a live room's title, description and cover image, and then save them. On
 * create, the activity wires up the toolbar save action, the cover upload callback and the text
 * watchers. It then asks the view model for the current settings, and the observer fills the
 * fields and stores the title and description as the baseline. Every text change and every
 * successful crop compares the fields, plus any picked cover Uri, against that baseline to turn
 * the save action on or off. Saving uploads a picked cover first, the upload callbacks call
 * saveRoomSettingInfo, and the saveStatus observer finishes the page when the save succeeds.
 */
package com.live.honey.live.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.follow.ImageUploader
import app.follow.ResultCallback
import app.imagecrop.ImagePickerHandler
import app.text.TextOffsetSkipChecker
import app.text.filter.TextUtils2
import app.ui.binding.RoomTitleSettingBinding
import ui.setDebouncedClickListener
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LiveRoomSettingInfo
import com.live.honey.live.viewmodel.RoomSettingsViewModel
import com.live.honey.live.viewmodel.RoomViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honey.widget.mediapicker.AppMediaPickerConfig as OfflinePack
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventDispatcher
import java.lang.reflect.Proxy
import java.util.Locale

class RoomTitleSettingActivity : KtxToolbarActivity<RoomTitleSettingBinding>() {

    companion object {
        /**
         * Serves as both the description input cap and the denominator of the counter; a length of
         * exactly 300 already counts as over the limit in updateLimitText.
         */
        const val DESC_MAX_LENGTH = 300

        private const val ACTION_SAVE = "save"

        /**
         * Used as the picker's request code and as the source code the crop listener checks, so
         * crop results carrying any other source code are ignored.
         */
        const val SETTING_TITLE_REQUEST_CODE = 1001

        /**
         * A null context launches nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RoomTitleSettingActivity::class.java))
        }
    }

    /**
     * Built by RoomViewModelFactory; the screen sends fetch and save requests through it and
     * observes roomSettingInfo and saveStatus.
     */
    private val mRoomSettingViewModel by viewModels<RoomSettingsViewModel>(
        factoryProducer = { RoomViewModelFactory() }
    )
    /**
     * Created lazily on first use, which is the setCallback call in initOnCreate.
     */
    private val mUpdateFamilyCoverHelper: ImageUploader by lazy {
        ImageUploader(this)
    }

    /**
     * Assigned first thing in initOnCreate, before the cover click listener that launches it
     * exists.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    private var mLiveRoomSettingInfo: LiveRoomSettingInfo? = null

    /**
     * Stays null until the toolbar inflates the save action, so enableTitleSaveActionButton does
     * nothing before then.
     */
    private var titleSaveActionButton: View? = null

    /**
     * Holds the baseline title and description from the observed settings; a null baseline is
     * compared as an empty string.
     */
    private var mRoomTitle: String? = null
    private var mRoomDesc: String? = null
    /**
     * Becomes non-null after a successful crop; it selects the upload branch on save and counts as
     * a change by itself.
     */
    private var mRoomCoverUri: Uri? = null
    /**
     * Set only by a successful upload; if the upload fails it keeps its previous value, normally
     * null, which is sent as the cover.
     */
    private var mRoomCoverUrl: String? = null

    /**
     * Remembers the current counter color so the color is set only when the length crosses the
     * limit.
     */
    private var isAlreadyOverMaxLimit = false

    /**
     * Sets both enabled and selected on the action container and on its inner text view, so
     * state-based drawables and colors on both follow.
     */
    private fun enableTitleSaveActionButton(enabled: Boolean) {
        titleSaveActionButton?.apply {
            isEnabled = enabled
            findViewById<TextView?>(R.id.action_text_view)?.apply {
                isEnabled = enabled
            }
            isSelected = enabled
            findViewById<TextView?>(R.id.action_text_view)?.apply {
                isSelected = enabled
            }
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)

        this.mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) {
            onPickerResult(it)
        }

        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.color_f8f8f8))
        setToolbarTitle(AndroidUtils.getString2(R.string.text_room_settings_title_and_desc_title))

        // When no end action view exists, no save action is added and titleSaveActionButton stays
        // null.
        getToolbarEndActionView()?.also {
            it.addAction(
                ToolbarAction.TextAction(
                    ACTION_SAVE,
                    R.drawable.selector_save_button,
                    0,
                    AndroidUtils.getString2(R.string.save),
                    tintList = AndroidUtils.getColorStateList(R.color.text_color_selector_save)
                )
            )
                .setActionListener(object : ToolbarActionListener {
                    override fun onActionViewClicked(
                        actionView: ToolbarActionView,
                        targetView: View,
                        toolbarAction: ToolbarAction
                    ) {
                        when (toolbarAction.actionType) {
                            ACTION_SAVE -> {
                                // The loading dialog is hidden later by the saveStatus observer or
                                // by the early return in saveRoomSettingInfo.
                                showDialogLoading()

                                // With a picked cover, saving is deferred to the uploader
                                // callbacks, which call saveRoomSettingInfo.
                                if (mRoomCoverUri != null) {
                                    uploadRoomCover()
                                } else {
                                    saveRoomSettingInfo()
                                }
                            }
                        }
                    }

                    override fun onActionViewInflated(
                        actionView: ToolbarActionView,
                        targetView: View,
                        toolbarAction: ToolbarAction
                    ) {
                        when (toolbarAction.actionType) {
                            ACTION_SAVE -> {
                                // The initBaseInfo call in initOnCreate can run before this view
                                // exists; calling it again here makes the save action start out
                                // disabled.
                                titleSaveActionButton = targetView

                                initBaseInfo()
                            }
                        }
                    }

                })
            it.refresh()
        }

        mUpdateFamilyCoverHelper.setCallback(object : ResultCallback<String> {
            // A failed upload still saves the title and description, with mRoomCoverUrl left
            // unchanged.
            override fun onFailed() {
                // Returns without touching views once the activity is no longer alive.
                if (!ActivityUtils.isActivityAlive(this@RoomTitleSettingActivity)) {
                    return
                }
                saveRoomSettingInfo()
            }

            override fun onSucceed(data: String?) {
                if (!ActivityUtils.isActivityAlive(this@RoomTitleSettingActivity)) {
                    return
                }
                mRoomCoverUrl = data
                saveRoomSettingInfo()
            }
        })

        // The watchers are registered before the settings arrive, so the observer's setText calls
        // also run them and recompute the save state.
        initEditListener()
        // Results come back through roomSettingInfo, which setUpViewModel observes.
        mRoomSettingViewModel.getRoomSettingsInfo(this)

        initBaseInfo()
        setUpViewModel()

        mBinding.coverBgView.setDebouncedClickListener {
            selectRoomCover()
        }
    }

    override fun getViewBinding(): RoomTitleSettingBinding {
        return RoomTitleSettingBinding.inflate(layoutInflater)
    }

    private fun initBaseInfo() {
        mBinding.titleEdit.clearFocus()
        mBinding.descEdit.clearFocus()
        enableTitleSaveActionButton(false)
    }

    // callbacks not overridden below do nothing
    private val roomNameWatcher: TextWatcher =
        object : TextWatcher by (Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java)
        ) { _, _, _ -> null } as TextWatcher) {
            // The toast fires on every change while the trimmed length is 33 or more; since the
            // filter caps input at 33, typing the 33rd character shows it, and so do later edits
            // that keep the length at 33.
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
                updateTitleClearButton(s)

                val length = s?.trim()?.length ?: 0
                if (length >= 33) {
                    val tipFormat = AndroidUtils.getString2(R.string.tips_msg_create_room_max_length)
                    Toaster.show(String.format(Locale.ENGLISH, tipFormat, 33))
                }
            }
        }

    // callbacks not overridden below do nothing
    private val descWatcher: TextWatcher =
        object : TextWatcher by (Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java)
        ) { _, _, _ -> null } as TextWatcher) {
            // Trimmed length drives the counter, so trailing spaces in "abc  " count as 3.
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
                updateLimitText(s?.trim()?.length ?: 0)
            }
        }

    private fun initEditListener() {
        // The 33-character cap matches the toast threshold in roomNameWatcher.
        mBinding.titleEdit.filters = arrayOf(InputFilter.LengthFilter(33))
        mBinding.titleEdit.addTextChangedListener(roomNameWatcher)
        mBinding.descEdit.filters = arrayOf(InputFilter.LengthFilter(DESC_MAX_LENGTH))
        mBinding.descEdit.addTextChangedListener(descWatcher)

        // The watcher only reacts to changes, so the clear icon is synced once here for the
        // initial text.
        updateTitleClearButton(mBinding.titleEdit.text)
        mBinding.titleClearIcon.setDebouncedClickListener {
            mBinding.titleEdit.setText("")
        }
    }

    private fun updateTitleClearButton(s: CharSequence?) {
        val visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.titleClearIcon.visibility = visibility
    }

    /**
     * For example, going from 299 to 300 switches to the over-limit color once, and dropping back
     * to 299 restores the normal color; the count text is updated either way.
     */
    private fun updateLimitText(length: Int) {
        if (length >= DESC_MAX_LENGTH) {
            if (!isAlreadyOverMaxLimit) {
                mBinding.descCount.setTextColor(
                    AndroidUtils.getColor2(R.color.text_color_content_over_limit)
                )
                isAlreadyOverMaxLimit = true
            }
        } else {
            if (isAlreadyOverMaxLimit) {
                mBinding.descCount.setTextColor(
                    AndroidUtils.getColor2(R.color.color_d0d1d3)
                )
                isAlreadyOverMaxLimit = false
            }
        }
        setDescCount(length)
    }

    /**
     * Formats the count and the maximum, for example 120 and 300, into the limit string.
     */
    private fun setDescCount(count: Int? = 0) {
        mBinding.descCount.text = String.format(
            Locale.ENGLISH,
            AndroidUtils.getString2(R.string.feed_content_length_limit_with_args),
            count,
            DESC_MAX_LENGTH
        )
    }

    /**
     * Only trimmed text is compared, so a baseline of "Room" and a field holding "Room " count as
     * unchanged.
     */
    private fun isRoomNameChanged(): Boolean {
        return !TextUtils.equals(mRoomTitle.orEmpty(), mBinding.titleEdit.text?.trim().toString())
    }

    private fun isRoomDescChanged(): Boolean {
        return !TextUtils.equals(mRoomDesc.orEmpty(), mBinding.descEdit.text?.trim().toString())
    }

    private fun isSettingChanged(): Boolean {
        // A picked cover enables saving even when both texts match the baseline.
        return isRoomNameChanged() || isRoomDescChanged() || mRoomCoverUri != null
    }

    private fun updateSaveButton() {
        enableTitleSaveActionButton(isSettingChanged())
    }

    /**
     * Removes the watchers before the views are torn down, and cancels any running upload
     * afterwards.
     */
    override fun onDestroy() {
        mBinding.titleEdit.removeTextChangedListener(roomNameWatcher)
        mBinding.descEdit.removeTextChangedListener(descWatcher)
        super.onDestroy()

        mUpdateFamilyCoverHelper.cancel()
    }

    private fun setUpViewModel() {
        mRoomSettingViewModel.roomSettingInfo.observe(this) {
            mLiveRoomSettingInfo = it
            // The baseline is stored before setText, so the watchers that setText triggers see
            // matching text and keep the save action disabled.
            mRoomTitle = it?.roomInfo?.title
            mRoomDesc = mLiveRoomSettingInfo?.roomInfo?.announce

            mBinding.titleEdit.setText(mRoomTitle)
            mBinding.descEdit.setText(mRoomDesc)
            RoomImageLoader.cover(
                this,
                mBinding.coverImage,
                mLiveRoomSettingInfo?.roomInfo?.cover,
                AndroidUtils.dpToPx(8)
            )
        }
        // Any emission hides the loading dialog; only true closes the page, and any other value
        // leaves it open for another attempt.
        mRoomSettingViewModel.saveStatus.observe(this) {
            hideDialogLoading()
            if (it == true) {
                // 保存成功，关闭页面
                EventDispatcher.post(ImBaseTypeData(9))
                finish()
            }
        }
    }

    private fun saveRoomSettingInfo() {
        // Both values are trimmed and have their whitespace normalized before sending, while the
        // change checks only trim.
        val title = TextUtils2.normalizeWhitespace(mBinding.titleEdit.text?.trim().toString())
        val desc = TextUtils2.normalizeWhitespace(mBinding.descEdit.text?.trim().toString())

        // Only the title is screened; a hit shows a toast, hides the loading dialog and sends
        // nothing.
        if (TextOffsetSkipChecker.containsHighRiskChars(title)) {
            Toaster.show(R.string.text_inappropriate_words)
            hideDialogLoading()
            return
        }
        // The cover-change report fires whenever an uploaded URL is present.
        if (!TextUtils.isEmpty(mRoomCoverUrl)) {
            LiveReport.reportRoomActionScene("status_roomcover_change", "change")
        }
        mRoomSettingViewModel.saveRoomSettingInfo(
            this,
            title,
            desc,
            cover = mRoomCoverUrl,
        )
    }

    private fun uploadRoomCover() {
        mUpdateFamilyCoverHelper.upload(
            mRoomCoverUri,
            SliceUploadUtil.UploadScene.SCENE_FAMILY_COVER
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with this request code go to a crop handler configured like the one in
        // onPickerResult, with the same source code and listener.
        if (requestCode == 69) {
            ImagePickerHandler.create(this)
                .setSourceRequestCode(SETTING_TITLE_REQUEST_CODE)
                .setNeedCrop(true)
                .setPostEvent(false)
                .setTargetAspectRatio(1.0f)
                .setListener(roomCoverCropListener)
                .onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shared by onActivityResult and onPickerResult, so every crop path funnels into this one
     * callback.
     */
    private val roomCoverCropListener = object : ImagePickerHandler.CropCallback {
        override fun onSucceed(sourceRequestCode: Int, uri: Uri, path: String?) {
            if (sourceRequestCode == SETTING_TITLE_REQUEST_CODE) {
                // The cropped Uri is uploaded on the next save; the preview loads from the local
                // Uri with 8 dp rounding.
                mRoomCoverUri = uri
                ImgLoadUtil.loadIntoViewFromLocal(
                    this@RoomTitleSettingActivity,
                    mBinding.coverImage,
                    mRoomCoverUri,
                    AndroidUtils.dpToPx(8)
                )
                updateSaveButton()
            }
        }

        // A crop error leaves the previous cover and the save state unchanged.
        override fun onError(errorMsg: String) {
            // do nothing
        }
    }

    /**
     * Requests a single image with cropping and without camera capture; the result returns through
     * onPickerResult.
     */
    private fun selectRoomCover() {
        mediaPickerLauncher.launch(
            OfflinePack(
                requestScene = "room_title_cover",
                requestCode = SETTING_TITLE_REQUEST_CODE,
                maxSelectCount = 1,
                needCrop = true,
                needCapture = false,
                from = "from_room_setting"
            )
        )
    }

    /**
     * A null result or a destroyed activity stops here; otherwise the intent is passed on as a
     * RESULT_OK result under SETTING_TITLE_REQUEST_CODE, so the crop listener accepts it.
     */
    private fun onPickerResult(it: Intent?) {
        it ?: return
        if (isDestroyed) return

        ImagePickerHandler.create(this)
            .setSourceRequestCode(SETTING_TITLE_REQUEST_CODE)
            .setNeedCrop(true)
            .setPostEvent(false)
            .setTargetAspectRatio(1.0f)
            .setListener(roomCoverCropListener)
            .onActivityResult(SETTING_TITLE_REQUEST_CODE, Activity.RESULT_OK, it)
    }
}
