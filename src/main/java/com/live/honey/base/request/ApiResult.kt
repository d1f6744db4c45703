package com.live.honey.base.request

/**
 * Failure is ApiResult<Nothing>, so covariance lets it stand for any ApiResult<R>.
 */
sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val errorCode: Int, val message: String?) : ApiResult<Nothing>()
    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Failure -> "Failure[errorCode=$errorCode, message=$message]"
        }
    }
}
