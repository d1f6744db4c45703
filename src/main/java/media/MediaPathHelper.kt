package media

/**
 * Tells local media paths (absolute file paths, content/file URIs) from paths on the media server.
 */
object MediaPathHelper {

    /** True for a non-empty path that is neither an absolute local path nor a URI with a scheme. */
    @JvmStatic
    fun isRemotePath(path: String?): Boolean =
        !path.isNullOrEmpty() && !path.startsWith("/") && !path.contains("://")
}
