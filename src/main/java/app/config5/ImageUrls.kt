package app.config5

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The image urls that start-up preloads (PreloadImageLoader.preloadInitial). The app names none
 * of its own yet, so the list starts empty.
 */
object ImageUrls {
    private val urls = CopyOnWriteArrayList<Any?>()

    fun getUrls(): List<Any?> = urls.toList()
}
