/*
 * Parameterless home index request on the ApiRequestV1 base, with its response parsed as
 * IndexDataBean.
 */
package app.home.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.IndexDataBean

class IndexRequest : ApiRequestV1<IndexDataBean>(){
    override fun getPath(): String {
       return "/api/app/index"
    }
}
