/*
 * Reads CalendarData with a GET to a caller-built URL, delivered as a Deferred.
 */
package app.api.booking

import com.zalnerix.common.entities.api.booking.CalendarData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface CalendarApi {
    @GET
    fun getCalendar(@Url url: String): Deferred<CalendarData>
}
