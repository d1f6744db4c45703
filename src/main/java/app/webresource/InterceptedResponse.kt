/*
 * Lets an intercept response carry the cache entry behind it.
 */
package app.webresource

import webcache.CacheEntry
import web.bridge.InterceptResponse

class InterceptedResponse : InterceptResponse() {

    var resource: CacheEntry? = null

}
