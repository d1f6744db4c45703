/*
 * Collects the parts of a moment (text, pictures, or audio with an optional cover picture) and
 * publishes it. publish checks that something was given, calls listener.onStart and then picks a
 * path by publishType. For pictures, the local paths are uploaded through a lazily created
 * SliceUploader, and the resulting urls with image dimensions are serialized to JSON. For audio,
 * the file is uploaded first, then the optional picture, and a one-item AudioFile list is
 * serialized. Each successful path ends in publishMoment, which calls
 * MomentRepository.getMomentPage on an IO coroutine and reports to the listener only while the job
 * is active.
 */
package com.live.honey.module.feed

import android.content.Context
import android.text.TextUtils
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.UploadCallback
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.AudioFile
import com.live.honey.bean.ImageFile
import com.live.honey.bean.MomentBean
import com.live.honey.bean.UploadBean
import com.live.honey.bean.feed.SelectPictureData
import com.live.honey.util.BitmapUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import life.LifeHoldable
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import app.log.LoganLogger
import app.json.JsonHelper

class PublishMomentHelper(context: Context?) {

    var text: String? = null
        set(value) {
            // Only non-empty text is trimmed; null or "" is stored unchanged, and all-blank text
            // becomes "".
            field = if (TextUtils.isEmpty(value)) value else trimText(value!!)
        }

    /**
     * Cuts every char <= ' ' from both ends. For example, "  hi\n" becomes "hi", and "   " becomes
     * "" because start moves past end.
     */
    private fun trimText(text: String): String {
        var start = 0
        var end = text.length - 1
        var trimmedStart = false
        // One loop runs two phases: while trimmedStart is false it moves start forward, and after
        // the first non-blank it checks end instead. For "ab ", start stays 0, end drops from 2 to
        // 1, and "ab" is returned.
        while (start <= end) {
            val ch = text[if (trimmedStart) end else start]
            val isBlank = ch <= ' '
            if (!trimmedStart) {
                if (!isBlank) {
                    trimmedStart = true
                } else {
                    start++
                }
            } else {
                if (!isBlank) break
                end--
            }
        }
        return text.subSequence(start, end + 1).toString()
    }

    var audioPath: String? = null
    /**
     * Copied into the AudioFile together with the uploaded audio url.
     */
    var audioDuration: Long = 0

    /**
     * Read by publish to choose the upload path and sent to getMomentPage as the moment type.
     */
    var publishType = 0
    /**
     * Used only on the audio path as a cover; pictures is used only on the picture path.
     */
    var picture: SelectPictureData? = null
    val pictures = ArrayList<SelectPictureData>()

    /**
     * Created on first use, so reset, which calls clearListener, creates the uploader even if no
     * upload has run yet.
     */
    private val uploadRequest: SliceUploader by lazy { createUploadRequest() }
    private var host: LifeHoldable? = null
    var listener: PublishListener? = null
    private var publishJob: Job? = null

    private fun createUploadRequest(): SliceUploader {
        return SliceUploader.getInstance(
            "/rawapi/media/upload",
            SliceUploadUtil.UploadMediaType.MediaType_JPG,
            SliceUploadUtil.UploadScene.SCENE_FEED
        )
    }

    init {
        // Kept only when the context implements LifeHoldable; otherwise host stays null.
        if (context is LifeHoldable) this.host = context
    }

    fun uploadAudio() {
        val file = File(audioPath)
        // Audio goes up as AMR in the feed scene. On success, a set picture is uploaded next and
        // used as the cover; otherwise the moment is published at once.
        SliceUploadUtil.uploadFile("/rawapi/media/upload", file,
            SliceUploadUtil.UploadMediaType.MediaType_AMR,
            SliceUploadUtil.UploadScene.SCENE_FEED, object : UploadCallback {
                override fun onProgressUpdate(current: Long, total: Long) {}

                override fun onFail() {
                    // A failed audio upload ends the flow here, and nothing is published.
                    this@PublishMomentHelper.listener?.onFailed(0, "audio upload fail")
                }

                override fun onSuccess(uploadBean: UploadBean) {
                    val preview = picture
                    if (preview != null) {
                        val imagePaths = ArrayList<String>()
                        preview.path?.let { imagePaths.add(it) }
                        uploadRequest.setListener(UploadedPathCallback(imagePaths, this@PublishMomentHelper, uploadBean))
                            .uploadAllAsync(imagePaths)
                    } else {
                        publishAudio(uploadBean, null)
                    }
                }
            })
    }

    private fun publishAudio(uploadBean: UploadBean, imagePath: String?) {
        // Builds a JSON array with one AudioFile. publishMoment receives it as audioUrl, and
        // getMomentPage uses it because imageUrls is null.
        val url = JsonHelper.getInstance().toJson(
            listOf(
                AudioFile(
                    uploadBean.url, audioDuration, imagePath
                )
            )
        )
        publishMoment(null, url)
    }

    fun reset() {
        // After this, the callbacks' helper.listener?. calls find null, and the cancelled job
        // skips its isActive-guarded reports.
        uploadRequest.clearListener()
        listener = null
        host = null
        pictures.clear()
        picture = null
        CoroutineManager.cancelJob(publishJob)
        publishJob = null
    }

    fun publishPictures() {
        val paths = ArrayList<String>()
        // Pictures with a null or empty path are skipped. If none remain, the listener gets
        // onFailed(0, "photo path invalid") and nothing is uploaded.
        pictures.forEach { preview ->
            preview.path?.let {
                if (!TextUtils.isEmpty(it)) paths.add(it)
            }
        }
        if (paths.isEmpty()) {
            listener?.onFailed(0, "photo path invalid")
            return
        }
        uploadRequest.setListener(PublishImagesCallback(paths, this)).uploadAllAsync(paths)
    }

    class UploadedPathCallback(
        val imagePaths: MutableList<String>,
        val helper: PublishMomentHelper,
        val uploadBean: UploadBean
    ) : UploadListener() {

        override fun onError() {
            super.onError()
            // A cover failure reports onFailed with an empty message and still publishes the audio
            // without a cover, so the listener can get onFailed followed by onPublished.
            helper.listener?.onFailed(0, "")
            helper.publishAudio(uploadBean, null)
        }

        override fun onAllUploaded(uploadResponses: Map<String, UploadBean>?) {
            super.onAllUploaded(uploadResponses)
            uploadResponses?.let { map ->
                if (!map.isEmpty()) {
                    // Only the first path's url is used, since imagePaths holds at most the one
                    // cover path; a missing map entry gives a null cover.
                    helper.publishAudio(uploadBean, map[imagePaths[0]]?.url)
                } else {
                    helper.publishAudio(uploadBean, null)
                }
            } ?: helper.publishAudio(uploadBean, null)
        }
    }

    class PublishImagesCallback(
        val imagePaths: MutableList<String>,
        val helper: PublishMomentHelper
    ) : UploadListener() {
        override fun onError() {
            super.onError()
            helper.listener?.onFailed(0, "photo upload fail")
        }

        override fun onAllUploaded(pathMap: Map<String, UploadBean>) {
            super.onAllUploaded(pathMap)
            val list = ArrayList<ImageFile>()
            // Paths missing from pathMap are dropped, and the order follows imagePaths. For paths
            // [a, b, c] with only a and c uploaded, the JSON lists a and then c, each with the
            // first two values read from its local file.
            imagePaths.forEachIndexed { index, s ->
                if (pathMap[s] != null) {
                    val arr = BitmapUtils.readImageDimensions(imagePaths[index])
                    val file = ImageFile(pathMap[s]?.url, arr[0], arr[1])
                    LoganLogger.debug("publish_moment", file.toString())
                    list.add(file)
                }
            }
            val url = JsonHelper.getInstance().toJson(list)
            helper.publishMoment(url, null)
        }
    }

    private fun publishMoment(imageUrls: String?, audioUrl: String?) {
        // The job is stored so reset can cancel it. Because of imageUrls ?: audioUrl the picture
        // JSON wins, and for a text-only moment both are null.
        publishJob = CoroutineManager.runIO {
            when (val result = MomentRepository.getMomentPage(publishType, text, imageUrls ?: audioUrl)) {
                is ApiResult.Success -> {
                    if (isActive) listener?.onPublished(result.data.third)
                }

                is ApiResult.Failure -> {
                    if (isActive) listener?.onFailed(result.errorCode, result.message)
                }
            }
        }
    }

    fun publish() {
        // Refuses only when text, audioPath and pictures are all empty; it does not match the data
        // to publishType. For example, type 2 with only text reaches publishPictures and fails
        // with "photo path invalid".
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(audioPath) && pictures.isEmpty()) {
            Toaster.show(R.string.tip_publish_content_not_empty)
            return
        }
        listener?.onStart()
        // 2 = 多图动态, 3 = 语音动态, 其余按文字动态发布
        when (publishType) {
            2 -> {
                publishPictures()
            }

            3 -> {
                uploadAudio()
            }

            else -> {
                publishMoment(null, null)
            }
        }
    }

    fun setPictures(pictures: List<SelectPictureData>?) {
        // Refills the existing list because pictures is a val; a null argument just clears it.
        this@PublishMomentHelper.pictures.clear()
        pictures?.let { this@PublishMomentHelper.pictures.addAll(it) }
    }

    /**
     * onFailed gets status 0 for local and upload failures and the server errorCode when the
     * publish request fails.
     */
    interface PublishListener {
        fun onStart()
        fun onPublished(moment: MomentBean?)
        fun onFailed(status: Int, msg: String?)
    }
}
