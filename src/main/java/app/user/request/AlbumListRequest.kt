/*
 * Requests the album list of the user given by remoteId from the profile album path, parsed into
 * AlbumListBean.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.AlbumListBean

/**
 * 相册列表请求
 */
class AlbumListRequest(remoteId: String?) : ApiRequestV1<AlbumListBean>() {

    init {
        // A null remoteId is stored as it is, not skipped.
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/profile/albumList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
