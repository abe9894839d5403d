/*
 * Posts weight measurements as a SendWeightMeasurementsData body and returns the raw Response so
 * the caller can check the status.
 */
package app.api.health

import com.zalnerix.common.entities.api.health.SendWeightMeasurementsData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HealthApi {

    @POST
    fun sendWeightMeasurements(
        @Url url: String,
        @Body data: SendWeightMeasurementsData
    ): Deferred<Response<Unit>>
}
