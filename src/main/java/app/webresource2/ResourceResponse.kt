/*
 * Declares ResourceResponse as an empty subclass of InterceptResponse.
 */
package app.webresource2

import web.bridge.InterceptResponse

class ResourceResponse : InterceptResponse()
