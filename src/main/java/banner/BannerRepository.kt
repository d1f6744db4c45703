/*
 * Wraps the banner-list request in a suspend call that returns its ApiResult, so coroutine callers
 * can await the banner page directly.
 */
package banner

import com.live.honey.base.request.ApiResult
import com.live.honey.bean.BannerBean
import com.live.honey.bean.BasePaging
import com.live.honey.base.request.executeSingleLast2

object BannerRepository {

    suspend fun fetchBanners(src: String): ApiResult<Triple<Int, String, BasePaging<BannerBean>>> {
        return BannerListRequest(src).executeSingleLast2()
    }

}
