package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MomentBean

class MomentPageRequest(type: Int, text: String?, urls: String?) : KTBaseApiRequest<MomentBean>() {

    init {
        // Publishes a moment: type 2 for images, 3 for voice; urls lists the uploaded media.
        mParams["type"] = type.toString()
        text?.let { mParams["text"] = it }
        urls?.let { mParams["urls"] = it }
    }

    override fun getPath(): String {
        return "/api/moment/publish"
    }
}
