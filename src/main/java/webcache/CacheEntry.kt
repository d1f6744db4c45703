package webcache

/** The web interceptors' name of the image pipeline's entry. */
typealias CacheEntry = resource.CacheEntry
