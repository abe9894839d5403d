package f.a.result.state

/**
 * Failure carries an optional fallback value alongside the error. Success requires non-null data.
 */
sealed class Result<out T> {
    class Success<out T : Any>(val data: T) : Result<T>()
    class Failure<out T>(val exception: Throwable, val value: T?) : Result<T>()
}
