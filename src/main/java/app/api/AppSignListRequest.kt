/*
 * Declares a default request for the app sign list endpoint, returning AppSignListBean.
 */
package app.api

import com.live.honey.base.request.DefaultApiRequest
import com.live.honey.bean.AppSignListBean

class AppSignListRequest : DefaultApiRequest<AppSignListBean>() {
    override fun getPath(): String = "/api/app/getAppSignList"

}
