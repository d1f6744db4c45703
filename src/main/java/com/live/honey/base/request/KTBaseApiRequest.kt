/*
 * Turns callback-based API requests into suspending calls that return ApiResult. execute and
 * executeSingleLast suspend on a cancellable continuation and give the request a callback that
 * resumes it with a (code, message, bean) triple. BaseApiRequest.isSuccess on the code then picks
 * Success or Failure. The companion object only forwards to executeWithFlag on the given request.
 */
package com.live.honey.base.request

import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.api.base.BaseApiRequest
import life.LifeHoldable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * @suppress
 * 基于 kotlin coroutine 的通用 api request 封装，
 * 直接调用 execute() 或 executeSingleLast() 即可得到 [ApiResult]。
 */
abstract class KTBaseApiRequest<T : BaseApiBean?> : ApiRequestV1<T>() {
    /**
     * Resumes at most once: the isActive check skips callbacks that arrive after cancellation or
     * after an earlier resume. With toast false, errors go to onDefaultErrorToastHide instead of
     * the default onError.
     */
    class ToastAwareCallback(
        private val cont: CancellableContinuation<Triple<Int, String?, BaseApiBean?>>,
        private val toast: Boolean
    ) : ApiCallback<BaseApiBean>() {
        override fun onError(code: Int, message: String?) {
            if (!cont.isActive) return
            if (!toast) {
                super.onDefaultErrorToastHide(code, message)
            } else {
                super.onError(code, message)
            }
            cont.resume(Triple(code, message, null))
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
                if (!cont.isActive) return
                // On success the message is replaced with the fixed text "success".
                cont.resume(Triple(code, "success", bean))
            }
        }


    /**
     * Follows the same resume-once rule as ToastAwareCallback, but errors always go through the
     * default onError.
     */
    class CoroutineCallback(
        private val cont: CancellableContinuation<Triple<Int, String?, BaseApiBean?>>
            ) : ApiCallback<BaseApiBean>() {
                override fun onError(code: Int, message: String?) {
                    if (!cont.isActive) return
                    super.onError(code, message)
                    cont.resume(Triple(code, message, null))
                }

                override fun onSuccess(code: Int, bean: BaseApiBean?) {
                if (!cont.isActive) return
                cont.resume(Triple(code, "success", bean))
            }
        }


    /**
     * Passes toast = true, so errors take the default onError path.
     */
    suspend fun execute(lf: LifeHoldable? = null): ApiResult<Triple<Int, String?, T>> {
        return execute(lf, true)
    }

    suspend fun execute(
        lf: LifeHoldable? = null,
        toast: Boolean
    ): ApiResult<Triple<Int, String?, T>> {
        return try {
            suspendCancellableCoroutine<Triple<Int, String?, BaseApiBean?>> { cont ->
                cont.invokeOnCancellation { cancel() }
                // Generic types are erased at runtime, so this cast to ApiCallback<T> does not
                // check T.
                holdBy(lf).execute(ToastAwareCallback(cont, toast) as ApiCallback<T>)
            }.let {
                // A code that isSuccess rejects, for example, becomes Failure(code, message).
                // Otherwise the whole triple is returned as the Success data, cast to carry T.
                if (BaseApiRequest.isSuccess(it.first)) {
                    ApiResult.Success(it as Triple<Int, String?, T>)
                } else {
                    ApiResult.Failure(it.first, it.second)
                }
            }
        } catch (cce: ClassCastException) {
            // A ClassCastException becomes a Failure with code -1 and a message made of EM_UNKNOWN
            // followed by the exception text.
            ApiResult.Failure(-1, BaseApiRequest.EM_UNKNOWN + cce)
        }
    }

    /**
     * Follows the same flow as execute, but calls executeSingleLast on the request and uses
     * CoroutineCallback, so there is no flag for skipping the default error handling.
     */
    suspend fun executeSingleLast(lf: LifeHoldable? = null): ApiResult<Triple<Int, String?, T>> {
        return try {
            suspendCancellableCoroutine<Triple<Int, String?, BaseApiBean?>> { cont ->
                cont.invokeOnCancellation { cancel() }
                holdBy(lf).executeSingleLast(CoroutineCallback(cont) as ApiCallback<T>)
            }.let {
                if (BaseApiRequest.isSuccess(it.first)) {
                    ApiResult.Success(it as Triple<Int, String?, T>)
                } else {
                    ApiResult.Failure(it.first, it.second)
                }
            }
        } catch (cce: ClassCastException) {
            ApiResult.Failure(-1, BaseApiRequest.EM_UNKNOWN + cce)
        }
    }

    /** The request helpers under the names the repositories call them by. */
    companion object {
        /**
         * execute, executeWithToast and request always pass true; the other helpers pass their
         * Boolean argument through.
         */
        suspend fun <T : BaseApiBean?> execute(request: KTBaseApiRequest<T>): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = true)

        suspend fun <T : BaseApiBean?> executeWithToast(request: KTBaseApiRequest<T>): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = true)

        suspend fun <T : BaseApiBean?> execute2(request: KTBaseApiRequest<T>, showToast: Boolean = true): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = showToast)

        suspend fun <T : BaseApiBean?> executeRequest(request: KTBaseApiRequest<T>, showError: Boolean = true): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = showError)

        suspend fun <T : BaseApiBean?> executeWithFlag(request: KTBaseApiRequest<T>, flag: Boolean = true): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = flag)

        suspend fun <T : BaseApiBean?> request(request: KTBaseApiRequest<T>): ApiResult<Triple<Int, String, T>> =
            request.executeWithFlag(flag = true)
    }
}
