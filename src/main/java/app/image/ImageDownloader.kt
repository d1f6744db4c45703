package app.image

import android.content.Context
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.loader.glide.GlideImageLoader

/**
 * The big-image viewer's loader: downloads through Glide into its disk cache.
 */
object ImageDownloader {
    @JvmStatic
    fun create(context: Context): ImageLoader = GlideImageLoader.with(context)
}
