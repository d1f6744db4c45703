/*
 * Shows the track the music manager is playing and offers play/pause, previous, next, mute, full
 * volume and a volume slider. setData stores a local track and an online track and draws whichever
 * is present, preferring the local one. It then sets the play button from the active helper's
 * state and restores the saved volume. Every control checks the local helper first and the online
 * helper second, and acts on the first one reporting isPlaying; when neither is playing, the
 * controls send nothing. Volume is kept under KEY_MUSIC_SLAVE_LEVEL as a 0–1 float, while the
 * slider works in 0–100.
 */
package com.live.honey.live.soundeffect.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LayoutCurrentPlayMusicBinding
import com.live.honey.live.bean.LiveMusicInfo
import com.live.honey.live.bean.MusicChannelList.MusicInfo
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ClickListener
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpUtils

class PlayingMusicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mMusicInfo: MusicInfo? = null
    private var mLiveMusicInfo: LiveMusicInfo? = null
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val viewBinding = LayoutCurrentPlayMusicBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only listeners are set here; texts, cover, play state and volume stay at their layout
     * defaults until setData is called.
     */
    init {
        initListener()
    }

    /**
     * The button's own isPlaying decides between pause and resume, while the helpers' isPlaying
     * decides which helper is addressed. Each branch flips the button to match the command sent.
     */
    private fun handleMusicPlayView() {
        when {
            NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                if (viewBinding.musicPlayView.isPlaying) {
                    //暂停
                    NewLiveMusicManager.getInstance().musicPlayHelper.pauseMusic()
                    viewBinding.musicPlayView.changePrepareState()
                } else {
                    //恢复
                    NewLiveMusicManager.getInstance().musicPlayHelper.resumeMusic()
                    viewBinding.musicPlayView.changePlayState()
                }
            }

            NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                if (viewBinding.musicPlayView.isPlaying) {
                    //暂停
                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.pauseMusic()
                    viewBinding.musicPlayView.changePrepareState()
                } else {
                    //恢复
                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.resumeMusic()
                    viewBinding.musicPlayView.changePlayState()
                }
            }

            else -> {

            }
        }
    }


    /**
     * Resets the panel to its filled look first, because an earlier call may have left it in the
     * empty, disabled look.
     */
    private fun initData() {
        isEnabled = true
        viewBinding.songView.setTextColor(AndroidUtils.getColor2(R.color.white))
        viewBinding.singerView.visibility = View.VISIBLE
        viewBinding.musicPlayView.visibility = View.VISIBLE
        viewBinding.musicEmptyIv.visibility = View.GONE
        // Local info wins: when it is present, the method returns here and the online info is
        // ignored. An empty artist or title falls back to the unknown-text string.
        mLiveMusicInfo?.apply {
            viewBinding.singerView.text = if (!TextUtils.isEmpty(artist)) artist else context.getString(R.string.text_unknow)
            viewBinding.songView.text = if (!TextUtils.isEmpty(title)) title else context.getString(R.string.text_unknow)
            ImgLoadUtil.loadIntoView(context, viewBinding.coverIv, cover, AndroidUtils.dpToPx(6))
            return
        }
        // The online title and msg are shown as given, without the unknown-text fallback.
        mMusicInfo?.apply {
            viewBinding.songView.text = title
            viewBinding.singerView.text = msg
            ImgLoadUtil.loadIntoView(context, viewBinding.coverIv, cover, AndroidUtils.dpToPx(6))
            return
        }
        // Reached only when both infos are null. It shows the not-playing text in a dimmer color,
        // hides the singer and the play button, shows the empty icon and disables the view.
        viewBinding.songView.text = context.getString(R.string.text_not_playing)
        viewBinding.songView.setTextColor(AndroidUtils.getColor2(R.color.color_ffffff40))
        viewBinding.singerView.visibility = View.GONE
        viewBinding.musicPlayView.visibility = View.GONE
        viewBinding.musicEmptyIv.visibility = View.VISIBLE
        isEnabled = false
    }


    private fun initListener() {
        viewBinding.musicPlayView.setOnClickListener(object : ClickListener() {
            override fun OnClick(v: View?) {
                handleMusicPlayView()
            }
        })

        viewBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.apply {
                    // Divides the bar's current progress by 100, so 65 gives 0.65. Android also
                    // calls this when progress is set in code, so setVolumeAdjustView and the mute
                    // and max buttons push their level through here as well. The level is applied
                    // live but only saved on release.
                    val level = seekBar.progress / MAX_PROGRESS.toFloat()
                    when {
                        NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                            //音量调节
                            NewLiveMusicManager.getInstance().musicPlayHelper.setSlaveAudioLevel(level)
                        }

                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                            //音量调节
                            NewLiveMusicManager.getInstance().onlineMusicPlayHelper.setSlaveAudioLevel(level)
                        }

                        else -> {

                        }
                    }

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Saving only when the drag ends writes storage once per gesture; the level was
            // already sent to the helper during the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.apply {
                    val level = seekBar.progress / MAX_PROGRESS.toFloat()
                    SpUtils.getInstance().put("KEY_MUSIC_SLAVE_LEVEL", level)
                }
            }
        })

        // Neither next nor previous redraws this view; the shown track changes only when setData
        // is called again.
        viewBinding.nextView.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                when {
                    NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().musicPlayHelper.next()
                    }

                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.next()
                    }

                    else -> {

                    }
                }
            }
        })


        viewBinding.preView.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                when {
                    NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().musicPlayHelper.previous()
                    }

                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.previous()
                    }

                    else -> {

                    }
                }
            }
        })

        viewBinding.muteView.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                // The value is saved before the helper check, so the muted level persists even
                // when nothing is playing. Setting progress to 0 afterwards also fires
                // onProgressChanged with level 0.
                SpUtils.getInstance().put("KEY_MUSIC_SLAVE_LEVEL", 0f)
                when {
                    NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().musicPlayHelper.setSlaveAudioLevel(0f)
                    }

                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.setSlaveAudioLevel(0f)
                    }

                    else -> {

                    }
                }
                viewBinding.volumeSeekBar.progress = 0
            }
        })


        viewBinding.maxVolumeView.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View) {
                // Mirrors mute at the other end: it stores 1 and sets progress to 100, which is
                // level 1.0.
                SpUtils.getInstance().put("KEY_MUSIC_SLAVE_LEVEL", 1f)
                when {
                    NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().musicPlayHelper.setSlaveAudioLevel(1f)
                    }

                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying -> {
                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.setSlaveAudioLevel(1f)
                    }

                    else -> {

                    }
                }
                viewBinding.volumeSeekBar.progress = 100
            }
        })

    }

    private fun setVolumeAdjustView() {
        // Defaults to 0.8 when nothing is stored, giving progress 80. The product is truncated, so
        // 0.657 becomes 65.
        val level = (SpUtils.getInstance().getFloat("KEY_MUSIC_SLAVE_LEVEL", 0.8f))
        viewBinding.volumeSeekBar.progress = (level * 100).toInt()
    }

    /**
     * Exposed so the owning dialog can attach its own close action; this view sets no listener on
     * it.
     */
    val closeView: View?
        get() = viewBinding.musicCloseView

    /**
     * Reads the state of whichever helper is playing, checking the local helper first.
     */
    fun initPlaying() {
        // -2 stands for "nothing is playing"
        val state = if (NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying) {
            NewLiveMusicManager.getInstance().musicPlayHelper.state
        } else if (NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying) {
            NewLiveMusicManager.getInstance().onlineMusicPlayHelper.state
        } else {
            -2
        }
        // States -2, -1, 1 and 2 put the button in its prepare look; any other value puts it in
        // the play look.
        when (state) {
            -2, -1, 1, 2 -> {
                viewBinding.musicPlayView.changePrepareState()
            }

            else -> {
                viewBinding.musicPlayView.changePlayState()
            }
        }
    }

    /**
     * Order matters: initData draws the track info, initPlaying sets the play button, and
     * setVolumeAdjustView moves the slider last. Through onProgressChanged, that last step also
     * reapplies the stored level to the playing helper.
     */
    fun setData(liveMusicInfo: LiveMusicInfo?, onlineMusicInfo: MusicInfo?) {
        mLiveMusicInfo = liveMusicInfo
        mMusicInfo = onlineMusicInfo
        initData()
        initPlaying()
        setVolumeAdjustView()
    }

    companion object {
        /**
         * Divisor that turns slider progress into a 0–1 level; the mute and max buttons hard-code
         * 0 and 100 to match it.
         */
        private const val MAX_PROGRESS = 100
    }
}
