/*
 * A voice-call float view that shows the peer's avatar, a ripple driven by live audio volume and a
 * running call time. The constructor opens a connection manager and subscribes to its volume
 * callbacks and to the shared CallTimer, while initView looks up the views separately. Callbacks
 * can therefore arrive while the view fields are still null, which is why every write to them is
 * null-safe. close pauses by cancelling ripple animations and disconnecting, while release frees
 * the ripple and the manager. Both unsubscribe from the timer.
 */
package com.live.honey.module.voice.screenFloatWindow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.AudioVolumeWeight
import app.welroro.ConnectionListener
import app.welroro.ConnectionManager
import listeners.CallTimeListener
import com.live.honey.bean.call.CallInfoBean
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenBaseFloatView
import com.live.honey.module.voice.CallTimer
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.view.RippleView
import com.live.honey.view.SCImageView
import com.live.honeylite.R

class ScreenVoiceWelroRoView : ScreenBaseFloatView, CallTimeListener {
    private var avatarView: SCImageView? = null
    private var rippleView: RippleView? = null
    private var timeView: TextView? = null

    /**
     * Its first use is in the constructor; the getter below hides the Lazy wrapper.
     */
    private val connectManagerLazy = lazy {
        ConnectionManager()
    }
    private val connectManager get() = connectManagerLazy.value

    private var crystalView: ImageView? = null


    constructor(context: Context?) : super(context) {
        connectManager.connect()
        connectManager.addListener(object : ConnectionListener {
            override fun onVolumeChanged(
                isMute: Boolean,
                audioVolumeWeight: AudioVolumeWeight?
            ) {
                // Updates while muted leave the ripple as it is, and a missing weight counts as
                // volume 0.
                if (!isMute) {
                    rippleView?.onFraction(audioVolumeWeight?.volume ?: 0f)
                }
            }
        })
        CallTimer.instance.addListener(this)

    }

    override fun onCallTimeUpdate(time: String) {
        timeView?.text = time
    }

    override fun release() {
        rippleView?.release()
        rippleView = null
        connectManager.release()
        CallTimer.instance.removeListener(this)
    }

    override fun close() {
        rippleView?.cancelAnimations()
        connectManager.disconnect()
        CallTimer.instance.removeListener(this)
    }

    override fun getFloatViewPositionKey(): String? {
        return "SKEY_CALL_VIDEO_FLOAT_VIEW_POSITION"
    }

    override fun getLayoutInflateId(): Int {
        return R.layout.layout_voicecall_float_view
    }

    override fun initView() {
        avatarView = findViewById(R.id.avatar_iv)
        rippleView = findViewById(R.id.live_audio_ripple)
        timeView = findViewById(R.id.time_tv)
        crystalView = findViewById(R.id.crystal_iv)
        rippleView?.maxRadius = AndroidUtils.dpToPx(30)
        rippleView?.differenceSize = 10
        rippleView?.pointColor = AndroidUtils.getColor2(R.color.color_ffffff60)
    }

    fun setData(callInfoBean: CallInfoBean?) {
        VoiceAvatarLoader.loadAvatarUrl(context, avatarView, callInfoBean?.other?.avatar)
        // The crystal badge is shown only when the bean's isAnchor is true; a null bean or a null
        // flag hides it.
        crystalView?.visibility = if (callInfoBean?.isAnchor == true) View.VISIBLE else View.GONE
    }

}
