/*
 * Lets a page in an XWebView pick, crop, upload and delete images on the native side, and sends
 * each result back to the page as JSON through an ImagePickerBridge callback. Read requests from
 * the bridge are posted to the main thread, where the request's uuid, callback name and crop
 * settings are saved in fields before the media picker opens. The host activity must forward
 * onActivityResult and onPickResult, which read those fields back. Chosen files become Items kept
 * per uuid in pendingItems, and uploadImages sends them through SliceUploader. attach must run
 * before any request arrives, and release drops the activity and bridge references.
 */
package com.live.honey.module.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.welroro.WelroRoManager
import app.imagecrop.ImagePickerHandler
import app.log.LoganLogger
import com.immomo.image.imagepicker.internal.entity.Item
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.UploadBean
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.util.FileUtils
import com.live.honey.util.MediaScanHelper
import com.live.honey.util.MediaStoreHelper
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.PathUtils
import com.welvavik.core.xwebview.XWebView
import device.util.FileCopier
import appcontext.AppContextHolder
import task.MainThread
import task.TaskExecutor
import task.TaskPriority
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WebViewUploadFileHelper {

    companion object {
        private const val TAG = "WebViewUploadFileHelper"
    }

    /**
     * Set by attach and cleared by release; each entry point that uses it first checks that the
     * activity is still alive.
     */
    private var activity: WebViewActivity? = null
    private var webView: XWebView? = null
    private var callbackHelper: ImagePickerBridge? = null
    private var uploadRequest: SliceUploader? = null
    /**
     * Created lazily by getItems; maps a request uuid to the items picked under it, so guids
     * assigned after an upload can later be matched by removeImage.
     */
    private var pendingItems: ConcurrentHashMap<String, MutableList<Item>>? = null
    /**
     * launchDirect, cropX and cropY are overwritten by every read request; launchDirect decides
     * how a picker result is routed, and cropX and cropY become the crop handler's aspect ratio
     * and frame padding.
     */
    private var launchDirect: Boolean? = false
    private var cropX: Float? = 1f
    private var cropY: Float? = 0f

    /**
     * uuid selects the list returned by getItems, and callbackName is where results go; both hold
     * only the latest request, so a newer request redirects where an older one reports.
     */
    private var uuid: String? = null
    private var callbackName: String? = null

    private var mediaPickerLauncher: MediaPickerLauncher? = null

    /**
     * Builds the bridge around bridgeListener and registers it on the web view's bridge processor,
     * so page calls reach onReadImages and onDeleteCheckedImages.
     */
    fun attach(activity: WebViewActivity, xWebView: XWebView?) {
        this.activity = activity
        webView = xWebView
        callbackHelper = ImagePickerBridge(xWebView, bridgeListener)
        webView?.bridgeProcessor?.registerHandler(callbackHelper)
    }

    fun release() {
        activity = null
        callbackHelper?.release()
        webView?.bridgeProcessor?.release()
        webView = null

        // Clears the upload listener so an upload still running no longer calls back into this
        // helper.
        uploadRequest?.clearListener()
    }

    fun setMediaPickerLauncher(launcher: MediaPickerLauncher?) {
        this.mediaPickerLauncher = launcher
    }

    /**
     * Collects one path per item of the current uuid, preferring item.path and falling back to
     * resolving item.uri with PathUtils; nothing is uploaded when the list is empty.
     */
    private fun uploadImages() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }

        val pathList = ArrayList<String>()
        getItems()?.forEach { item ->
            val path = if (!TextUtils.isEmpty(item.path)) item.path else PathUtils.getPath(activity, item.uri)
            pathList.add(path)
        }

        if (pathList.size == 0) {
            return
        }
        uploadRequest = SliceUploader.getInstance(
            "/rawapi/media/upload", SliceUploadUtil.UploadMediaType.MediaType_JPG, SliceUploadUtil.UploadScene.SCENE_WEB
        )
        // Captured now so the completion callback updates the items of the request that started
        // this upload, even if uuid changes meanwhile; callbackName, by contrast, is read when the
        // callback fires.
        val uploadUuid = uuid
        uploadRequest?.setListener(
            object : UploadListener() {
                // Any upload error reports {"status":0} to the callback name current at that
                // moment.
                override fun onError() {
                    super.onError()
                    if (!TextUtils.isEmpty(callbackName)) {
                        callbackHelper?.sendResult(callbackName, buildStatusJson(0))
                    }
                }

                // pathMap is keyed by local path, so each item's path is recomputed the same way
                // as in uploadImages to look it up; a match stores the returned filename as the
                // item's guid, e.g. path "/a.jpg" mapped to filename "g1" gives item.guid "g1".
                override fun onAllUploaded(pathMap: Map<String, UploadBean>) {
                    super.onAllUploaded(pathMap)

                    val items = uploadUuid?.let { pendingItems?.get(it) } ?: return
                    val iterator = items.iterator() ?: return
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val path = if (!TextUtils.isEmpty(item.path)) item.path else PathUtils.getPath(activity, item.uri)
                        val filePath = pathMap[path]
                        filePath?.let {
                            item.guid = filePath.filename
                        }
                    }

                    // The success payload holds status 1, the uuid and one guid/url object per
                    // entry in pathMap, in the map's iteration order.
                    if (!TextUtils.isEmpty(callbackName)) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("status", 1)
                            jsonObject.put("uuid", uploadUuid)

                            val imageArray = JSONArray()
                            pathMap.values.forEach {
                                val image = JSONObject()
                                image.put("guid", it.filename)
                                image.put("url", it.url)
                                imageArray.put(image)
                            }

                            jsonObject.put("images", imageArray)

                            callbackHelper?.sendResult(callbackName, jsonObject.toString())
                        } catch (e: JSONException) {
                            LoganLogger.info(TAG, "uploadImages: e = " + e.message)
                        }
                    }
                }
            }
        )
        uploadRequest?.uploadAllAsync(pathList)
    }

    /**
     * Appends a JPEG item for the file without clearing the current list, so items already held
     * under this uuid go into the next upload along with it.
     */
    private fun addFileItem(file: File) {
        val absolutePath = file.absolutePath
        val name = file.name
        val item = Item(System.currentTimeMillis(), "image/jpeg", 0L, 0L, name, false)
        item.path = absolutePath
        getItems()?.add(item)
    }

    private fun readImages(
        uuid: String?, fromCamera: Boolean?, count: Int?, launchDirect: Boolean?, cropX: Float?, cropY: Float?,
        callbackName: String?
    ) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }

        runAction {
            doReadImages(uuid, fromCamera, count, launchDirect, cropX, cropY, callbackName)
        }
    }

    /**
     * Runs the action at once on the calling thread.
     */
    private fun runAction(action: () -> Unit) {
        action.invoke()
    }

    private fun doReadImages(
        uuid: String?, fromCamera: Boolean?, count: Int?, launchDirect: Boolean?, cropX: Float?, cropY: Float?,
        callbackName: String?
    ) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }

        // An empty uuid stops the request with a fatal log and sends no callback.
        if (TextUtils.isEmpty(uuid)) {
            LoganLogger.fatal(TAG, "readImage: uuid is NULL")
            return
        }
        // Saved before launching because the result arrives later through onActivityResult or
        // onPickResult, which read these fields back.
        this.launchDirect = launchDirect
        this.cropX = cropX
        this.cropY = cropY
        this.uuid = uuid
        this.callbackName = callbackName

        // The direct path always asks for exactly one image with crop and without capture, so
        // count and fromCamera are ignored.
        if (launchDirect == true) {
            val launcher = mediaPickerLauncher
            if (launcher != null) {
                launcher.launch(
                    AppMediaPickerConfig(
                        requestScene = "webview_upload",
                        requestCode = 274,
                        maxSelectCount = 1,
                        needCrop = true,
                        needCapture = false,
                        from = "from_webview"
                    )
                )
            } else {
                LoganLogger.fatal(TAG, "readImages: mediaPickerLauncher is null")
            }
            return
        }

        @Suppress("NAME_SHADOWING")
        var fromCamera = fromCamera ?: false
        val inScreenFloat = ScreenFloatManager.getInstance().isShowFloat()
        val inVoiceFloat = WelroRoManager.getInstance().isAttached()
        // Capture is offered only when the page asked for it and neither the screen float window
        // nor the WelroRoManager one is active; e.g. fromCamera true while the screen float is
        // shown gives allowCapture false.
        val allowCapture = !inScreenFloat && !inVoiceFloat && fromCamera

        val launcher = mediaPickerLauncher
        if (launcher != null) {
            launcher.launch(
                AppMediaPickerConfig(
                    requestScene = "webview_upload",
                    requestCode = 274,
                    maxSelectCount = count ?: 1,
                    needCrop = false,
                    needCapture = allowCapture,
                    from = "from_webview"
                )
            )
        } else {
            LoganLogger.fatal(TAG, "readImages: mediaPickerLauncher is null")
        }
    }


    /**
     * Returns {"status":n}, or null if building the JSON throws; callers pass the result straight
     * to sendResult.
     */
    private fun buildStatusJson(status: Int): String? {
        var result: String? = null
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", status)
            result = jsonObject.toString()
        } catch (e: JSONException) {
            LoganLogger.info(TAG, "constructDeleteStatus: status = " + status + ", e =  " + e.message)
        }
        return result
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 69 is the crop request, 274 the media picker request
        if (requestCode == 69) {
            onCropResult(requestCode, resultCode, data)
            return
        }

        // The picker request 274 is skipped here because its result comes through onPickResult;
        // any other request code reports status 0 when a callback name is set.
        if (requestCode != 274 && !TextUtils.isEmpty(callbackName)) {
            callbackHelper?.sendResult(callbackName, buildStatusJson(0))
        }
    }

    /**
     * Hands the result to ImagePickerHandler with source request 274, padding cropY (default 0)
     * and aspect ratio cropX (default 1).
     */
    private fun onCropResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        ImagePickerHandler.create(activity)
            .setSourceRequestCode(274)
            .setNeedCrop(true)
            .setPostEvent(false)
            .setCropFramePadding(cropY ?: 0f)
            .setTargetAspectRatio(cropX ?: 1f)
            .setListener(
                object : ImagePickerHandler.CropCallback {
                    override fun onSucceed(type: Int, uri: Uri, path: String?) {
                        // A successful crop replaces the current uuid's list with the single
                        // cropped image and uploads it; onError does nothing, so the page gets no
                        // callback in that case.
                        if (type == 274) {
                            getItems()?.clear()
                            val item = Item(System.currentTimeMillis(), "image/jpeg", 0L, 0L, "", false)
                            item.path = uri.path
                            getItems()?.add(item)
                            uploadImages()
                        }
                    }

                    override fun onError(errorMsg: String) {
                    }

                }
            )
            .onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks run in a fixed order: no data, direct launch, captured photo path, edited photo path,
     * then the selected item list; the first that applies wins.
     */
    fun onPickResult(data: Intent?) {
        if (data == null) {
            // A cancelled direct launch sends nothing back, while other requests report status 0.
            if (launchDirect != true && !TextUtils.isEmpty(callbackName)) {
                callbackHelper?.sendResult(callbackName, buildStatusJson(0))
            }
            return
        }

        if (launchDirect == true) {
            // Direct launches always need a crop, so the picker data goes to the crop handler
            // under request code 274.
            onCropResult(274, Activity.RESULT_OK, data)
            return
        }

        val cropPath = data.getStringExtra("extra_result_edit_photo")
        val resultPhotoPath = data.getStringExtra("result_photo_path")

        if (!TextUtils.isEmpty(resultPhotoPath)) {
            handleCropResultPath(data)
            return
        }

        if (!TextUtils.isEmpty(cropPath)) {
            getItems()?.clear()
            val item = Item(System.currentTimeMillis(), "image/jpeg", 0L, 0L, "", false)
            item.path = cropPath
            getItems()?.add(item)
            uploadImages()
            return
        }

        // A selection clears the current list first; an empty or missing item list leaves it empty
        // and sends no callback.
        val extras = data.extras
        if (extras != null) {
            getItems()?.clear()
            val items: Collection<Item>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                items = extras.getParcelableArrayList("extra_result_item", Item::class.java)
            } else {
                @Suppress("DEPRECATION")
                items = extras.getParcelableArrayList("extra_result_item")
            }
            if (items != null && items.isNotEmpty()) {
                getItems()?.addAll(items)
                uploadImages()
            }
        }
    }

    /**
     * Switches uuid to the request's uuid so getItems returns that request's list, then removes
     * the first item whose guid matches and reports status 1, or status 0 if none matches; only
     * the local list changes.
     */
    private fun removeImage(uuid: String?, guid: String?, callbackId: String?) {
        if (TextUtils.isEmpty(uuid)) {
            LoganLogger.fatal(TAG, "readImage: uuid is NULL")
            return
        }

        this.uuid = uuid

        val items = getItems() ?: return
        val iterator = items.iterator() ?: return
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().guid, guid)) {
                iterator.remove()
                callbackHelper?.sendResult(callbackId, buildStatusJson(1))
                return
            }
        }
        callbackHelper?.sendResult(callbackId, buildStatusJson(0))
    }

    // Each uuid keeps its own list of picked items
    private fun getItems(): MutableList<Item>?{
        if (pendingItems == null) {
            pendingItems = ConcurrentHashMap()
        }

        // With no uuid a fresh list is returned that is not stored, so anything added to it is
        // lost.
        if (TextUtils.isEmpty(this.uuid)) {
            return ArrayList()
        }

        // A list is created only when the uuid has none, so repeated calls for the same uuid
        // return the same list.
        var tempUuid = this.uuid
        if (tempUuid?.let { pendingItems?.get(it) } != null) {
            tempUuid = null
        }

        tempUuid?.let {
            pendingItems?.put(it, ArrayList())
        }

        return pendingItems?.get(uuid)
    }

    /**
     * Runs the copy on a background task and posts addFileItem and uploadImages back to the main
     * thread, since getItems and the uploader are used from there.
     */
    private fun handleCropResultPath(data: Intent?) {
        if (data != null) {
            val resultPath = data.getStringExtra("result_photo_path")
            if (resultPath != null && !TextUtils.isEmpty(resultPath) && File(resultPath).exists()) {
                TaskExecutor.execute(TaskPriority.Normal) {
                    // Copy the photo into the public picture folder; fall back to the original file on failure
                    val sourceFile = File(resultPath)
                    // Set only after the copy and the media scan broadcast succeed, so the finally
                    // block falls back to the source file on an exception and also when targetFile
                    // is null.
                    var copied = false
                    try {
                        val targetFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File(MediaStoreHelper.getInstance().getPictureDir(), sourceFile.name)
                        } else {
                            FileUtils.createPhotoFile(sourceFile.name)
                        }
                        if (targetFile != null) {
                            FileCopier.copy(sourceFile, targetFile)
                            MediaScanHelper.broadcastMediaScan(AppContextHolder.getContext(), targetFile)
                            copied = true
                            MainThread.post {
                                addFileItem(targetFile)
                                uploadImages()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (!copied) {
                            MainThread.post {
                                addFileItem(sourceFile)
                                uploadImages()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared as a property so it exists when attach hands it to ImagePickerBridge; delete
     * requests run on the calling thread, while read requests are posted to the main thread.
     */
    private val bridgeListener = object : ImagePickerListener() {
        override fun onDeleteCheckedImages(uuid: String, guid: String, callbackName: String) {
            removeImage(uuid, guid, callbackName)
        }

        override fun onReadImages(
            uuid: String, fromCamera: Boolean, count: Int, launchDirect: Boolean, cropX: Float, cropY: Float, callbackName: String
        ) {
            MainThread.post { readImages(uuid, fromCamera, count, launchDirect, cropX, cropY, callbackName) }
        }
    }
}
