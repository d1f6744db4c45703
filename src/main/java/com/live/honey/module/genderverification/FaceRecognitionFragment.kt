/*
 * Runs an automatic two-photo face capture and sends both photos to the server for gender
 * verification. loadData starts an asynchronous CameraX bind and a capture loop at the same time.
 * The loop keeps calling captureImage, which returns early until bindCameraUseCases has set
 * imageCapture. Each saved JPEG is scaled and encoded on an IO coroutine, then shown as a
 * thumbnail on the main thread and appended as Base64 to imagePaths, which advances captureCount.
 * When captureCount reaches maxCount, the camera is released and submitGenderRequest reports the
 * outcome through callback; onDestroyView zeroes the counters so the loop ends.
 */
package com.live.honey.module.genderverification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.common.util.concurrent.ListenableFuture
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.guild.GenderVerificationDataBean
import app.ui.binding.FaceRecognitionBinding as FragmentFaceRecognitionBinding
import com.live.honey.module.guild.GuildReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.AppDirs
import com.live.honey.util.BitmapUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.FileUtil
import com.welvavik.core.util.utilcode.util.PathUtil

import appcontext.AppContextHolder
import app.coroutines.CoroutineErrorHandler
import task.TaskExecutor
import app.log.LoganLogger

import web.bridge.WeakHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import java.io.File

class FaceRecognitionFragment :
    BaseLazyFragment<FragmentFaceRecognitionBinding>(FragmentFaceRecognitionBinding::inflate) {

    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Holds Base64 JPEG strings, not file paths; index 0 and 1 become the two request images.
     */
    private val imagePaths = mutableListOf<String>()
    /**
     * Base wait for the capture loop, which multiplies it by the next image number.
     */
    private val intervalMs = 1000L
    private var captureCount = 0
    /**
     * Number of images to collect; resetState sets it to 0, which makes the loop condition in
     * startAutoCapture false.
     */
    private var maxCount = 2
    private var scene: String? = null
    var callback: GenderVerificationResultListener? = null
    /**
     * Set once the request is sent; while true, the close button no longer finishes the activity.
     */
    var isSubmitted = false
        private set
    /**
     * Holds the capture directory, not a single file, so deleteCaptureFile removes every photo in
     * it.
     */
    private var filePath: String? = null

    private var animationHandler: DotAnimationHandler? = null

    companion object {

        /**
         * The scene string is passed to the reporter and to the request, and may be null.
         */
        fun newInstance(scene: String?): FaceRecognitionFragment {
            val fragment = FaceRecognitionFragment()
            val args = Bundle()
            args.putString("scene", scene)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        scene = arguments?.getString("scene")

        if (PlatformIdConfig.isEnabled) {
            mBinding.debugGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Turns the encoded string back into a bitmap so the thumbnail shows exactly the bytes that
     * will be uploaded.
     */
    private fun decodeBase64Bitmap(base64: String): Bitmap {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun encodeBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 re-encodes the already compressed bitmap; Base64.DEFAULT inserts line breaks
        // into the output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    override fun loadData() {
        bindCamera() // 初始化相机

        // Starts before the camera is bound; early iterations can find imageCapture null and
        // simply wait for the next delay.
        startAutoCapture()

        mBinding.faceShadowImage.startSVGAAnim(
            "https://s1.cdn.example/202501151/45/DB/45DBA965-DBFD-A7AD-4493-DC852291082220250115.svga",
            0
        )

        GuildReporter.reportAction("show_verification_inprogress", entranceType = scene)
        animationHandler = DotAnimationHandler(mBinding.titleText)
        // Starts the dot animation; message what 0 is the only value the handler reacts to.
        animationHandler?.sendEmptyMessageDelayed(0, 500L)
    }

    // 捕获图片并保存
    private fun captureImage() {
        val imageCapture = imageCapture ?: return

        // Skips the shot if the provider exists but this use case was unbound, for example after
        // stopCamera or resetState.
        if (cameraProvider != null && !cameraProvider!!.isBound(imageCapture)) {
            return
        }
        // Fallback order is the app cache dir, then external files "/face", then internal
        // filesDir, and "/face" is appended to whichever is chosen.
        var localDirPath = AppDirs.cacheDirPath()
        if (TextUtils.isEmpty(localDirPath)) {
            localDirPath = PathUtil.getExternalFilesDir(File.separatorChar + "face")?.path ?: ""
        }
        if (TextUtils.isEmpty(localDirPath)) {
            localDirPath = AppContextHolder.getContext()!!.filesDir.path
        }
        localDirPath = localDirPath + File.separatorChar + "face"

        if (localDirPath.isEmpty()) {
            LoganLogger.info(TAG, "filePath is null")
            return
        }
        // Recorded so the directory can be deleted after the request finishes or the view is
        // destroyed.
        filePath = localDirPath
        val localDir = File(localDirPath)
        if (!localDir.exists()) {
            //文件夹不存在，去创建文件夹
            localDir.mkdirs()
        }

        // captureCount plus a timestamp keeps names unique even if the same count is shot twice.
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(
            File(localDir, "face_${captureCount}_${System.currentTimeMillis()}.jpg")
        ).build()

        imageCapture.takePicture(outputFileOptions, TaskExecutor.executor(),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Runs on the TaskExecutor thread; compressBitmap moves the work into the
                    // fragment's lifecycleScope.
                    compressBitmap(outputFileResults)
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed shot is only logged; the counter does not advance, so the loop
                    // tries again after its next delay.
                    LoganLogger.error(TAG, "Image capture failed", exception)
                }
            })
    }

    private fun deleteCaptureFile() {
        val path = filePath ?: return
        FileUtil.delete(path)
        filePath = null
    }

    override fun needSupportActionBar(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetState()
        animationHandler?.removeMessages(0)
        animationHandler?.removeCallbacksAndMessages(null)
        animationHandler = null
    }

    override fun onNavigationClick(): Boolean {
        notifyCloseIfIncomplete()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolBarNavigationIcon(R.drawable.icon_close_dark)
    }

    /**
     * Produces the small image that is uploaded and returns quietly on any decode or compress
     * failure, so that shot simply does not count.
     */
    private fun compressBitmap(outputFileResults: ImageCapture.OutputFileResults) {
        lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            val bitmap: Bitmap?

            val pathName = outputFileResults.savedUri?.path
            LoganLogger.warn(TAG, "compress pathName = $pathName")
            bitmap = BitmapFactory.decodeFile(pathName)

            if (bitmap == null) {
                LoganLogger.info(TAG, "bitmap is null")
                return@launch
            }
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height
            if (originalWidth <= 0 || originalHeight <= 0) {
                LoganLogger.info(TAG, "bitmap size invalid: ${originalWidth}x${originalHeight}")
                return@launch
            }

            val targetWidth = 300
            // Keeps the aspect ratio at a fixed width of 300, e.g. 1080x1440 becomes 300x400;
            // coerceAtLeast(1) stops a very wide photo from giving height 0.
            val targetHeight =
                (originalHeight.toFloat() / originalWidth * targetWidth).toInt().coerceAtLeast(1)
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)

            val compressBitmap = BitmapUtils.compressBitmapToSize(resizedBitmap, 50, true)
            if (compressBitmap == null) {
                LoganLogger.info(TAG, "compressBitmap is null")
                return@launch
            }

            val base64String = encodeBase64(compressBitmap)

            withContext(Dispatchers.Main) {
                LoganLogger.warn(TAG, "Image $captureCount Base64: $base64String")
                // The view may be gone by the time the IO work ends, and mBinding must not be
                // touched then.
                if (!isAlive()) {
                    return@withContext
                }
                // Picks the thumbnail slot from the current count; counts above 1 update no view.
                when (captureCount) {
                    0 -> mBinding.faceRecognitionOneImage.setImageBitmap(
                        decodeBase64Bitmap(
                            base64String
                        )
                    )

                    1 -> mBinding.faceRecognitionTwoImage.setImageBitmap(
                        decodeBase64Bitmap(
                            base64String
                        )
                    )
                }

                imagePaths.add(base64String)
                // Incremented only here, after the image is stored, so the loop's delay grows:
                // 1000 ms before the first photo, 2000 ms before the second.
                captureCount++
                if (captureCount == maxCount) {
                    stopCamera()

                    submitGenderRequest()
                }
            }
        }
    }

    /**
     * Sends whatever is stored; a missing image is sent as an empty string rather than failing.
     */
    private fun submitGenderRequest() {
        isSubmitted = true

        val image1 = imagePaths.getOrNull(0).orEmpty()
        val image2 = imagePaths.getOrNull(1).orEmpty()

        LoganLogger.warn(TAG, "success start ImageGenderRequest")

        // holdBy ties the request to this fragment.
        ImageGenderRequest(scene, image1, image2).holdBy(this)
            .execute(object : ApiCallback<GenderVerificationDataBean>() {
                override fun onSuccess(
                    code: Int,
                    bean: GenderVerificationDataBean?
                ) {
                    super.onSuccess(code, bean)
                    // The capture files are removed on both success and error. The result is
                    // delivered only while the fragment is visible; a paused activity shows it once
                    // it resumes.
                    deleteCaptureFile()
                    // When the fragment is not visible, the result is dropped and isSubmitted is
                    // cleared, so the close button works again.
                    if (!isVisible) {
                        isSubmitted = false
                        return
                    }
                    // A null bean counts as a failed verification with no message.
                    callback?.onGenderVerificationResult(bean?.result ?: false, bean?.resultMessage)
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    deleteCaptureFile()
                    if (!isVisible) {
                        isSubmitted = false
                        return
                    }
                    // Every error is reported as a plain failure without a message.
                    callback?.onGenderVerificationResult(false)
                }
            })
    }

    /**
     * Called from onDestroyView; clearing maxCount ends the capture loop even if it is still
     * waiting.
     */
    private fun resetState() {
        cameraProvider?.unbindAll()
        imageCapture = null
        imagePaths.clear()
        captureCount = 0
        maxCount = 0
        isSubmitted = false
        deleteCaptureFile()
    }

    private fun notifyCloseIfIncomplete() {
        if (isSubmitted) return
        GuildReporter.send("click_verification_inprogress_close")
        // Finishing the activity also closes this fragment; nothing is reported to callback.
        activity?.finish()
    }

    // 初始化相机
    private fun bindCamera() {
        val context = context ?: return
        val providerFuture = ProcessCameraProvider.getInstance(context)

        // The provider future completes asynchronously, and the listener runs on the main thread,
        // as binding requires.
        providerFuture.addListener({
            bindCameraUseCases(providerFuture)
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * 绑定相机用例：预览和拍照
     */
    private fun bindCameraUseCases(future: ListenableFuture<ProcessCameraProvider>) {
        // The view may be destroyed before the provider is ready, and the preview surface comes
        // from mBinding.
        if (!isAlive()) return

        // The listener only runs after the future has completed, so get() does not block here.
        cameraProvider = future.get()

        // 创建预览用例
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(mBinding.previewView.surfaceProvider)
        }

        // 创建拍照用例
        imageCapture = ImageCapture.Builder().build()

        try {
            // 解绑所有用例
            cameraProvider?.unbindAll()
            // 默认绑定前置相机（人脸识别）
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // Prefers the front camera and falls back to the back camera on devices that have
            // none.
            val camera = if (cameraProvider?.hasCamera(cameraSelector) == true) {
                cameraProvider?.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            } else {
                cameraProvider?.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageCapture
                )
            }
            // Min and max zoom are only logged and do not affect the zoom that is applied.
            val zoomState = camera?.cameraInfo?.zoomState?.value
            val minZoomRatio = zoomState?.minZoomRatio ?: 1f
            val maxZoomRatio = zoomState?.maxZoomRatio ?: 1f

            LoganLogger.debug(
                TAG,
                "minZoomRatio: $minZoomRatio, maxZoomRatio: $maxZoomRatio"
            )

            // Linear zoom maps 0 to the minimum and 1 to the maximum ratio, so 0.6 sets zoom at 60
            // percent of that range.
            val linearZoom = 0.6f
            camera?.cameraControl?.setLinearZoom(linearZoom)
        } catch (exc: Exception) {
            LoganLogger.error(TAG, "Camera binding failed", exc)

            // Binding failure leaves imageCapture unbound, so the capture loop keeps skipping
            // shots.
            Toaster.show("Camera binding failed, please try again later")
        }
    }

    private fun startAutoCapture() {
        lifecycleScope.launch {
            // 已经 maxCount 才结束
            while (captureCount < maxCount) {
                // Checked after each shot, so the loop ends once compressBitmap has raised
                // captureCount to maxCount.
                delay(intervalMs * (captureCount + 1))
                captureImage()
            }
        }
    }

    private fun stopCamera() {
        // Waits about one second after the last image before unbinding, then unbinds on the
        // lifecycle scope's main thread.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(1000L)
            }
            cameraProvider?.unbindAll()
        }
    }

    /**
     * Holds the TextView weakly; once it is gone, getTarget returns null and rescheduling stops.
     */
    class DotAnimationHandler(textView: TextView) : WeakHandler<TextView>(textView) {

        private var dotCount = 1

        override fun handleMessage(msg: Message) {
            val view = getTarget() ?: return
            if (msg.what == 0) {
                // Cycle from dotCount 1: three 500 ms ticks append three dots, the fourth restores
                // the title text, and the count wraps back to 1.
                if (dotCount > 3) {
                    dotCount = 0
                    view.text = AndroidUtils.getString(R.string.text_verification_title)
                } else {
                    view.append(".")
                }
                dotCount++
                sendEmptyMessageDelayed(0, 500)
            }
        }
    }
}
