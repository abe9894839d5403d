/*
 * Issues an HTTP DELETE to a caller-built URL and discards any response body.
 */
package app.api.booking

import kotlinx.coroutines.Deferred
import retrofit2.http.DELETE
import retrofit2.http.Url

interface DeleteBookingApi {
    @DELETE
    fun deleteBooking(
        @Url url: String
    ): Deferred<Unit>
}
