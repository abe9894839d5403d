/*
 * Turns a suspending call's outcome into a Result instead of a thrown exception.
 */
package f.a.result.state

/** Runs a call: its value as Success, any exception as a Failure with no value. */
suspend fun <T : Any> resultOf(call: suspend () -> T): Result<T> = try {
    Result.Success(call())
} catch (ex: Exception) {
    Result.Failure(ex, null)
}
