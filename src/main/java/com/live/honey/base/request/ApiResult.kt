package com.live.honey.base.request

/**
 * Failed is ApiResult<Nothing>, so covariance lets it stand for any ApiResult<R>.
 */
sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failed(val ec: Int, val msg: String?) : ApiResult<Nothing>()
    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Failed -> "Failed[ec=$ec, msg=$msg]"
        }
    }
}
