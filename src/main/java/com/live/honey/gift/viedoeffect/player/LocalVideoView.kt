/*
 * Plays a raw video resource with MediaPlayer onto a Surface backed by a TextureView, with
 * looping, pause with a saved position, and teardown. setVideo records the resource and creates
 * the TextureView on first use. Once the SurfaceTexture is available, postPrepare defers
 * initMediaPlayer to the view's message queue. initMediaPlayer attaches the Surface, installs
 * listeners, and starts setDataSource and prepareAsync on an IO coroutine. Surface destruction and
 * onDestroy increment generation so earlier posted tasks are dropped, prepared gates
 * startPlayback, and savedPosition from pausePlayback is restored after the next preparation.
 */
package com.live.honey.gift.viedoeffect.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.log.LoganLogger

/**
 * 本地视频播放控件
 */
class LocalVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    private var textureView: TextureView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    /**
     * 0 means no video is chosen, and preparation is skipped while it is 0.
     */
    private var videoResId: Int = 0
    private var looping: Boolean = false
    private var prepared = false
    /**
     * Milliseconds from currentPosition. Only pausePlayback stores a non-zero value, and setVideo
     * clears it when the resource id changes.
     */
    private var savedPosition = 0
    /**
     * Compared by each posted prepare task with the value captured when it was posted.
     */
    private var generation = 0

    fun setVideo(videoResId: Int, loop: Boolean) {
        // Selecting the same id again keeps the position, so playback resumes mid-video after a
        // pause.
        if (this.videoResId != videoResId) savedPosition = 0
        this.videoResId = videoResId
        this.looping = loop
        // 初始化textureView
        if (textureView == null) {
            textureView = TextureView(context)
            textureView!!.surfaceTextureListener = this
            // -1, -1 is MATCH_PARENT. The first call only adds the view, and preparation waits for
            // onSurfaceTextureAvailable; later calls prepare directly.
            addView(textureView, -1, -1)
        } else {
            postPrepare()
        }
    }


    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // Released again in onSurfaceTextureDestroyed or onDestroy.
        surface = Surface(texture)
        if (videoResId != 0) {
            postPrepare()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // surface 销毁，使已投递的准备任务失效
        generation++
        pausePlayback()
        mediaPlayer?.setSurface(null)
        this.surface?.release()
        this.surface = null
        prepared = false
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * 延迟initMediaPlayer，并用 generation 防止 surface 销毁后仍然执行
     */
    private fun postPrepare() {
        if (videoResId == 0 || surface == null) return
        val currentGen = generation
        post {
            // Suppose the task is posted with generation 3 and the surface is destroyed before it
            // runs, raising generation to 4. The task then returns without touching the player.
            if (currentGen != generation) return@post
            if (surface != null && videoResId != 0) {
                initMediaPlayer()
            }
        }
    }

    private fun initMediaPlayer() {
        if (surface == null) return
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            } else {
                // A reused player must be reset before setDataSource can be called again.
                mediaPlayer?.reset()
            }
            prepared = false
            mediaPlayer?.setSurface(surface)
            mediaPlayer?.setOnPreparedListener { mp ->
                prepared = true
                // Restores the paused position, which is 0 for a new or newly selected video.
                mp.seekTo(savedPosition)
                startPlayback()
            }

            // Any info event clears the view's background to transparent. Returning false leaves
            // the event unhandled.
            mediaPlayer?.setOnInfoListener { _, _, _ ->
                this@LocalVideoView.setBackgroundColor(
                    AndroidUtils.getColor2(
                        R.color.transparent
                    )
                )
                false
            }

            mediaPlayer?.setOnCompletionListener { mp ->
                if (looping) {
                    // Looping restarts from 0 here instead of using the player's own looping
                    // setting.
                    mediaPlayer?.seekTo(0)
                    startPlayback()
                } else {
                    stopPlayback()
                    // A finished non-looping video hides the whole view. stopPlayback has cleared
                    // prepared, so resume() does nothing afterwards.
                    visibility = GONE
                }
            }
            mediaPlayer?.setOnErrorListener { mp, what, extra ->
                stopPlayback()
                // Returning true marks the error as handled, so the completion listener is not
                // invoked for it.
                true
            }

            // Preparation finishes asynchronously, and readiness arrives through the prepared
            // listener set above.
            CoroutineManager.runIO(name = "MediaPlayer-Init") {
                try {
                    val videoUri = Uri.parse(
                        "android.resource://" + AndroidUtils.getPackageName2() +
                                "/raw/" + videoResId
                    )
                    mediaPlayer?.setDataSource(this@LocalVideoView.context, videoUri)
                    mediaPlayer?.prepareAsync()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startPlayback() {
        if (prepared) mediaPlayer?.start()
    }

    fun stopPlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
            // Unlike pausePlayback, no position is saved and prepared is cleared, so only a new
            // preparation can restart playback.
            prepared = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pausePlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                // Only a playing player stores its position, so pausing an already paused one
                // keeps the earlier value.
                savedPosition = mediaPlayer!!.currentPosition
                mediaPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resume() {
        startPlayback()
    }

    fun onDestroy() {
        // 递增代号，使已投递的准备任务失效
        generation++

        // 把引用拿出来再置空
        val oldMp = mediaPlayer
        // The field is cleared before the background release, so the view's other methods no
        // longer see the old player.
        mediaPlayer = null

        // 先统一释放 Surface
        surface?.release()
        surface = null

        // 放入后台线程释放播放器
        if (oldMp != null) {
            CoroutineManager.runIO(name = "MediaPlayer-Release") {
                try {
                    if (oldMp.isPlaying) oldMp.stop()
                    oldMp.reset()
                    oldMp.release()
                } catch (e: Exception) {
                    LoganLogger.e("LocalVideoView", "onDestroy release exception: $e")
                }
            }
        }

        // 清理TextureView
        textureView?.surfaceTextureListener = null
        // The listener is detached first, so removing the view does not run
        // onSurfaceTextureDestroyed on resources already released above.
        removeView(textureView)
        textureView = null
    }
}
