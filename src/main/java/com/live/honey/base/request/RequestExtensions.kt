package com.live.honey.base.request

import com.welvavik.core.api.base.BaseApiBean
import life.LifeHoldable

/**
 * Ways to run a KTBaseApiRequest from a coroutine. Each gives the result with a non-null message
 * ("" when the server sent none); flag / toast: whether a failure shows the default error toast.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> ApiResult<Triple<Int, String?, T>>.withMessage(): ApiResult<Triple<Int, String, T>> = when (this) {
    is ApiResult.Success -> ApiResult.Success(Triple(data.first, data.second ?: "", data.third))
    is ApiResult.Failure -> this
}

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeWithFlag(
    lf: LifeHoldable? = null,
    flag: Boolean = true
): ApiResult<Triple<Int, String, T>> = execute(lf, flag).withMessage()

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeWithToast(lf: LifeHoldable? = null): ApiResult<Triple<Int, String, T>> =
    executeWithFlag(lf, true)

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeRequest(lf: LifeHoldable? = null): ApiResult<Triple<Int, String, T>> =
    executeWithFlag(lf, true)

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeBaseRequest(lf: LifeHoldable?, toast: Boolean): ApiResult<Triple<Int, String, T>> =
    executeWithFlag(lf, toast)

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeDefault(): ApiResult<Triple<Int, String, T>> =
    executeWithFlag(null, true)

suspend fun <T : BaseApiBean?> KTBaseApiRequest<T>.executeSimple(): ApiResult<Triple<Int, String, T>> =
    executeWithFlag(null, true)

/** The last of several identical requests wins; the payload is read as R. */
@Suppress("UNCHECKED_CAST")
suspend fun <R : BaseApiBean?> KTBaseApiRequest<*>.executeSingleLast2(lf: LifeHoldable? = null): ApiResult<Triple<Int, String, R>> =
    (executeSingleLast(lf) as ApiResult<Triple<Int, String?, R>>).withMessage()
