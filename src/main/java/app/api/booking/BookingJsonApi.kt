/*
 * Sends a prebuilt JSONObject as the POST body to a per-call URL, returning no response data.
 */
package app.api.booking

import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface BookingJsonApi {
    @POST
    fun createBookingFromJson(
        @Url url: String,
        @Body bookingJson: JSONObject
    ): Deferred<Unit>
}
