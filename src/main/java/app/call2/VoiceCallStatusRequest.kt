package app.call2

import com.google.gson.Gson
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.call.VoiceCallStatusBean

/**
 * Asks for the current status of the listed users' cards; each collection goes as JSON, null ones
 * are left out.
 */
class VoiceCallStatusRequest(
    ids: HashSet<String>?, oldList: HashMap<String, Int>?, newList: HashMap<String, Int>?
) : KTBaseApiRequest<VoiceCallStatusBean>() {

    init {
        val gson = Gson()
        ids?.let { mParams["ids"] = gson.toJson(it) }
        oldList?.let { mParams["oldList"] = gson.toJson(it) }
        newList?.let { mParams["newList"] = gson.toJson(it) }
    }

    override fun getPath(): String {
        return "/api/call/cardStatus"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
