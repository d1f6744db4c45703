package com.live.honey.pag

import java.io.File

/**
 * The relation animations (profile header and room seats): which file or url plays for a
 * relation type, and getting the files onto the disk ahead of use.
 */
object PagAnimationManager {

    val instance: PagAnimationManager
        get() = this

    /** Loads the kept urls, asks the server for the current ones and fetches what is missing. */
    fun init() {
        PagResourceManager.loadPersisted()
        PagResourceManager.refresh()
        if (!PagResourceManager.isFetching()) {
            PagResourceManager.setFetching(true)
            PagSourceRequest().execute(PagResourceManager.PagConfigCallback())
        }
    }

    /** The downloaded file of this animation, or null. */
    fun getCachedFile(relationType: Int, isRoom: Boolean): File? {
        val key = PagKey(relationType, isRoom)
        if (PagResourceManager.urlOf(key) == null) return null
        return PagResourceManager.pagFile(key).takeIf { it.exists() && it.length() > 0 }
    }

    /** The url the animation is played from when its file is not downloaded. */
    fun resolveStaticPath(relationType: Int, isRoom: Boolean): String? =
        PagResourceManager.urlOf(PagKey(relationType, isRoom))

    /** Something to play for this relation (file path, else url), or null when there is none. */
    fun getSlotSource(relationType: Int, isRoom: Boolean): String? =
        getCachedFile(relationType, isRoom)?.absolutePath ?: resolveStaticPath(relationType, isRoom)

    /**
     * Calls back (on the main thread) with the file once it is on disk, or with a null file and
     * the url to stream from when it cannot be downloaded now; both null when the relation has
     * no animation.
     */
    fun preloadFile(relationType: Int, isRoom: Boolean, callback: (File?, String?) -> Unit) {
        val url = resolveStaticPath(relationType, isRoom)
        val cached = getCachedFile(relationType, isRoom)
        if (cached != null || url == null) {
            callback(cached, url)
            return
        }
        val key = PagKey(relationType, isRoom)
        val started = PagResourceManager.startDownload(key) { ok ->
            callback(if (ok) getCachedFile(relationType, isRoom) else null, url)
        }
        if (!started) callback(null, url)
    }

    /** preloadFile for the profile header: the url is the static fallback path. */
    fun preloadPag(relationType: Int, isRoom: Boolean, callback: (File?, String?) -> Unit) =
        preloadFile(relationType, isRoom, callback)
}
