/*
 * API callback whose response payload is a BasePaging page of T.
 */
package com.live.honey.base.request;

import com.live.honey.bean.BasePaging;
import com.welvavik.core.api.base.ApiCallback;

public class PagingRequest<T> extends ApiCallback<BasePaging<T>> {

}
