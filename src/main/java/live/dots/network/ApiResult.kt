/*
 * Success carries the value; Error carries the exception and is typed Nothing, so it fits any
 * ApiResult<T>.
 */
package live.dots.network

/**
 * The outcome of an API call that the caller handles without catching: the value on success, or
 * the error that ended the call.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
