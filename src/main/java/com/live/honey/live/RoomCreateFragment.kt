/*
 * Runs the screen where a user sets up and creates a live room. Init info from the activity-scoped
 * view model fills a three-column background grid, selects the first background and presets the
 * title. A picked cover is cropped and arrives as a CropSucceedEvent. On create, that cover is
 * uploaded first, and the upload callback posts createRoomRunnable; without a cover the runnable
 * is posted directly. createRoom sends the request, and the createRoomInfo observer then switches
 * fragments or shows a failure. showProgress is the only writer of isCreating, which blocks
 * repeated creates and closing while a request is pending.
 */
package com.live.honey.live

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import decoration.GridSpacingItemDecoration
import app.follow.ImageUploader
import app.follow.ResultCallback
import app.base2.SystemUiConfiguration
import app.config3.AppConfigManager
import app.imagecrop.CropSucceedEvent
import app.imagecrop.ImagePickerHandler
import eventbus.EventBusHelper
import app.text.filter.TextUtils2
import app.ui.binding.LiveCreateBinding
import account.AccountManager2
import ui.setDebouncedClickListener
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.event.CreateRoomSucceedEvent
import com.live.honey.live.viewmodel.RoomCreateViewModel
import com.live.honey.live.viewmodel.RoomViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventPoster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.moveCursorToEndLater
import java.util.Locale

class RoomCreateFragment :
    AbsLiveComponentFragment<LiveCreateBinding>(LiveCreateBinding::inflate), View.OnClickListener {

    /**
     * URL of the selected background, passed to the next fragment when creation succeeds.
     */
    private var mBgUrl: String? = null
    /**
     * Background id sent with the create request; stays null when init info lists no backgrounds.
     */
    private var mSelectedBgId: String? = null
    /**
     * Remote cover path, set only by a successful upload; createRoom sends null when no cover was
     * uploaded.
     */
    private var mCoverPath: String? = null
    private var isCreating = false
    /**
     * Uploads the cropped cover; its callback is set in onViewCreated and it is cancelled in
     * onDestroyView.
     */
    private val mUpdateFamilyCoverHelper by lazy {
        ImageUploader(context)
    }
    private val mBackgroundAdapter: RoomInitInfoBackgroundAdapter by lazy {
        RoomInitInfoBackgroundAdapter()
    }
    /**
     * Scoped to the activity, so it can outlive this fragment's view.
     */
    private val mRoomInitInfoViewModel by activityViewModels<RoomCreateViewModel> {
        RoomViewModelFactory()
    }
    private var mRootComponent: RootComponent? = null
    private var mFamilyCoverUri: Uri? = null
    /**
     * Assigned in onViewCreated; selectRoomCover throws UninitializedPropertyAccessException if it
     * runs before that.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher
    /**
     * Lazy so that the instance added in onViewCreated is the same one removed in onDestroyView.
     */
    private val mNameWatcher: TextWatcher by lazy { textWatcher() }
    /**
     * Held in a field so onDestroyView can remove this exact Runnable if it is still pending.
     */
    private val createRoomRunnable = Runnable {
        createRoom()
    }

    private fun createRoom() {
        // Posted runnables can fire after a request has started or after the fragment has left;
        // any of these conditions drops the call.
        if (isCreating || !isAlive() || !isAdded) {
            return
        }
        // Sets isCreating before the request, so a second posted run returns at the guard.
        showProgress(true)
        // Trims characters up to and including space, then normalizes inner whitespace; for
        // example, "  my room " becomes "my room" before the normalizer runs.
        val sb = TextUtils2.normalizeWhitespace(
            mBinding.etRoomName.text.toString().trim { it <= ' ' }
        )
        mRoomInitInfoViewModel.createRoom(this, sb, mCoverPath, mSelectedBgId)
    }

    private fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(mBinding.etRoomName)
    }

    private fun onCloseClick() {
        if (isCreating) {
            return
        }
        activity?.finish()
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        EventBusHelper.register(this)
        mBinding.roomBgRv.layoutManager = GridLayoutManager(context, 3)
        mBinding.roomBgRv.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                AndroidUtils.dpToPx(6),
                false
            )
        )
        mBackgroundAdapter.setObject(this)
        mBinding.roomBgRv.setAdapter(mBackgroundAdapter)
        val currentUser = AccountManager2.getCurrentUser()
        OriginImageLoader.origin(
            this,
            mBinding.roomAvatar,
            currentUser?.avatar,
            AndroidUtils.dpToPx(5)
        )
        mBinding.btnCreateRoom.setOnClickListener(this)
        mBinding.closeIv.setOnClickListener(this)
        mBinding.roomAvatar.setDebouncedClickListener {
            selectRoomCover()
        }
        mBinding.rootLayout.setOnClickListener(this)
        mBinding.scrollRl.setOnClickListener(this)
        // The result arrives through the roomInitInfo observer registered in onViewCreated.
        mRoomInitInfoViewModel.getRoomInitInfo(this)
    }

    /**
     * Replays the picker data into ImagePickerHandler as request 24 with RESULT_OK, crop enabled
     * and event posting on, so a finished crop comes back as a CropSucceedEvent. The aspect ratio
     * falls back to 1 when the host is not a LiveActivity.
     */
    private fun onPickerResult(data: Intent?) {
        if (data == null || !isAdded) {
            return
        }
        ImagePickerHandler.create(activity)
            .setDefaultRequestCode()
            .setNeedCrop(true)
            .setPostEvent(true)
            .setTargetAspectRatio((activity as? LiveActivity)?.targetAspectRatio ?: 1f)
            .onActivityResult(24, Activity.RESULT_OK, data)
    }

    private fun selectRoomCover() {
        (activity as? LiveActivity)?.targetAspectRatio = 1f
        mediaPickerLauncher.launch(
            AppMediaPickerConfig(
                requestScene = "room_create_cover",
                requestCode = 24,
                maxSelectCount = 1,
                needCrop = true,
                needCapture = false,
                from = "from_room_setting"
            )
        )
    }

    private fun setSelectBg(bg: BackgroundList.Background?) {
        setSelectBgId(bg?.id)
        mBgUrl = bg?.url
        RoomImageLoader.background(this, mBinding.bgView, mBgUrl)
    }

    private fun setSelectBgId(bgId: String?) {
        mSelectedBgId = bgId
        mBackgroundAdapter.setSelectItem(bgId)
    }

    /**
     * While shown, the button is disabled, its label is cleared and it is dimmed; hiding it
     * re-enables the button whatever the name length.
     */
    private fun showProgress(show: Boolean) {
        if (!isAlive()) {
            return
        }
        isCreating = show
        mBinding.progressBar.setVisibility(if (show) View.VISIBLE else View.GONE)
        if (show) {
            mBinding.btnCreateRoom.setEnabled(false)
            mBinding.btnCreateRoom.setText("")
            mBinding.btnCreateRoom.setAlpha(0.4f)
        } else {
            mBinding.btnCreateRoom.setEnabled(true)
            mBinding.btnCreateRoom.setText(R.string.text_create_room)
            mBinding.btnCreateRoom.setAlpha(1f)
        }
    }

    private fun textWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!isAlive() || !isAdded || s == null) {
                    return
                }
                // The input filter stops raw text at 33 characters, so the toast appears once the
                // trimmed length reaches 33. Whitespace-only text gives length 0 and disables the
                // button.
                val length = s.toString().trim { it <= ' ' }.length
                if (length >= MAX_LENGTH) {
                    val value = String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString2(R.string.tips_msg_create_room_max_length),
                        MAX_LENGTH
                    )
                    Toaster.show(value)
                }
                mBinding.btnCreateRoom.setEnabled(length > 0)
                mBinding.btnCreateRoom.setAlpha(if (length > 0) 1f else 0.4f)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.root_layout, R.id.scroll_rl -> {
                hideSoftInput()
                return
            }

            R.id.btn_create_room -> {
                hideSoftInput()
                // With a cover, creation waits for the upload's onSucceed. Without one, creation
                // runs after a 225 ms delay on the name field's handler.
                if (mFamilyCoverUri != null) {
                    LiveReport.reportRoomActionScene("status_roomcover_change", "createroom")
                    uploadRoomCover()
                    return
                }
                mBinding.etRoomName.postDelayed(createRoomRunnable, 225)
                return
            }

            R.id.close_iv -> {
                onCloseClick()
                return
            }

            else -> {
                return
            }
        }
    }

    override fun onDestroyView() {
        // Removing the pending runnable keeps createRoom from running after the view is gone.
        mBinding.etRoomName.removeTextChangedListener(mNameWatcher)
        mBinding.etRoomName.removeCallbacks(createRoomRunnable)
        super.onDestroyView()
        mRootComponent?.detachFromDispatcher()
        EventBusHelper.unregister(this)
        mUpdateFamilyCoverHelper.cancel()
    }

    /**
     * Delivered on the main thread because it updates the avatar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageCropResult(imageCropResultEvent: CropSucceedEvent) {
        // Only stored and previewed here; the upload starts when the create button is tapped.
        mFamilyCoverUri = imageCropResultEvent.uri
        ImgLoadUtil.loadIntoViewFromLocal(
            this,
            mBinding.roomAvatar,
            mFamilyCoverUri,
            AndroidUtils.dpToPx(5)
        )
    }

    private fun uploadRoomCover() {
        mUpdateFamilyCoverHelper.upload(mFamilyCoverUri, SliceUploadUtil.UploadScene.SCENE_FAMILY_COVER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaPickerLauncher =
            MediaPickerLauncherFactory.createLauncher(this) { data ->
                onPickerResult(data)
            }
        val etRoomName = mBinding.etRoomName
        // Caps the typed name at MAX_LENGTH characters.
        etRoomName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))
        etRoomName.addTextChangedListener(mNameWatcher)
        KeyboardUtils.showSoftInput(etRoomName)
        // onFailed does nothing. No progress has been shown at this point, because showProgress
        // runs only in createRoom, so the button stays usable for a retry.
        mUpdateFamilyCoverHelper.setCallback(object : ResultCallback<String> {
            override fun onFailed() {
            }

            override fun onSucceed(data: String?) {
                if (!ActivityUtils.isContextAlive(context)) {
                    return
                }
                mCoverPath = data
                // Delay 0 runs createRoom on a later pass of the main looper rather than inside
                // the upload callback.
                mBinding.etRoomName.postDelayed(createRoomRunnable, 0)
            }
        })
        // A null value skips the grid update and clears the title through setText(null). Otherwise
        // the first background is selected whenever the list is non-empty.
        mRoomInitInfoViewModel.roomInitInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                mBackgroundAdapter.setNewData(it.backgroundList)
                if (!CollectionUtils.isListEmpty(
                        it.backgroundList
                    )
                ) {
                    setSelectBg(it.backgroundList?.firstOrNull())
                }
            }
            mBinding.etRoomName.setText(it?.defaultTitle)
            mBinding.etRoomName.moveCursorToEndLater()
        }
        // Progress is hidden first, so the button is restored for both outcomes. Success saves the
        // room id, hands the result and the background URL to the activity, and posts
        // CreateRoomSucceedEvent.
        mRoomInitInfoViewModel.createRoomInfo.observe(viewLifecycleOwner) {
            showProgress(false)
            if (it != null) {
                val roomId = it.roomId
                AppConfigManager.setRoomId(roomId)
                (mContext as? LiveActivity)?.switchFragment(
                    2,
                    roomId,
                    it,
                    mBgUrl
                )
                EventPoster.post(CreateRoomSucceedEvent(roomId))
                LiveReport.reportCreateRoom(1)
            } else {
                Toaster.show(R.string.create_room_failed)
                LiveReport.reportCreateRoom(2)
            }
        }
        // Taps on a missing item or on the already-selected background return without reloading
        // the background.
        mBackgroundAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            hideSoftInput()
            val item = mBackgroundAdapter.getItem(position) ?: return@OnItemClickListener
            if (mBackgroundAdapter.isItemSelected(position)) {
                return@OnItemClickListener
            }
            setSelectBg(item)
        })
    }

    /**
     * Sets the current dispatcher on every call but builds and attaches the component only once,
     * so the non-null assertion holds after the first call.
     */
    override fun getRootComponent(): RootComponent {
        CmpDispatcher.setCurrentDispatcher(NAME_DISPATCHER_START)
        if (mRootComponent == null) {
            mRootComponent = RootComponent(mContext as Activity)
            mRootComponent?.attachRootUi(TAG)
            mRootComponent?.attachTraceRoot(mComponentTraceRoot)
            mRootComponent?.attachToDispatcher(CmpDispatcher.obtain(NAME_DISPATCHER_START))
        }
        return mRootComponent!!
    }

    override fun getRootComponentIfExist(): RootComponent? {
        return mRootComponent
    }

    /**
     * Adds the create layout to the views padded for navigation-bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        val views = systemUiConfiguration.paddingNavigationBarWindowInsetsViews
        views.add(mBinding.layoutCreateRoom)
        return systemUiConfiguration
    }

    companion object {
        /**
         * Shared by the input filter, the length toast and the toast's format argument.
         */
        const val MAX_LENGTH = 33
        private const val NAME_DISPATCHER_START = "NAME_DISPATCHER_START"
    }
}
