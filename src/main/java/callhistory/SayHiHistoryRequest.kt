/*
 * Requests one page of say-hi records, sends the paging offset as a string parameter and marks the
 * request as supporting V2.
 */
package callhistory

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.followup.MemberSayHiData

class SayHiHistoryRequest(offset: Int) : KTBaseApiRequest<BasePaging<MemberSayHiData>>() {

	override fun getPath() = "/api/call/getUserBySayHiRecord"

	init {
		mParams["offset"] = offset.toString()
	}

	override fun isSupportV2(): Boolean = true
}
