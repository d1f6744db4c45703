/*
 * Builds a moment post from text, pictures or a recorded audio clip with an optional single cover
 * picture, and hands the result to PublishMomentHelper. Gallery picks, camera shots and preview
 * results all land in two lists, selectedItems and albumSelection, which the code refills
 * together. refreshMediaMode and switchMode then set mediaMode (1, 2 or 3) and show or hide views
 * to match. submitMoment reads mediaMode to decide what to pass on. Every change to text, pictures
 * or audio ends with setPostEnabled(hasContent()), so the toolbar post button follows whether
 * anything has been entered.
 */
package com.live.honey.module.feed.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.immomo.image.imagepicker.internal.entity.Album
import com.immomo.image.imagepicker.internal.entity.Item
import com.immomo.image.imagepicker.internal.ui.SelectedPreviewActivity
import com.live.honey.base.ktx.FinishListener
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.bean.MomentBean
import com.live.honey.bean.feed.SelectPictureData
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.feed.PublishMomentHelper
import com.live.honey.module.feed.view.create.AudioRecordView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.FileUtils
import com.live.honey.util.MediaScanHelper
import com.live.honey.util.MediaStoreHelper
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ClickListener
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import com.welvavik.core.util.utilcode.util.UriUtils
import com.welvavik.core.util.utilcode.util.PathUtils
import album.AlbumLoader
import album.AlbumSelection
import analytics.ActivityTracker
import account.AccountManager2
import api.ApiClient
import appcontext.AppContextHolder
import audio.AudioPlayer
import app.welroro.WelroRoManager
import capture.CameraCapture
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.CreateFeedBinding
import decoration.SpaceItemDecoration
import dialog.LoadingDialog
import eventbus.EventBusHelper as EventHelper
import device.util.FileCopier
import imageviewer.ImageGridAdapter
import keyboard.KeyboardHelper
import app.log.LoganLogger
import moment.MomentBeanState
import permission.PermissionHelper
import app.picker.PickerOptions
import app.router.AppRouter
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import task.TaskExecutor
import task.TaskPriority
import app.text.filter.NewlineFilter
import app.text.filter.TextUtils2
import ui.setDebouncedClickListener
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MomentCreateActivity : KtxToolbarActivity<CreateFeedBinding>()  {

    @JvmField
    var from: Int = 0
    /**
     * Comes from the EXTRA_KEY_FROM extra and defaults to 0. A value of 3 opens the personal
     * moment list after a successful publish, 4 stops the MomentBeanState event from being posted,
     * and the value is also sent with the success tracking event.
     */
    private var fromSource: Int = 0
    /**
     * Lazy because it needs selectedItems, which is declared below. Kotlin runs property
     * initializers in declaration order, so an eager initializer here would get null. The adapter
     * shares the same list instance, so changing selectedItems and then calling refresh() updates
     * the grid.
     */
    private val pickerAdapter by lazy {
        ImageGridAdapter(this, selectedItems)
    }
    private val publishHelper by lazy { PublishMomentHelper(this) }
    /**
     * Kept as a copy of albumSelection's items. Each place that changes one list rebuilds the
     * other with clear plus addAll, so their order matches. The preview uses albumSelection
     * positions, while hasContent and submitMoment rely on the adapter built on this list.
     */
    private val selectedItems = ArrayList<Item>()
    /**
     * Null until the toolbar reports the action view as inflated. Until then setPostEnabled has
     * nothing to act on.
     */
    private var postButtonView: View? = null
    /**
     * Non-null once a clip has been recorded. It counts as content in hasContent and keeps
     * switchMode from leaving mode 3. deleteAudio sets it back to null.
     */
    private var audioFile: File? = null
    private var audioDuration: Long = 0
    private lateinit var mediaPickerLauncher: MediaPickerLauncher
    /**
     * Starts in mode 1. Only switchMode assigns it, and switchMode can refuse a change while audio
     * exists.
     */
    private var mediaMode = 1
    private var albumLoader: AlbumLoader? = null
    private val albumSelection = AlbumSelection(this)
    /**
     * Set when the preview returns without applying a selection. onStart then skips the automatic
     * keyboard once and clears the flag.
     */
    private var resultPending = false
    /**
     * With pendingKeyboard, makes requestKeyboardFocus a one-shot: pendingKeyboard asks for the
     * keyboard, and keyboardSuppressed blocks it.
     */
    private var keyboardSuppressed = false
    private var pendingKeyboard = false
    private var photoCapture: CameraCapture? = null
    private var cameraFilePath: String? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Remembers which color the counter has, so the color is only set again when the length
     * crosses 280 in either direction.
     */
    private var limitWarningShown = false

    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts true. hideMediaPicker clears it, and syncSelectedItems copies albumSelection only
     * while it is true.
     */
    private var pickerVisible = true

    /**
     * Registered in initOnCreate and removed in onDestroy. When the no-permission view is showing,
     * back closes that view instead of asking to leave.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mBinding.noPermissionView.isShown) {
                hideNoPermissionView()
            } else {
                confirmExit()
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Runs after each edit, which is already limited by the length filter. It updates the
        // counter and its color, and re-evaluates the post button.
        override fun afterTextChanged(s: Editable?) {
            updateLimitText(s?.length ?: 0)
            setPostEnabled(hasContent())
        }
    }

    /**
     * Order matters. The launcher must exist before any click handler uses it. The toolbar action
     * is added before initFlow so that postButtonView may already be set when bindClickListeners
     * runs. Extras are read before anything uses fromSource.
     */
    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // Picker results come back through onPickerResult. mediaPickerLauncher is lateinit, so
        // every launch path depends on this line having run.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { intent -> onPickerResult(intent) }
        setToolBarNavigationIcon(R.drawable.ic_nav_bar_close)
        val actionView = getToolbarEndActionView()
        if (actionView != null) {
            val postText = AndroidUtils.getString2(R.string.text_moment_post)
            val textColor = AndroidUtils.getColorStateList(R.color.text_color_selector_publish)
            // Adds a single text action whose id is "post_publish". Both callbacks below match on
            // that id, so other actions are ignored.
            actionView.addAction(
                ToolbarAction.TextAction(
                    "post_publish",
                    R.drawable.selector_btn_blue,
                    0,
                    postText,
                    tintList = textColor
                )
            ).setActionListener(object : ToolbarActionListener {
                override fun onActionViewClicked(
                    actionView: ToolbarActionView,
                    targetView: View,
                    toolbarAction: ToolbarAction
                ) {
                    if (toolbarAction.actionType == "post_publish") {
                        submitMoment()
                    }
                }

                override fun onActionViewInflated(
                    actionView: ToolbarActionView,
                    targetView: View,
                    toolbarAction: ToolbarAction
                ) {
                    if (toolbarAction.actionType == "post_publish") {
                        // The view is kept so setPostEnabled and the no-permission view can toggle
                        // it. It starts disabled because no content exists yet.
                        postButtonView = targetView
                        setPostEnabled(false)
                    }
                }
            })
            // Applies the added action so the inflation callback can fire.
            actionView.refresh()
        }
        readIntentExtras()
        initView()
        bindPublishListener()
        initFlow(savedInstanceState)
        // Created only once. onActivityResult reads its path for request code 24.
        if (photoCapture == null) {
            photoCapture = CameraCapture(this)
        }
        // Tied to this activity's lifecycle. onDestroy also removes it explicitly.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun readIntentExtras() {
        // A missing intent leaves fromSource at 0.
        intent?.let {
            fromSource = it.getIntExtra("EXTRA_KEY_FROM", 0)
        }
    }

    /**
     * Does nothing when the device has no camera or no app handles image capture. Otherwise it
     * names a millisecond-stamped png inside a "tortaria" folder under external storage and passes
     * that file through FileProvider as the output location. The result comes back as request code
     * 30.
     */
    private fun launchCamera() {
        if (packageManager == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return
        }
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePhotoIntent.resolveActivity(packageManager) != null) {
            // Any exception while creating the folder or naming the file ends the method without
            // launching the camera.
            val tempFile = try {
                val dirPath = File(PathUtils.getExternalStoragePath() + "/tortaria").absolutePath
                com.welvavik.core.util.utilcode.util.FileUtils.createOrExistsDir(dirPath)
                File(dirPath, "${System.currentTimeMillis()}.png")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return
            // Stored before launching so handlePhotoResult can prefer this path over anything in
            // the result intent.
            cameraFilePath = tempFile.absolutePath
            val uri = FileProvider.getUriForFile(
                this,
                "com.live.honeylite.fileprovider",
                tempFile
            )
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            try {
                startActivityForResult(takePhotoIntent, 30)
            } catch (ex: Exception) {
                // A failure to start the camera is only logged, and cameraFilePath stays set.
                LoganLogger.info(TAG, "Failed to crop picture, please try again.")
            }
        }
    }

    /**
     * Runs after the framework restores view state, so the saved text is applied on top of
     * whatever the widget restored for itself.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreContent(savedInstanceState)
    }

    private fun initView() {
        // Cleared before the watcher is attached, so this reset does not trigger counter or button
        // updates.
        mBinding.contentEditText.setText("")
        mBinding.contentEditText.addTextChangedListener(textWatcher)
        // NewlineFilter runs first, then input is capped at 300 characters. Because of the cap the
        // watcher never sees more than 300, and updateLimitText's toast fires at exactly 300.
        mBinding.contentEditText.filters = arrayOf<InputFilter>(
            NewlineFilter(),
            InputFilter.LengthFilter(300)
        )
        mBinding.contentEditText.requestFocus()
        // Matches the CAMERA request in requestCameraPermission, whose denial shows this view.
        mBinding.noPermissionView.setNoPermission(Manifest.permission.CAMERA)
        setContentLengthText(0)
        // Marks the record tip as seen on the first run. Later runs find true and skip the write.
        if (!SPUtils.getInstance().getBoolean("key_record_tip", false)) {
            SPUtils.getInstance().put("key_record_tip", true)
        }
        setupSystemUi()
    }

    /**
     * Lays out the picture grid horizontally with 15 dp and 5 dp spacing. It shares the listener
     * that connects grid actions to the picker, the preview and mode switching.
     */
    private fun setupPictureList() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.pictureRecyclerView.layoutManager = layoutManager
        mBinding.pictureRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpFloatToPx(15.0f),
                AndroidUtils.dpFloatToPx(5.0f),
                true
            )
        )
        mBinding.pictureRecyclerView.adapter = pickerAdapter
        pickerAdapter.setListener(object : ImageGridAdapter.Listener {
            // The add tile closes any embedded picker fragment, then syncSelectedItems copies the
            // selection and opens the full picker.
            override fun onAdd() {
                hideMediaPicker()
                syncSelectedItems()
            }

            // The Boolean parameter drives the selected state of both the gallery and camera
            // buttons. Those selected states are what their click handlers check before allowing
            // more pictures.
            override fun onSelectionChanged(selectedCount: Boolean) {
                mBinding.momentBottomActions.galleryButton.isSelected = selectedCount
                mBinding.momentBottomActions.cameraButton.isSelected = selectedCount
            }

            override fun onItemClick(position: Int) {
                // Bounds are checked against albumSelection because the preview is built from its
                // items, not from the grid list.
                if (position >= albumSelection.getItems().size) {
                    return
                }
                val intent = Intent(
                    this@MomentCreateActivity,
                    SelectedPreviewActivity::class.java
                )
                // Passes the item and albumSelection's default bundle so the preview can show the
                // current selection. onActivityResult handles code 25 by reading
                // extra_result_apply and the state_selection list.
                intent.putExtra("extra_item", albumSelection.getItems()[position])
                intent.putExtra(
                    "extra_default_bundle",
                    albumSelection.getDefaultBundle()
                )
                intent.putExtra("extra_result_original_enable", false)
                startActivityForResult(intent, 25)
            }

            // Removes the item from albumSelection, rebuilds selectedItems from it, and refreshes
            // the grid. Example: deleting one of three pictures leaves two, so mode 2 stays.
            // Deleting the last one switches to mode 1.
            override fun onItemDelete(deleteItem: Item) {
                onMediaItemRemoved(deleteItem)
                albumSelection.removeItem(deleteItem)
                selectedItems.clear()
                selectedItems.addAll(albumSelection.getItems())
                pickerAdapter.refresh()
                if (selectedItems.isEmpty()) {
                    switchMode(1)
                } else {
                    switchMode(2)
                }
                setPostEnabled(hasContent())
            }
        })
    }

    /**
     * A null bundle does nothing. A bundle without the key sets null text, which TextView shows as
     * empty.
     */
    private fun restoreContent(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val text = it.getString("EXTRA_KEY_CONTENT")
            mBinding.contentEditText.setText(text)
        }
    }

    override fun onPause() {
        super.onPause()
        // Told on every pause. onResume re-checks record permission, since it may have changed
        // while the screen was away.
        mBinding.audioRecordView.clickRecordState()
    }

    override fun onResume() {
        super.onResume()
        mBinding.audioRecordView.checkRecordPermission()
    }

    /**
     * Applies bottom and navigation bar insets to the edge view only. getSystemUiConfiguration
     * switches the window-level navigation bar insets off, so the inset is added once.
     */
    private fun setupSystemUi() {
        val rootView = mBinding.navigationBarEdgeView.root
        ImmersionSystemUiDelegate.applyInsetter(rootView, applyBottom = true, applyNavigationBar = true)
    }

    /**
     * Used in mode 3. The add entry becomes "add cover" and opens the picker with 1 where
     * launchMediaPicker passes 9. It also hides the record view so the picker is not covered.
     */
    private fun setupCoverButton() {
        mBinding.addCoverView.setText(R.string.text_add_cover)
        mBinding.addCoverImageView.setImageResource(R.drawable.ic_add_cover)
        mBinding.addElementLayout.setDebouncedClickListener {
            mediaPickerLauncher.launch(AppMediaPickerConfig("feed_moment", 23, 1, false, false, "from_feed"))
            mBinding.audioRecordView.isVisible = false
        }
    }

    /**
     * Used in mode 2 when exactly one picture is chosen. The add entry becomes "add audio" and
     * forwards to the audio button, so the RECORD_AUDIO permission flow is reused.
     */
    private fun setupAudioButton() {
        mBinding.addCoverView.setText(R.string.text_add_audio)
        mBinding.addCoverImageView.setImageResource(R.drawable.ic_add_audio)
        mBinding.addElementLayout.setOnClickListener {
            mBinding.momentBottomActions.audioButton.performClick()
        }
    }

    /**
     * Loads albums only to learn when loading has finished. That completion hides the fragment
     * container and schedules the keyboard.
     */
    private fun initAlbumLoader() {
        val loader = AlbumLoader()
        albumLoader = loader
        loader.attach(this)
        albumLoader?.setCallbacks(object : AlbumLoader.Callbacks {
            override fun onAlbumLoaded(cursor: Cursor) {
                // Posted to the main-thread handler, whose queued callbacks are removed in
                // onDestroy. A cursor closed before the post runs is skipped.
                handler.post {
                    if (cursor.isClosed) return@post
                    albumLoader?.let { cursor.moveToPosition(it.getCurrentIndex()) }
                    val album = Album.valueOf(cursor)
                    if (album.isAll && PickerOptions.getInstance().showPreview) {
                        album.addCaptureCount()
                    }
                    // Checked before touching any binding view, because the post can run after the
                    // screen has closed.
                    if (isDestroyed) return@post
                    mBinding.fragmentContainer.isVisible = false
                    // Clears suppression and sets the pending flag, which requestKeyboardFocus
                    // consumes right away.
                    keyboardSuppressed = false
                    pendingKeyboard = true
                    requestKeyboardFocus()
                }
            }

            override fun onReset() {}
        })
        albumLoader?.load()
    }

    /**
     * Leaves at once when nothing has been entered. Otherwise it asks first, and only the positive
     * button finishes. If the dialog factory returns null, no dialog is shown and the screen stays
     * open.
     */
    private fun confirmExit() {
        hideActionPanels()
        if (hasContent()) {
            MaterialDialogFactory.createConfirmCancelDialog(this)?.apply {
                message(R.string.text_give_up_publish)
                positiveButton(R.string.text_give_up_publish_quit) {
                    finish()
                }
                negativeButton(R.string.text_give_up_publish_back)
                show()
            }
            return
        }
        finish()
    }

    /**
     * Reverses showNoPermissionView: restores the close icon, the input panel and the post button.
     */
    private fun hideNoPermissionView() {
        setToolBarNavigationIcon(R.drawable.ic_nav_bar_close)
        mBinding.airPanelSubLayout.visibility = View.VISIBLE
        mBinding.noPermissionView.visibility = View.GONE
        postButtonView?.visibility = View.VISIBLE
    }

    /**
     * Handles a photo from this screen's own camera launch (cameraFilePath) or a path in the
     * result intent. cameraFilePath is cleared so a later result cannot reuse it. If a file exists
     * at the path, it is copied into the gallery and added as a picture. If not, and no pictures
     * are chosen, the screen falls back to mode 1.
     */
    private fun handlePhotoResult(data: Intent?) {
        var photoPath = cameraFilePath
        cameraFilePath = null
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = data?.getStringExtra("result_photo_path")
        }
        if (!TextUtils.isEmpty(photoPath) && File(photoPath!!).exists()) {
            val path: String = photoPath
            // The copy runs through TaskExecutor. Results come back through lifecycleScope, whose
            // default dispatcher is the main thread, so list and view changes happen there.
            TaskExecutor.execute(TaskPriority.Normal) {
                val sourceFile = File(path)
                var saved = false
                try {
                    // On Android 10 and later the copy goes to MediaStoreHelper's camera folder.
                    // Earlier versions use FileUtils.createPhotoFile with the same file name.
                    val targetFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        File(
                            MediaStoreHelper.getInstance().getCameraDir(),
                            sourceFile.name
                        )
                    } else {
                        FileUtils.createPhotoFile(sourceFile.name)
                    }
                    val storedFile = targetFile
                    // A null target skips the copy. saved stays false, so the finally block adds
                    // the original file.
                    if (storedFile != null) {
                        FileCopier.copy(sourceFile, storedFile)
                        val normalizedFile = normalizeFileName(storedFile)
                        MediaScanHelper.broadcastMediaScan(
                            AppContextHolder.get(),
                            normalizedFile
                        )
                        saved = true
                        // The copy is renamed, announced to the media scanner, and only then
                        // added. Because it runs in lifecycleScope, it is dropped if the activity
                        // has been destroyed.
                        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                            addCameraPicture(normalizedFile)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Covers both a null target and any exception from copying or scanning.
                    // Example: if the copy throws, the picture still appears, using the original
                    // path.
                    if (!saved) {
                        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                            addCameraPicture(sourceFile)
                        }
                    }
                }
            }
        } else if (selectedItems.isEmpty()) {
            switchMode(1)
        }
        showInputMethod()
    }

    /**
     * A public entry point that adds a file exactly as a camera shot is added.
     */
    fun processFile(file: File) = addCameraPicture(file)

    /**
     * Builds an Item with the current time as id, mime type image/jpeg and the file's name, and
     * puts it into both lists. The mode switch, button state and keyboard are then updated in a
     * coroutine.
     */
    private fun addCameraPicture(photoFile: File) {
        val photoPath = photoFile.absolutePath
        val data = Item(
            System.currentTimeMillis(),
            "image/jpeg",
            0,
            0,
            photoFile.name,
            false
        )
        data.path = photoPath
        selectedItems.add(data)
        albumSelection.addItem(data)
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            refreshMediaMode()
            switchMode(2)
            setPostEnabled(hasContent())
            showInputMethod()
        }
    }

    /**
     * Runs once from initFlow. The grid must exist before restored items are shown, and
     * albumSelection must be restored before its items are copied below. Both click wiring and the
     * album loader run here.
     */
    private fun initializeScreen(savedInstanceState: Bundle?) {
        setupPictureList()
        albumSelection.restoreState(savedInstanceState)
        restoreContent(savedInstanceState)
        bindClickListeners()
        initAlbumLoader()
        // Starts with all three media buttons selected, so camera, gallery and audio are all
        // allowed until a mode narrows them.
        setMediaButtonsSelected(true, true, true)
        // Restored pictures go back into the grid's list too, so the two lists stay in step.
        if (albumSelection.getItems().isNotEmpty()) {
            selectedItems.addAll(albumSelection.getItems())
            refreshMediaMode()
            setPostEnabled(hasContent())
        }
    }

    /**
     * Ignores null data and results that arrive after destruction. Three cases are handled in
     * order: an edited photo path, a plain photo path, or a list of picked items that replaces the
     * whole selection.
     */
    fun onPickerResult(data: Intent?) {
        if (data == null || isDestroyed) {
            return
        }
        val editedPhotoPath = data.getStringExtra("extra_result_edit_photo")
        val selectedPhotoPath = data.getStringExtra("result_photo_path")
        when {
            !TextUtils.isEmpty(editedPhotoPath) -> {
                // The edited path is wrapped in a new intent under result_photo_path, so
                // handlePhotoResult treats it like any other photo. launchMediaPicker cleared
                // cameraFilePath earlier, so this path is the one that gets used.
                handlePhotoResult(Intent().putExtra("result_photo_path", editedPhotoPath))
                showInputMethod()
                setPostEnabled(hasContent())
                return
            }

            !TextUtils.isEmpty(selectedPhotoPath) -> {
                handlePhotoResult(data)
                showInputMethod()
                setPostEnabled(hasContent())
                return
            }

            else -> {
                val bundle = data.extras
                // Android 13 and later use the typed getParcelableArrayList. Older versions use
                // the untyped one.
                val items = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle?.getParcelableArrayList("extra_result_item", Item::class.java)
                } else {
                    bundle?.getParcelableArrayList<Item>("extra_result_item")
                }
                // A missing list leaves the selection unchanged, but the mode and button are still
                // refreshed.
                items?.let {
                    selectedItems.clear()
                    selectedItems.addAll(it)
                    albumSelection.clear()
                    albumSelection.setItems(it)
                }
                refreshMediaMode()
                showInputMethod()
                setPostEnabled(hasContent())
            }
        }
    }

    /**
     * Asks for mode 2 when a first item exists. The grid is only shown if mediaMode really became
     * 2. Example: with audio recorded, switchMode(2) shows the picture as a cover and mediaMode
     * stays 3, so the grid stays hidden.
     */
    private fun refreshMediaMode() {
        if (hasFirstItem(selectedItems)) {
            switchMode(2)
            mBinding.pictureRecyclerView.isVisible = mediaMode == 2
            pickerAdapter.refresh()
        } else {
            switchMode(1)
            mBinding.pictureRecyclerView.isVisible = false
        }
    }

    /**
     * Enables or disables both the action container and its inner text view, so the text color
     * selector follows. Before inflation, postButtonView is null and nothing happens.
     */
    fun setPostEnabled(enabled: Boolean) {
        val actionView = postButtonView
        actionView?.isEnabled = enabled
        val actionTextView = actionView?.findViewById<TextView>(R.id.action_text_view)
        actionTextView?.isEnabled = enabled
    }

    /**
     * Used while recording is in state 1: the mask covers the screen, posting is blocked and all
     * media buttons are deselected. Hiding the mask re-enables posting without checking content,
     * so callers recheck afterwards.
     */
    fun setMaskVisible(visible: Boolean) {
        if (visible) {
            mBinding.maskView.visibility = View.VISIBLE
        } else {
            mBinding.maskView.visibility = View.GONE
        }
        setPostEnabled(!visible)
        setMediaButtonsSelected(false, false, false)
    }

    /**
     * Goes through runAction, which simply runs the block right away.
     */
    private fun initFlow(savedInstanceState: Bundle?) {
        runAction {
            initializeScreen(savedInstanceState)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        // postButtonView may still be null here. Even so, the toolbar listener already calls
        // submitMoment for the post action.
        postButtonView?.setOnClickListener { submitMoment() }
        // Returns false so the EditText still gets the touch for focus and cursor placement. On
        // ACTION_DOWN it also resets the audio icon and closes the picker and the record view.
        mBinding.contentEditText.setOnTouchListener { _, event ->
            hideActionPanels()
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
                hideMediaPicker()
                mBinding.audioRecordView.hideRecordView()
            }
            false
        }
        mBinding.contentEditText.setOnClickListener { hideActionPanels() }
        // Records the clip file and duration when recording ends. State 1 shows the mask, state 2
        // removes it and moves to mode 3, and state 4 restores the buttons and re-evaluates
        // posting. Any other state is ignored.
        mBinding.audioRecordView.setAudioStateListener(object : AudioRecordView.AudioStateListener {
            override fun onAudioRecorded(file: File, duration: Long) {
                audioFile = file
                audioDuration = duration
            }

            override fun onRecordTypeChanged(state: Int) {
                if (state == 1) {
                    setMaskVisible(true)
                    return
                }
                if (state == 2) {
                    setMaskVisible(false)
                    enterVideoMode()
                    return
                }
                if (state == 4) {
                    mBinding.maskView.visibility = View.GONE
                    setMediaButtonsSelected(true, true, true)
                    setPostEnabled(hasContent())
                }
            }
        })
        // Toggles the shared AudioPlayer and keeps the play view's animation in step. Any clip
        // already playing is stopped instead of a new one starting.
        mBinding.playAudioView.setOnClickListener {
            hideActionPanels()
            if (AudioPlayer.getInstance().isPlaying) {
                AudioPlayer.getInstance().stop()
                mBinding.playAudioView.stopPlay()
            } else {
                mBinding.playAudioView.startPlay()
                AudioPlayer.getInstance().play(audioFile, null)
            }
        }
        mBinding.deleteAudioView.setOnClickListener {
            hideActionPanels()
            deleteAudio()
            setPostEnabled(hasContent())
        }
        // The gallery button's selected state acts as the "pictures allowed" flag for the camera
        // too. When the grid is full, the count error is shown first. The tracking event is sent
        // on every click, whatever the outcome.
        mBinding.momentBottomActions.cameraButton.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                hideActionPanels()
                if (!pickerAdapter.hasRoom()) {
                    showMaxCountError()
                } else if (mBinding.momentBottomActions.galleryButton.isSelected) {
                    mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
                    openCameraWithPermission()
                } else if (mediaMode == 3) {
                    Toaster.show(R.string.text_no_support_more_media)
                }
                MomentTracker.send("click_editmoment_camera")
            }
        })
        // Same checks as the camera button, without tracking.
        mBinding.chooseCoverTv.setOnClickListener {
            hideActionPanels()
            if (!pickerAdapter.hasRoom()) {
                showMaxCountError()
                return@setOnClickListener
            }
            if (mBinding.momentBottomActions.galleryButton.isSelected) {
                mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
                openCameraWithPermission()
                return@setOnClickListener
            }
            if (mediaMode == 3) {
                Toaster.show(R.string.text_no_support_more_media)
            }
        }
        // Panels are hidden at once, while toggleAudioRecording waits for the RECORD_AUDIO result.
        // A permanent denial leads to the app settings screen.
        mBinding.momentBottomActions.audioButton.setOnClickListener {
            PermissionHelper.with(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onForwardToSettings { _, _ -> com.live.honey.util.PermissionHelper.openAppDetailsSettings() }
                .request { _, _, _ ->
                    toggleAudioRecording()
                }
            hideActionPanels()
        }
        // In mode 3 it opens the picker with 1 to choose a cover. Otherwise it copies the
        // selection and opens the multi-select picker.
        mBinding.momentBottomActions.galleryButton.setDebouncedClickListener {
            hideActionPanels()
            if (!pickerAdapter.hasRoom()) {
                showMaxCountError()
            } else if (mBinding.momentBottomActions.galleryButton.isSelected) {
                hideMediaPicker()
                mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
                if (mediaMode == 3) {
                    mediaPickerLauncher.launch(AppMediaPickerConfig("feed_moment", 23, 1, false, false, "from_feed"))
                    mBinding.audioRecordView.isVisible = false
                } else {
                    syncSelectedItems()
                }
            } else if (mediaMode == 3) {
                Toaster.show(R.string.text_no_support_more_media)
            }
        }
        // Toolbar finish requests go through the same confirmation as back.
        setFinishListener(object : FinishListener {
            override fun finish() {
                confirmExit()
            }
        })
    }

    /**
     * Waits 200 ms before focusing and opening the keyboard. The coroutine lives in
     * lifecycleScope, so destroying the screen during the wait cancels it.
     */
    private fun showInputMethod() {
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(200L)
            if (!isDestroyed) {
                mBinding.contentEditText.requestFocus()
            }
            AndroidUtils.showKeyboard(this@MomentCreateActivity, mBinding.contentEditText)
        }
    }

    private fun showMaxCountError() {
        // Formats the error with 9, the same count launchMediaPicker passes for multi-select.
        val tip = getString(R.string.error_over_count, 9)
        Toaster.show(tip)
    }

    private fun openCamera() {
        launchCamera()
        hideMediaPicker()
    }

    /**
     * Hides the keyboard, then runs the block after 200 ms if the keyboard had been visible, or
     * right away if not. The block is skipped if the activity has died in the meantime.
     */
    private fun hideInputMethodThen(delayed: Boolean, block: () -> Unit) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        AndroidUtils.hideSoftInput(this)
        val delayMillis = if (delayed) 200L else 0L
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(delayMillis)
            if (ActivityUtils.isActivityAlive(this@MomentCreateActivity)) {
                block()
            }
        }
    }

    private fun launchMediaPicker(selectedItems: List<Item>?, isClearPitcure: Boolean) {
        // Cleared so that a photo path from the picker is not overridden by a stale camera path in
        // handlePhotoResult.
        cameraFilePath = null
        // An empty list is passed as null, so the picker starts with no preselection.
        val preSelectedItems = if (selectedItems.isNullOrEmpty()) {
            null
        } else {
            selectedItems
        }
        mediaPickerLauncher.launch(
            AppMediaPickerConfig(
                "feed_moment",
                23,
                9,
                false,
                isClearPitcure,
                "from_feed",
                multiSelect = true,
                preSelectedItems = preSelectedItems
            )
        )
    }

    /**
     * Example: typing the 280th character turns the counter to the over-limit color once, and
     * deleting back to 279 restores the normal color. At 300 or more it also shows a toast with
     * the limit each time the watcher reports that length.
     */
    fun updateLimitText(count: Int) {
        if (count >= 280) {
            if (!limitWarningShown) {
                mBinding.momentBottomActions.contentLimitTv.setTextColor(AndroidUtils.getColor2(R.color.text_color_content_over_limit))
                limitWarningShown = true
            }
        } else if (limitWarningShown) {
            mBinding.momentBottomActions.contentLimitTv.setTextColor(AndroidUtils.getColor2(R.color.text_color_edit_feed_content))
            limitWarningShown = false
        }
        setContentLengthText(count)
        if (count >= 300) {
            val tip = AndroidUtils.getString2(R.string.text_content_limit)
            Toaster.show(String.format(Locale.ENGLISH, tip, 300))
        }
    }

    /**
     * Only acts when a request is pending and not suppressed. It consumes the request, then shows
     * the keyboard 100 ms later if the activity is still alive.
     */
    private fun requestKeyboardFocus() {
        if (!pendingKeyboard || keyboardSuppressed) {
            return
        }
        pendingKeyboard = false
        mBinding.contentEditText.postDelayed({
            if (ActivityUtils.isActivityAlive(this)) {
                KeyboardUtils.showSoftInput(mBinding.contentEditText)
            }
        }, 100L)
    }


    /**
     * lifecycleScope uses the immediate main dispatcher, and this block never suspends. When
     * called on the main thread it therefore finishes, with audioFile set to null, before the
     * lines below run. That lets switchMode leave mode 3. The mode then returns to 2 if pictures
     * remain, or 1 if not.
     */
    private fun deleteAudio() {
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            if (AudioPlayer.getInstance().isPlaying) {
                AudioPlayer.getInstance().stop()
            }
            if (audioFile?.exists() == true) {
                audioFile?.delete()
            }
            audioFile = null
        }
        if (selectedItems.isNotEmpty()) {
            mBinding.playAudioView.visibility = View.GONE
            switchMode(2)
        } else {
            switchMode(1)
        }
        setMediaButtonsSelected(true, true, true)
    }

    /**
     * Enters mode 3 after a recording, shows the clip length on the play view and re-evaluates
     * posting.
     */
    private fun enterVideoMode() {
        switchMode(3)
        mBinding.playAudioView.setDuration(audioDuration)
        AndroidUtils.showKeyboard(this, mBinding.contentEditText)
        setPostEnabled(hasContent())
    }

    /**
     * Passes whether the keyboard is currently showing, so the picker waits 200 ms only when a
     * keyboard actually has to close.
     */
    private fun openMediaPicker(needShowPopupMenu: Boolean) {
        val keyboardVisible = KeyboardUtils.isSoftInputVisible(this)
        hideInputMethodThen(keyboardVisible) {
            launchMediaPicker(selectedItems, needShowPopupMenu)
        }
    }

    /**
     * Only a fromSource of 3 routes to the personal moment list, with the current uid. Every other
     * source just finishes.
     */
    private fun openMomentList() {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (fromSource == 3) {
            AppRouter.route("/moment/list")
                .putString("uid", AccountManager2.getUid())
                .putString("type", "personal_moment")
                .putString("source", "1")
                .navigate(this)
        }
    }

    fun hideActionPanels() {
        mBinding.chooseCoverTv.isVisible = false
        mBinding.recordTipTv.isVisible = false
    }

    /**
     * Removes the picker fragment only while pickerVisible is set, then always clears the flag.
     */
    private fun hideMediaPicker() {
        if (pickerVisible) {
            findFragmentById(R.id.fragment_container)?.let { removeFragment(it) }
            mBinding.fragmentContainer.isVisible = false
        }
        pickerVisible = false
    }

    /**
     * onStart shows the posting dialog and tracks the click. On success it posts the event (unless
     * fromSource is 4), tracks, toasts, may open the list and finishes. On failure it reports
     * through ApiClient's error listener with the server message and stays open for another try.
     */
    private fun bindPublishListener() {
        publishHelper.listener = object : PublishMomentHelper.PublishListener {
            override fun onPublished(data: MomentBean?) {
                if (fromSource != 4) {
                    EventHelper.post(MomentBeanState(data))
                }
                dismissPostingDialog()
                MomentTracker.sendActionWithType(
                    "status_editmoment_releasesuccess",
                    mediaMode,
                    fromSource
                )
                Toaster.show(R.string.text_publish_moment_succeeded)
                openMomentList()
                finish()
            }

            override fun onFailed(code: Int, msg: String?) {
                ApiClient.getInstance().errorListener?.onError(
                    code,
                    getString(R.string.text_publish_moment_failed) + ":" + msg,
                    null
                )
                dismissPostingDialog()
            }

            override fun onStart() {
                showPostingDialog()
                MomentTracker.sendActionWithType("click_editmoment_release", mediaMode, null)
            }
        }
    }

    /**
     * Reuses one dialog and refuses to show it a second time while it is already showing.
     */
    private fun showPostingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        val dialog = loadingDialog ?: return
        if (dialog.isShowing) {
            return
        }
        dialog.show(supportFragmentManager, "MomentPublishPostingDialog")
    }

    /**
     * Only dismisses a dialog that is both showing and attached. The reference is dropped either
     * way, so the next publish creates a fresh one.
     */
    private fun dismissPostingDialog() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing && dialog.isAdded) {
                dialog.dismiss()
            }
        }
        loadingDialog = null
    }

    companion object {

        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

        fun getContentState(activity: MomentCreateActivity): Boolean = activity.hasContent()

        fun applyContentState(activity: MomentCreateActivity, hasContent: Boolean) = activity.setPostEnabled(hasContent)

        fun onContentLengthChanged(activity: MomentCreateActivity, length: Int) = activity.updateLimitText(length)

        /**
         * Refuses to open while a float window is showing or WelroRoManager is attached, and shows
         * a toast instead. A null fromSource is sent as 0, which readIntentExtras then reads back.
         */
        @JvmStatic
        fun start(context: Context?, fromSource: Int?) {
            if (ScreenFloatManager.getInstance().isShowFloat()) {
                Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call))
                return
            }
            if (WelroRoManager.getInstance().isAttached()) {
                Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call))
                return
            }
            AppRouter.route("/moment/create")
                .putInt("EXTRA_KEY_FROM", fromSource ?: 0)
                .navigate(context)
        }
    }

    override fun getViewBinding(): CreateFeedBinding {
        return CreateFeedBinding.inflate(layoutInflater)
    }

    /**
     * Window-level navigation bar insets are switched off because setupSystemUi applies them to
     * the edge view instead.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyNavigationBarWindowInsets = false
        }
    }


    /**
     * Replaces the input panel with the permission prompt, hides the post button and switches to a
     * back icon. Back, or a navigation click, calls hideNoPermissionView to reverse this.
     */
    fun showNoPermissionView() {
        AndroidUtils.hideSoftInput(this)
        setToolBarNavigationIcon(R.drawable.icon_back_light)
        mBinding.airPanelSubLayout.visibility = View.GONE
        mBinding.noPermissionView.visibility = View.VISIBLE
        postButtonView?.visibility = View.GONE
    }

    private fun runAction(block: () -> Unit) {
        block()
    }

    /**
     * Requests CAMERA and runs the block only when it is granted. On denial the permission view is
     * shown, but only if ActivityTracker has a current activity.
     */
    private fun requestCameraPermission(block: () -> Unit) {
        val permissions: MutableList<String> = ArrayList()
        permissions.addAll(cameraPermissions)
        PermissionHelper.with(this)
            .permissions(permissions)
            .onForwardToSettings { _, _ -> com.live.honey.util.PermissionHelper.openAppDetailsSettings() }
            .request { result: Boolean, _: List<String>, _: List<String> ->
                if (result) {
                    block()
                } else {
                    if (ActivityTracker.getInstance().currentActivity != null) {
                        showNoPermissionView()
                    }
                }
            }
    }

    private fun openCameraWithPermission() {
        runAction { requestCameraPermission { openCamera() } }
    }

    // Modes: 1 = text only, 2 = pictures, 3 = audio with optional cover
    fun switchMode(mode: Int) {
        if (mediaMode == 3 && audioFile != null && mode != 3) {
            if (mode == 2) {
                showSingleMedia()
                mBinding.addElementLayout.visibility = View.GONE
                mBinding.coverLineLayout.visibility = View.GONE
            }
            return
        }
        mediaMode = mode
        if (mode == 1) {
            mBinding.deleteAudioView.visibility = View.GONE
            mBinding.pictureRecyclerView.visibility = View.GONE
            mBinding.playAudioView.visibility = View.GONE
            setMediaButtonsSelected(true, true, true)
            mBinding.maskView.visibility = View.GONE
            mBinding.addElementLayout.visibility = View.GONE
            mBinding.coverLineLayout.visibility = View.GONE
            mBinding.coverLayout.visibility = View.GONE
            return
        }
        if (mode == 2) {
            mBinding.coverLayout.visibility = View.GONE
            mBinding.momentBottomActions.cameraButton.isSelected = true
            mBinding.momentBottomActions.galleryButton.isSelected = true
            mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
            mBinding.deleteAudioView.visibility = View.GONE
            mBinding.pictureRecyclerView.visibility = View.VISIBLE
            mBinding.maskView.visibility = View.GONE
            // Exactly one picture allows adding audio through the add entry. Two or more hide that
            // entry and deselect the audio button.
            if (selectedItems.size == 1) {
                setupAudioButton()
                mBinding.momentBottomActions.audioButton.isSelected = true
            } else {
                mBinding.addElementLayout.visibility = View.GONE
                mBinding.coverLineLayout.visibility = View.GONE
                mBinding.momentBottomActions.audioButton.isSelected = false
            }
            return
        }
        // Shows the play and delete controls and turns the add entry into a cover button. Audio is
        // deselected so another clip can't be recorded. showSingleMedia then swaps in the cover
        // layout if a picture exists.
        if (mode == 3) {
            mBinding.playAudioView.visibility = View.VISIBLE
            mBinding.deleteAudioView.visibility = View.VISIBLE
            mBinding.coverAudioLayout.visibility = View.GONE
            mBinding.audioTipLineLayout.visibility = View.GONE
            setupCoverButton()
            setMediaButtonsSelected(true, true, false)
            showSingleMedia()
        }
    }

    /**
     * With at least one picture, shows the first as a cover with 6 dp corners and moves play,
     * delete and duration onto the cover-audio views. All media buttons are deselected. With no
     * pictures, only the cover layout is hidden.
     */
    fun showSingleMedia() {
        if (selectedItems.isNotEmpty()) {
            mBinding.addElementLayout.visibility = View.GONE
            mBinding.coverLineLayout.visibility = View.GONE
            mBinding.coverLayout.visibility = View.VISIBLE
            val path = selectedItems[0].path
            // Falls back to a path derived from the item's contentUri when the item has no path.
            val coverPath = path ?: UriUtils.getPathFromUri(AppContextHolder.get(), selectedItems[0].contentUri)
            ImgLoadUtil.loadIntoViewWithCorner(
                this,
                mBinding.chooseCoverImageView,
                0,
                coverPath,
                AndroidUtils.dpFloatToPx(6.0f)
            )
            mBinding.coverLayout.visibility = View.VISIBLE
            mBinding.deleteCoverImageView.setOnClickListener {
                // Clears the grid list, then re-applies mode 3. Since selectedItems is now empty,
                // showSingleMedia takes the branch that hides the cover.
                selectedItems.clear()
                pickerAdapter.refresh()
                mBinding.coverLayout.visibility = View.GONE
                if (mediaMode == 3) {
                    switchMode(3)
                }
            }
            mBinding.playAudioView.visibility = View.GONE
            mBinding.deleteAudioView.visibility = View.GONE
            mBinding.coverAudioLayout.visibility = View.VISIBLE
            // Deletes the clip, rechecks posting and hides the cover-audio controls.
            mBinding.deleteCoverAudioView.setOnClickListener {
                deleteAudio()
                setPostEnabled(hasContent())
                mBinding.coverAudioLayout.visibility = View.GONE
                mBinding.audioTipLineLayout.visibility = View.GONE
            }
            mBinding.playCoverAudioView.setOnClickListener {
                hideActionPanels()
                if (AudioPlayer.getInstance().isPlaying) {
                    AudioPlayer.getInstance().stop()
                    mBinding.playCoverAudioView.stopPlay()
                } else {
                    mBinding.playCoverAudioView.startPlay()
                    AudioPlayer.getInstance().play(audioFile, null)
                }
            }
            mBinding.playCoverAudioView.setDuration(audioDuration)
            mBinding.pictureRecyclerView.visibility = View.GONE
            // Tapping the cover opens the picker with 1 to choose a different cover.
            mBinding.chooseCoverImageView.setDebouncedClickListener {
                mediaPickerLauncher.launch(AppMediaPickerConfig("feed_moment", 23, 1, false, false, "from_feed"))
                mBinding.audioRecordView.isVisible = false
            }
            setMediaButtonsSelected(false, false, false)
            return
        }
        mBinding.coverLayout.visibility = View.GONE
    }

    /**
     * Also resets the audio icon, undoing the selected icon set when recording opens.
     */
    private fun setMediaButtonsSelected(cameraSelected: Boolean, photoSelected: Boolean, audioSelected: Boolean) {
        mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.bg_voice_selector)
        mBinding.momentBottomActions.cameraButton.isSelected = cameraSelected
        mBinding.momentBottomActions.galleryButton.isSelected = photoSelected
        mBinding.momentBottomActions.audioButton.isSelected = audioSelected
    }

    /**
     * The audio button's selected state acts as the "recording allowed" flag. Recording is refused
     * while ConnectManager reports being in a room. When not allowed, the toast depends on the
     * mode.
     */
    private fun toggleAudioRecording() {
        if (mBinding.momentBottomActions.audioButton.isSelected) {
            if (ConnectManager.getConnectManager().isInRoom) {
                Toaster.show(R.string.text_live_warning)
                return
            }
            mBinding.momentBottomActions.audioButton.setImageResource(R.drawable.ic_audio_selected)
            hideMediaPicker()
            showAudioRecorder()
            return
        }
        if (mediaMode == 2) {
            Toaster.show(R.string.text_no_support_more_media)
            return
        }
        if (mediaMode == 3) {
            Toaster.show(R.string.text_cant_select_morevideo)
        }
    }

    /**
     * If the panel is already open and the keyboard is not suppressed, it only hides the keyboard
     * and returns. Otherwise it closes the keyboard, re-checks permission and opens the record
     * view in the panel.
     */
    private fun showAudioRecorder() {
        if (mBinding.airPanelSubLayout.isOpen && !keyboardSuppressed) {
            KeyboardHelper.hide(mBinding.contentEditText)
            return
        }
        keyboardSuppressed = false
        AndroidUtils.hideSoftInput(this)
        mBinding.contentEditText.clearFocus()
        mBinding.audioRecordView.checkRecordPermission()
        mBinding.audioRecordView.isVisible = true
        mBinding.airPanelSubLayout.open()
    }

    private fun syncSelectedItems() {
        // Shadows the field of the same name. Copies albumSelection into the grid list only when
        // it is non-empty and the picker is marked visible. The picker is opened either way.
        val selectedItems = albumSelection.getItems()
        if (selectedItems != null && selectedItems.isNotEmpty() && pickerVisible) {
            this@MomentCreateActivity.selectedItems.clear()
            this@MomentCreateActivity.selectedItems.addAll(albumSelection.getItems())
        }
        openMediaPicker(true)
        mBinding.audioRecordView.isVisible = false
    }

    /**
     * Formats the counter with the current length and the 300 limit.
     */
    fun setContentLengthText(textLength: Int) {
        val format = AndroidUtils.getString2(R.string.feed_content_length_limit_with_args)
        mBinding.momentBottomActions.contentLimitTv.text = String.format(Locale.ENGLISH, format, textLength, 300)
    }

    /**
     * Queued album-loader posts are removed first, so none can touch the binding after
     * destruction. The watcher, recorder and back callback are released before super, while the
     * helper reset and the dialog cleanup run after it.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        mBinding.contentEditText.removeTextChangedListener(textWatcher)
        mBinding.contentEditText.clearFocus()
        mBinding.audioRecordView.release()
        backCallback.remove()
        super.onDestroy()
        publishHelper.reset()
        dismissPostingDialog()
    }

    /**
     * Opens the keyboard only when neither the picker container nor the record view is showing and
     * no preview result is pending. The pending flag is used for one start only.
     */
    override fun onStart() {
        super.onStart()
        if (mBinding.fragmentContainer.isGone && mBinding.audioRecordView.isGone && !resultPending) {
            showInputMethod()
        }
        resultPending = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked here. handlePhotoResult decides based on whether a file
        // exists at the stored or returned path.
        if (requestCode == 30) {
            handlePhotoResult(data)
        }
        val capture = photoCapture
        // Request code 24 reads the path from CameraCapture and copies it in the same way as
        // handlePhotoResult. The return skips the preview handling below.
        if (requestCode == 24 && capture != null) {
            val capturePath = capture.path
            if (!TextUtils.isEmpty(capturePath) && File(capturePath).exists()) {
                TaskExecutor.execute(TaskPriority.Normal) {
                    val sourceFile = File(capturePath)
                    var saved = false
                    try {
                        val targetFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File(
                                MediaStoreHelper.getInstance().getCameraDir(),
                                sourceFile.name
                            )
                        } else {
                            FileUtils.createPhotoFile(sourceFile.name)
                        }
                        val storedFile = targetFile
                        if (storedFile != null) {
                            FileCopier.copy(sourceFile, storedFile)
                            val normalizedFile = normalizeFileName(storedFile)
                            MediaScanHelper.broadcastMediaScan(
                                AppContextHolder.get(),
                                normalizedFile
                            )
                            saved = true
                            lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                                addCameraPicture(normalizedFile)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (!saved) {
                            lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                                addCameraPicture(sourceFile)
                            }
                        }
                    }
                }
            } else if (selectedItems.isEmpty()) {
                switchMode(1)
            }
            showInputMethod()
            return
        }
        if (requestCode == 25) {
            // Only a successful preview with data is handled. When apply is false, resultPending
            // stops onStart from opening the keyboard.
            if (resultCode == RESULT_OK && data != null) {
                val shouldApply =
                    data.getBooleanExtra("extra_result_apply", false)
                if (shouldApply) {
                    val bundle: Bundle? = data.getBundleExtra("extra_result_bundle")
                    val selectedItems: ArrayList<Item>? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle?.getParcelableArrayList(
                                "state_selection",
                                Item::class.java
                            )
                        } else {
                            bundle?.getParcelableArrayList("state_selection")
                        }

                    // A missing list leaves the selection unchanged. The mode, picker and button
                    // are refreshed either way.
                    selectedItems?.run {
                        this@MomentCreateActivity.selectedItems.clear()
                        this@MomentCreateActivity.selectedItems.addAll(selectedItems)
                        albumSelection.clear()
                        albumSelection.setItems(selectedItems)
                    }

                    refreshMediaMode()
                    hideMediaPicker()
                    showInputMethod()
                    setPostEnabled(hasContent())
                } else {
                    resultPending = true
                }
            }
        }

    }

    /**
     * Sends normalized text and the current mode. Mode 3 adds the clip path, its duration and the
     * first picture as cover. Mode 2 adds the adapter's pictures. Mode 1 sends text only. The
     * dialog and the outcome come back through the listener from bindPublishListener.
     */
    private fun submitMoment() {
        hideActionPanels()
        val text = TextUtils2.normalizeWhitespace(mBinding.contentEditText.text.toString())
        publishHelper.text = text
        publishHelper.publishType = mediaMode
        if (mediaMode == 3) {
            publishHelper.audioPath = audioFile?.path
            publishHelper.audioDuration = audioDuration
            var data: SelectPictureData? = null
            if (selectedItems.isNotEmpty()) {
                // The cover uses the first item's path. When that path is empty, the value derived
                // from its uri by UriUtils.getPathFromUri is used instead.
                data = if (!TextUtils.isEmpty(selectedItems[0].path)) {
                    SelectPictureData(selectedItems[0].path, selectedItems[0].uri)
                } else {
                    SelectPictureData(
                        UriUtils.getPathFromUri(
                            AppContextHolder.get(),
                            selectedItems[0].uri
                        ), selectedItems[0].uri
                    )
                }
            }
            publishHelper.picture = data
        } else if (mediaMode == 2) {
            val pictures = pickerAdapter.getPictures()
            publishHelper.setPictures(pictures)
        }
        publishHelper.publish()
    }

    /**
     * Returning true consumes the navigation click, so the permission view closes instead of the
     * screen.
     */
    override fun onNavigationClick(): Boolean {
        if (mBinding.noPermissionView.isShown()) {
            hideNoPermissionView()
            return true
        }
        return false
    }

    /**
     * True only for a non-empty list whose first element is not null.
     */
    fun hasFirstItem(list: List<*>?): Boolean {
        return !CollectionUtils.isListEmpty(list) && list?.get(0) != null
    }

    /**
     * Both overloads save the same text and selection, which initializeScreen and
     * onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle, persistInstance: PersistableBundle) {
        super.onSaveInstanceState(outState, persistInstance)
        outState.putString("EXTRA_KEY_CONTENT", mBinding.contentEditText.text.toString())
        albumSelection.saveState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("EXTRA_KEY_CONTENT", mBinding.contentEditText.text.toString())
        albumSelection.saveState(outState)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    /**
     * Any one of the following counts as content: non-empty text, a recorded clip, or a picture in
     * the grid. Example: empty text, no clip and one picture gives true.
     */
    private fun hasContent(): Boolean {
        val text = mBinding.contentEditText.text
        return (text != null && text.isNotEmpty()) || audioFile != null || pickerAdapter.hasItems()
    }

    fun onMediaItemRemoved(item: Item) {}

    /**
     * Replaces every "jpg_" in the full path with "jpg" and renames the file to it. Example:
     * /d/a.jpg_2.png becomes /d/a.jpg2.png. A path without "jpg_" is renamed to itself. An
     * exception returns the original file.
     */
    private fun normalizeFileName(sourceFile: File): File {
        return try {
            val sourcePath = sourceFile.absolutePath
            val normalizedPath = if (sourcePath.contains("jpg_")) {
                sourcePath.replace("jpg_", "jpg")
            } else {
                sourcePath
            }
            File(normalizedPath).also(sourceFile::renameTo)
        } catch (_: Exception) {
            sourceFile
        }
    }
}
