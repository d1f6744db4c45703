/*
 * Requests one page of call records, sends the paging offset as a string parameter and marks the
 * request as supporting V2.
 */
package callhistory

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.followup.MemberCallHistoryData

class CallHistoryRequest(offset: Int) : KTBaseApiRequest<BasePaging<MemberCallHistoryData>>() {

	override fun getPath() = "/api/call/getUserCallRecord"

	init {
		mParams["offset"] = offset.toString()
	}

	override fun isSupportV2(): Boolean = true
}
