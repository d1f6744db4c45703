/*
 * AnimationLoader that only shows a static image. Lifecycle callbacks do nothing, and becoming
 * visible clears the host. load binds the resource's image URL into the host's ImageView through
 * the injected ImageBinder, then reports the outcome to the listener.
 */
package ui.image

import android.content.Context
import app.animation2.AnimationEventListener
import app.animation2.AnimationLoader
import app.animation2.AnimationSlotResource
import app.animation2.ImageBinder
import app.animation2.LoadMode
import app.scroll.PlaybackView

class ImageHostListener(private val imageBinder: ImageBinder) : AnimationLoader {

    private val loadMode: LoadMode = LoadMode.STATIC

    override fun onAttach(host: PlaybackView) {}

    override fun setVisible(host: PlaybackView, visible: Boolean) {
        // Hiding leaves the current content; only showing the host clears it.
        if (visible) host.clear()
    }

    override fun onPause(host: PlaybackView) {}

    override fun onResume(host: PlaybackView) {}

    override fun onDetach(host: PlaybackView) {}

    override fun load(
        host: PlaybackView,
        resource: AnimationSlotResource,
        context: Context,
        target: Any,
        listener: AnimationEventListener?
    ) {
        val imageUrl = resource.imageUrl
        // A null or empty URL clears the host and reports an error, and the return means bindImage
        // is never called.
        if (imageUrl.isNullOrEmpty()) {
            host.clear()
            listener?.onLoadError("static url is empty", LoadMode.STATIC)
            return
        }

        // Bind image using host's ImageView
        imageBinder.bindImage(target, host.getImageView(), imageUrl)

        // Success is reported as soon as bindImage returns, with no signal back from the binder.
        listener?.onLoadSuccess(LoadMode.STATIC)
    }

}
