/*
 * A frame layout that can swallow a whole touch gesture at its start, by asking
 * VideoPlayerManager.checkLockAndNavigate with the current data's lock on every down event.
 */
package com.live.honey.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.player2.VideoPlayerManager
import video.VideoData

class SeekBarFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    var data: VideoData? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the down event is checked, and data may be null, in which case a null lock is
        // passed; later events of the gesture go to super.
        if(ev?.action == MotionEvent.ACTION_DOWN && VideoPlayerManager.checkLockAndNavigate(data?.lock)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
