package roomcontrol

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.module.voice.views.VoiceControlView
import com.live.honeylite.R

/**
 * Holds the room control bar views (mute / speaker / finish).
 */
open class RoomControlViewHolder {

    var rootView: View? = null

    var avatarImage: ImageView? = null

    var badgeImage: ImageView? = null

    /**
     * These fields are not set by bindViews, so callers assign them directly.
     */
    var animationSlot: AnimationSlotView? = null

    var titleText: TextView? = null

    var typeText: TypeCompatTextView? = null

    /** Mute button views */
    var muteGroup: View? = null
        /**
         * The setters are private, so subclasses can fill these only by calling super.bindViews.
         */
        private set
    var muteButton: ImageView? = null
        private set
    var muteText: TextView? = null
        private set

    /** Speaker button views */
    var speakerGroup: View? = null
        private set
    var speakerButton: ImageView? = null
        private set
    var speakerText: TextView? = null
        private set

    /** Finish button views */
    var finishGroup: View? = null
        private set
    var finishButton: ImageView? = null
        private set

    var stubView: ViewStub? = null

    var voiceController: VoiceControlView? = null

    /**
     * Binds the mute, speaker and finish views from the given root view.
     */
    open fun bindViews(root: View?) {
        // A null root keeps whatever views were bound before.
        if (root == null) return
        // findViewById returns null when the id is absent from this layout, so every field may
        // stay null.
        muteGroup = root.findViewById(R.id.mute_group_view)
        muteButton = root.findViewById(R.id.mute_btn)
        muteText = root.findViewById(R.id.mute_tv)

        speakerGroup = root.findViewById(R.id.speaker_group_view)
        speakerButton = root.findViewById(R.id.speaker_btn)
        speakerText = root.findViewById(R.id.speaker_tv)

        finishGroup = root.findViewById(R.id.finish_group_view)
        finishButton = root.findViewById(R.id.finish_btn)
    }

    /** Hook for subclasses; does nothing by default. */
    open fun reset() {}
}
