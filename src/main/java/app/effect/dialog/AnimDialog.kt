/*
 * Shows one effect full screen in a dialog fragment and closes itself when the effect ends, fails
 * or is tapped. The effect can be an SVGA template, a video effect, or an image placed into a
 * bundled SVGA. showAnim throttles calls, stores the effect id, ext JSON and image, then shows the
 * dialog. setupViews then calls resolveAndPlay, which looks the effect up locally or fetches it
 * from the server. downloadThenPlay waits until the resources are available, and
 * playAnimationByType then picks the player by effect type. The flags destroyed and animPlaying,
 * plus downloadTaskId, tie the view lifecycle to callbacks that may arrive late.
 */
package app.effect.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base2.SystemUiConfiguration
import app.filecache.DownloadListener
import app.filecache.ResourceLoaderManager
import app.log.LoganLogger
import com.tortaria.svgaplayer.bean.InsertImgBean
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.bean.EntranceEffect
import app.ui.binding.EffectViewBinding as LayoutEffectViewBinding
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectMatchInfo
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel
import com.live.honey.gift.viedoeffect.player.EffectPlayer
import com.live.honey.gift.viedoeffect.player.VideoEffectConfig
import com.live.honey.gift.viedoeffect.player.VideoEffectView
import com.live.honey.live.bean.EffectInfoBean
import com.live.honey.live.request.GetEffectByIdRequest
import com.live.honey.util.glide.SvgaLoaderCallback
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.ClickListener
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class AnimDialog :
    ViewBindingFragment<LayoutEffectViewBinding>(LayoutEffectViewBinding::inflate) {

    /**
     * Set by showAnim before show() and read in setupViews, so they must hold values before the
     * view is created.
     */
    private var effectId: String? = null
    private var effectExt: String? = null
    private var effectImage: String? = null
    /**
     * Held weakly; showAnim and dismissIfShowing act only while this resolves to a live activity.
     */
    private var activityRef: WeakReference<Activity?>? = null
    /**
     * True between onDestroyView and the next setupViews; checked by dismissIfShowing and the
     * video model callback so late callbacks leave the torn-down view alone.
     */
    private var destroyed = false
    private var mIsDark = false
    /**
     * Set once any player starts; a second play request then closes the dialog instead of stacking
     * animations.
     */
    private var animPlaying = false
    /**
     * -1 means no download listener has been registered.
     */
    private var downloadTaskId = -1
    /**
     * Timestamp for the 500 ms throttle in showAnim, also refreshed when a repeated play request
     * closes the dialog.
     */
    private var lastShowTime: Long = 0

    override fun layoutId(): Int {
        return R.layout.layout_effect_view
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        // Reset because the same instance can be shown again after an earlier view was destroyed.
        destroyed = false
        mViewBinding.container.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                dismissIfShowing()
            }
        })

        // Uses the values stored by showAnim; an empty id makes resolveAndPlay dismiss at once.
        resolveAndPlay(effectId,effectExt,effectImage)
    }

    override fun getWidthAndHeight(): IntArray = intArrayOf(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Missing arguments default to the non-dark style.
        mIsDark = args?.getBoolean(ARG_IS_DARK) ?: false
        setStyle(STYLE_NORMAL,if (mIsDark) R.style.webdialog else R.style.webdialog_nobg)
    }

    override fun onDestroyView() {
        mViewBinding.svgaView.stopAnimCompletely()
        ViewRecycledHelper.recycle(mViewBinding.container, this::class.java.simpleName)

        // Runs before super.onDestroyView while the binding is still usable. It only acts while
        // the view exists.
        releaseVideoView()
        super.onDestroyView()
        // Removes the resource listener so a download finishing after the view is gone no longer
        // calls back into this fragment.
        cancelDownload()

        // Set last so the cleanup above can still dismiss or release normally.
        destroyed = true
        animPlaying = false
    }

    /**
     * The listeners are cleared before stop and release so those calls cannot reach the completion
     * or error handlers. Exceptions are only logged, so onDestroyView still finishes.
     */
    fun releaseVideoView() {
        if (view == null) {
            return
        }

        try {
            mViewBinding.videoEffectView.apply {
                setOnPreparedListener(null)
                setCompletionListener(null)
                setOnErrorListener(null)
                stop()
                release()
            }
        } catch (e: Exception) {
            LoganLogger.error(TAG, "Error release dialog", e)
        }
    }

    private fun showImageAnim(effectImage: String) {
        // Binds the image URL to the "HeadisHere" key of the bundled normal_gift.svga asset.
        val insertBeanList = InsertImgBean().apply {
            key = "HeadisHere"
            type = 2
            imgUrl = effectImage
        }

        val view = mViewBinding.svgaView
        view.clearInsertData()
        view.insertBean(insertBeanList)
        view.layoutType = LayUpSVGAImageView.LayoutType.ALIGN_PARENT_BOTTOM
        // Plays once, and finishing dismisses the dialog.
        view.startSVGAAnimWithListener(
            "normal_gift.svga", 1,
            object : SvgaLoaderCallback() {
                override fun onFinished() {
                    super.onFinished()
                    dismissIfShowing()
                }
            }
        )

        animPlaying = true
    }

    /**
     * Builds the layout JSON from ext, or from an empty object when ext is empty, then adds
     * templateUrl with the handler's local path. For example, ext {"a":1} becomes
     * {"a":1,"templateUrl":"<local path>"}. If ext is not valid JSON, fragmentJson stays null, so
     * nothing plays and animPlaying stays false.
     */
    private fun startSVGAAnim(effectId: String?, ext: String?) {
        val plugin =
            EffectHandlerFactory.getHandler("svga")
        var fragmentJson: JSONObject? = null

        try {
            fragmentJson = if ((!ext.isNullOrEmpty())) {
                JSONObject(ext)
            } else {
                JSONObject()
            }
            val effect = EffectManager.getInstance().getEffect(effectId)
            val directory = plugin.getLocalPath(effect)
            fragmentJson.put("templateUrl", directory)
        } catch (e: JSONException) {
            LoganLogger.error(TAG, "startSVGAAnim", e)
        }

        if (fragmentJson != null) {
            val svgaImageView = mViewBinding.svgaView
            svgaImageView.clearInsertData()
            // Plays once; both a resource error and the normal finish close the dialog.
            svgaImageView.startSVGAAnimWithLayJson(
                fragmentJson.toString(),
                1,
                null,
                object : SvgaLoaderCallback() {
                    override fun getScene(): String? {
                        return "service.json.AnimDialog"
                    }

                    override fun loadResError(msg: String) {
                        super.loadResError(msg)
                        dismissIfShowing()
                    }

                    override fun onFinished() {
                        super.onFinished()
                        dismissIfShowing()
                    }
                }
            )


            animPlaying = true
        }
    }

    private fun playAnimationByType(type: String, effectId: String?, ext: String?,image:String?) {
        // Does nothing when the dialog is hidden or the fragment is detached, for example when a
        // download completes late.
        if (!isShowing || !isAdded) return

        // A play request while an animation runs closes the dialog and stamps lastShowTime, so any
        // showAnim within the next 500 ms is ignored.
        if (animPlaying) {
            dismissIfShowing()
            lastShowTime = System.currentTimeMillis()
            return
        }

        // Any other type falls back to the image overlay, but only when an image was given;
        // otherwise nothing plays and the dialog stays open until tapped.
        when (type) {
            "svga" -> startSVGAAnim(effectId, ext)
            "video" -> playVideo(effectId, ext)
            else -> if (image != null) showImageAnim(image)
        }
    }

    /**
     * The effect must already be in EffectManager, which resolveAndPlay ensures. The model is
     * loaded by id, hdType, zip and md5, and the result is handled in onVideoModelReady.
     */
    private fun playVideo(effectId: String?, ext: String?) {
        val effect = EffectManager.getInstance().getEffect(effectId)

        if (effect == null) {
            dismissIfShowing()
            return
        }

        EffectManager.getInstance().loadVideoEffect(
            effect.id,
            effect.hdType,
            effect.zip,
            effect.md5
        ) { videoEffectModel ->
            onVideoModelReady(effectId, ext, videoEffectModel)
        }
    }

    private fun onVideoModelReady(
        effectId: String?,
        ext: String?,
        videoEffectModel: VideoEffectModel?
    ) {
        // A null model dismisses before the destroyed check; dismissIfShowing checks destroyed
        // itself.
        if (videoEffectModel == null) {
            LoganLogger.info(TAG, "VideoEffectModel is null for effectId=$effectId")
            dismissIfShowing()
            return
        }
        // After destroy or hide the binding must not be touched.
        if (destroyed || !isShowing) return
        val videoEffectView = mViewBinding.videoEffectView
        // Each giftVideoEffect entry becomes one match info, and missing keys read as empty
        // strings. For example, {"giftVideoEffect":[{"id":"a","imgId":"b","text":"c"}]} yields one
        // entry. On a parse error the entries read so far are kept and the video still plays.
        val matchInfos: MutableList<VideoEffectMatchInfo> = ArrayList<VideoEffectMatchInfo>()
        try {
            if (!TextUtils.isEmpty(ext)) {
                val `object` = JSONObject(ext!!)
                val jsonArray = `object`.optJSONArray("giftVideoEffect")
                var i = 0
                while (jsonArray != null && i < jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val matchInfo = VideoEffectMatchInfo(
                        jsonObject.optString("id"), jsonObject.optString("imgId"),
                        jsonObject.optString("text")
                    )
                    matchInfos.add(matchInfo)
                    i++
                }
            }
        } catch (e: Exception) {
            LoganLogger.error(TAG, "Error parsing ext JSON", e)
        }

        videoEffectView.apply {
            visibility = View.VISIBLE
            setEffectConfig(
                VideoEffectConfig.VideoEffectConfigBuilder()
                    .setModel(videoEffectModel)
                    .setMatchInfos(matchInfos)
                    .setLoopCount(1)
                    .build()
            )
            // Playback does not start here; onVideoPrepared starts it once preparation is done.
            prepare()
            setOnPreparedListener { onVideoPrepared(this@AnimDialog) }
            setCompletionListener { onVideoCompleted(this@AnimDialog, this) }
            setOnErrorListener { player, what, extra ->
                onVideoError(
                    this@AnimDialog,
                    player,
                    what,
                    extra
                )
            }
        }

        animPlaying = true
    }

    /**
     * Starts only if the dialog is still showing when preparation finishes.
     */
    private fun onVideoPrepared(dialog: AnimDialog) {
        if (dialog.isShowing) {
            dialog.mViewBinding.videoEffectView.start()
        }
    }

    /**
     * Hides and stops the view before dismissing; skipped once the dialog is no longer showing.
     */
    private fun onVideoCompleted(dialog: AnimDialog, view: VideoEffectView) {
        if (!dialog.isShowing) return

        view.visibility = View.GONE
        view.stop()
        dialog.dismissIfShowing()
    }

    /**
     * Returns false on both paths, after the same teardown as completion.
     */
    private fun onVideoError(dialog: AnimDialog, player: EffectPlayer?, what: Int, extra: Int) : Boolean {
        if (!dialog.isShowing) return false

        val view = dialog.mViewBinding.videoEffectView
        view.visibility = View.GONE
        view.stop()
        dialog.dismissIfShowing()
        return false
    }

    private fun downloadThenPlay(
        type: String,
        effectId: String?,
        ext: String?,
        image: String?,
    ) {
        // Registered before checkAvailable so that its task id can be passed to the handler.
        // onSuccess plays and then removes the listener. onFailed shows a toast and removes the
        // listener, but leaves the dialog open.
        downloadTaskId = ResourceLoaderManager.getInstance().addListener(object : DownloadListener {
            override fun onSuccess(taskId: Int, file: File) {
                playAnimationByType(type, effectId, ext,image)
                cancelDownload()
            }

            override fun inProgress(taskId: Int, progress: Float) {
            }

            override fun onFailed(taskId: Int, error: String?) {
                Toaster.show(R.string.text_effect_preview_error)
                cancelDownload()
            }
        })
        val handler = EffectHandlerFactory.getHandler(type)
        // When the handler reports the resources ready, playback starts immediately; otherwise it
        // waits for onSuccess.
        if (handler.checkAvailable(effectId,true,downloadTaskId)) {
            playAnimationByType(type, effectId, ext,image)
        }
    }

    private fun cancelDownload() {
        if (downloadTaskId != -1) {
            ResourceLoaderManager.getInstance().removeListener(downloadTaskId)
        }
    }

    @SuppressLint("WrongConstant")
    private fun resolveAndPlay(effectId: String?, ext: String?, image: String?) {
        if (TextUtils.isEmpty(effectId)) {
            dismissIfShowing()
            return
        }

        val effect = EffectManager.getInstance().getEffect(effectId!!)
        if (effect == null) {
            // An unknown id is fetched from the server and cached with putEffect, then played
            // using the type from the response. A null result or info closes the dialog when it is
            // showing.
            GetEffectByIdRequest(effectId).holdBy(this)
                .execute(object : ApiCallback<EffectInfoBean?>() {
                    public override fun onSuccess(code: Int, result: EffectInfoBean?) {
                        super.onSuccess(code, result)
                        val effectInfo = result?.getInfo()
                        if (result == null || effectInfo == null) {
                            if (isShowing) {
                                this@AnimDialog.dismiss()
                            }
                            return
                        }
                        EffectManager.getInstance().putEffect(effectInfo)
                        downloadThenPlay(effectInfo.type,effectId,ext,image)
                    }
                })
        } else {
            downloadThenPlay(effect.type,effectId,ext,image)
        }
    }

    /**
     * Must be called before showAnim (newInstance does this), or show() is never reached.
     */
    fun setActivity(activity: Activity?) {
        activityRef = WeakReference<Activity?>(activity)
    }

    /**
     * Dismisses only when the view is not destroyed, the activity is alive and the dialog is
     * showing.
     */
    fun dismissIfShowing() {
        if (!destroyed) {
            if (ActivityUtils.isActivityAlive(activityRef?.get()) && isShowing) {
                dismiss()
            }
        }
    }

    fun showAnim(effectId: String?, ext: String?, image: String?) {
        val currentTime = System.currentTimeMillis()
        // Worked example: with lastShowTime at 1000, a call at 1400 gives 400 < 500 and is
        // ignored, while a call at 1500 goes ahead. The stamp is updated even when effectId is
        // empty.
        if (currentTime - lastShowTime < 500) {
            LoganLogger.fatal(TAG, "Ignoring showAnim: called too frequently")
            return
        }
        lastShowTime = currentTime

        if (!TextUtils.isEmpty(effectId)) {
            this.effectId = effectId
            effectExt = ext
            effectImage = image
            val activity: Activity? = activityRef?.get()
            // Shows only on a live FragmentActivity; otherwise the values are stored but nothing
            // is displayed.
            if (activity != null && ActivityUtils.isActivityAlive(activity) && activity is FragmentActivity) {
                show(activity)
            }
        }
    }

    /**
     * A null effect or an empty effectId is ignored.
     */
    fun showEntranceEffect(entranceEffect: EntranceEffect?) {
        if (entranceEffect != null) {
            if (!TextUtils.isEmpty(entranceEffect.effectId)) {
                showAnim(
                    entranceEffect.effectId,
                    entranceEffect.effectExt,
                    entranceEffect.image
                )
            }
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
            val configuration = super.getSystemUiConfiguration()
            // Turns off applyWindowInsets in the base configuration for this full-screen dialog.
            configuration.applyWindowInsets = false

            return configuration
        }

    companion object {
        private const val TAG = "AnimDialog"
        private const val ARG_IS_DARK = "is_dark"

        /**
         * Stores the activity weakly and passes isDark as an argument, which onCreate reads to
         * pick the style.
         */
        fun newInstance(activity: Activity?, isDark: Boolean = false): AnimDialog {
            val dialog = AnimDialog()
            dialog.setActivity(activity)
            val args = Bundle().apply {
                putBoolean(ARG_IS_DARK, isDark)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
