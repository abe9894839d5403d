/*
 * POSTs BookingParams as the body to a per-call URL; the Unit result carries no response data.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.BookingParams
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface BookingApi {
    @POST
    fun createBooking(
        @Url url: String, @Body bookingParams: BookingParams
    ): Deferred<Unit>
}
