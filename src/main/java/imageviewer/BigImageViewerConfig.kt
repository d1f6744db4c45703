package imageviewer

import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.ImageLoader

/**
 * Sets the loader that every BigImageView of the app uses; call once at start-up.
 */
object BigImageViewerConfig {
    @JvmStatic
    fun init(loader: ImageLoader) {
        BigImageViewer.initialize(loader)
    }
}
