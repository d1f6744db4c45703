/*
 * Requests the bubble list, which is parsed as a paged list of BubbleData.
 */
package bubble

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.BubbleData

class BubbleListRequest : ApiRequestV1<BasePaging<BubbleData>>() {
	override fun getPath(): String {
		return "/api/im/star/getBubbleList"
	}
}
