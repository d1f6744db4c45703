/*
 * Sends the given text, null included, to the sensitive-content check endpoint and expects an
 * EmptyResult body.
 */
package app.profile.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.EmptyResult

class CheckSensitiveRequest(text: String?) :
    ApiRequestV1<EmptyResult>() {
    init {
        mParams.put("text", text)
    }

    override fun getPath(): String {
        return "/api/app/checkSensitive"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
