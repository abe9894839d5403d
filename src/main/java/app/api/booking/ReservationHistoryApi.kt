/*
 * Loads ReservationHistoryData with a GET; the whole address, including any query string, comes
 * from the caller's URL.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface ReservationHistoryApi {
    @GET
    fun getReservationHistory(
        @Url url: String
    ): Deferred<ReservationHistoryData>
}
