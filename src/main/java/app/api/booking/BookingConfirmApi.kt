/*
 * Confirms a booking with a bodiless POST and returns the raw Response, so callers can check the
 * status.
 */
package app.api.booking

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

interface BookingConfirmApi {
    @POST
    fun confirmBooking(
        @Url url: String
    ): Deferred<Response<Unit>>
}
