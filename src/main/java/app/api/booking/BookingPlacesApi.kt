/*
 * Fetches BookingPlaces with a GET to whatever full or relative URL the caller passes.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.BookingPlaces
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface BookingPlacesApi {
    @GET
    fun getBookingPlaces(
        @Url url: String
    ): Deferred<BookingPlaces>
}
